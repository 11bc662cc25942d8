// Stands in for the web views' engine on the phone: loads the page the app gives a WebView (its address or its HTML),
// shows the page's text and fields, and runs the page's own scripts (Rhino) with the few browser objects they use:
// window, document.getElementById(ID).value, XMLHttpRequest to the page's server and the app's JavascriptInterfaces.
package phone;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

public class Web {
    private static final Map<WebView, Web> PAGES = new WeakHashMap<>();
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** The browser's XMLHttpRequest, sent at once through fetch (a page that waits for it gets its reply as it would). */
    private static final String BROWSER = "function XMLHttpRequest(){this.headers={};this.readyState=0}"
            + "XMLHttpRequest.prototype.open=function(m,u){this.method=m;this.url=u;this.readyState=1};"
            + "XMLHttpRequest.prototype.setRequestHeader=function(k,v){this.headers[k.toLowerCase()]=v};"
            + "XMLHttpRequest.prototype.send=function(b){var r=__page.fetch(this.method,this.url,this.headers['content-type']||null,"
            + "b==null?null:String(b));this.status=Number(r[0]);this.responseText=String(r[1]);this.readyState=4;"
            + "if(this.onreadystatechange)this.onreadystatechange();if(this.onload)this.onload()};";

    private final WebView view;
    private Object seenUrl, seenData, seenDataWithBase, seenScript;
    private Document doc;
    private ScriptableObject scope;
    private String error;

    private Web(WebView view) {
        this.view = view;
    }

    static Web of(WebView v) {
        return PAGES.computeIfAbsent(v, Web::new);
    }

    /** Loads what the app gave each web view under root since last time and runs the script it asked of it; true if any did. */
    static boolean update(View root) {
        boolean did = root instanceof WebView && of((WebView) root).update();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) did |= update(((ViewGroup) root).getChildAt(i));
        return did;
    }

    /** The page's field (textarea or input) with this id, or null. */
    Field field(String id) {
        Element e = doc == null ? null : doc.getElementById(id);
        return e != null && e.tagName().matches("textarea|input") ? new Field(e) : null;
    }

    private boolean update() {
        ShadowWebView s = shadowOf(view);
        boolean did = false;
        String url = s.getLastLoadedUrl();
        if (url != null && url != seenUrl) {
            seenUrl = url;
            did = true;
            if (url.startsWith("javascript:")) run(url.substring(11)); else load(url);
        }
        ShadowWebView.LoadData d = s.getLastLoadData();
        if (d != null && d != seenData) {
            seenData = d;
            did = true;
            show("about:blank", "base64".equals(d.encoding) ? new String(Base64.getDecoder().decode(d.data), StandardCharsets.UTF_8) : d.data);
        }
        ShadowWebView.LoadDataWithBaseURL b = s.getLastLoadDataWithBaseURL();
        if (b != null && b != seenDataWithBase) {
            seenDataWithBase = b;
            did = true;
            show(b.baseUrl == null ? "about:blank" : b.baseUrl, b.data);
        }
        String js = s.getLastEvaluatedJavascript();
        if (js != null && js != seenScript) {
            seenScript = js;
            did = true;
            run(js.startsWith("javascript:") ? js.substring(11) : js);
        }
        return did;
    }

    private void load(String url) {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            String body = r.body().string();
            show(url, body.isEmpty() && !r.isSuccessful() ? "<p>HTTP ERROR " + r.code() + "</p>" : body);
        } catch (IOException | IllegalArgumentException e) {
            doc = null;
            scope = null;
            error = "(web page not available: " + url + ": " + e.getMessage() + ")";
        }
    }

    /** The page as the browser builds it: its document, then its scripts run in order; the app is told its title. */
    private void show(String base, String html) {
        doc = Jsoup.parse(html == null ? "" : html, base);
        error = null;
        Context cx = Context.enter();
        try {
            cx.setInterpretedMode(true);
            scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "window", scope);
            ScriptableObject.putProperty(scope, "document", Context.javaToJS(new Page(doc), scope));
            ScriptableObject.putProperty(scope, "__page", Context.javaToJS(this, scope));
            // Unlike a browser's, this XMLHttpRequest answers inside send, even when opened async,
            // and fires onreadystatechange only once, at readyState 4.
            cx.evaluateString(scope, BROWSER, "browser", 1, null);
            bind(scope);
            // Scripts run only after the whole document is parsed, so each sees elements below it,
            // which in a browser it would not; an error in one stops all later ones.
            for (Element script : doc.select("script")) {
                cx.evaluateString(scope, script.hasAttr("src") ? fetch("GET", script.attr("src"), null, null)[1] : script.data(), base, 1, null);
            }
        } catch (RhinoException | IOException e) {
            error = "(script error: " + e.getMessage() + ")";
        } finally {
            Context.exit();
        }
        if (shadowOf(view).getWebChromeClient() != null) shadowOf(view).getWebChromeClient().onReceivedTitle(view, doc.title());
    }

    /** Runs script in the page, as javascript: addresses and evaluateJavascript do. */
    private void run(String js) {
        if (scope == null) return;
        Context cx = Context.enter();
        try {
            cx.setInterpretedMode(true);
            bind(scope);
            cx.evaluateString(scope, js, "javascript", 1, null);
        } catch (RhinoException e) {
            error = "(script error: " + e.getMessage() + ")";
        } finally {
            Context.exit();
        }
    }

    /** The objects the app added to the page (addJavascriptInterface), under their names. */
    private void bind(Scriptable scope) {
        Map<String, Object> added = ReflectionHelpers.getField(shadowOf(view), "javascriptInterfaces");
        added.forEach((name, o) -> ScriptableObject.putProperty(scope, name, Context.javaToJS(o, scope)));
    }

    /** A request the page's script sends (to an address relative to the page's): the status and the reply's text. */
    public String[] fetch(String method, String url, String type, String body) throws IOException {
        HttpUrl to = HttpUrl.get(doc.location()).resolve(url);
        if (to == null) throw new IOException("no address " + url);
        RequestBody b = body == null ? null : RequestBody.create(MediaType.parse(type == null ? "text/plain;charset=UTF-8" : type), body);
        try (Response r = HTTP.newCall(new Request.Builder().url(to).method(method.toUpperCase(), b).build()).execute()) {
            return new String[] {String.valueOf(r.code()), r.body().string()};
        }
    }

    /** The page as a person reads it: its text, line by line, and its fields with their ids and values. */
    List<String> lines() {
        List<String> out = new ArrayList<>();
        if (doc != null) text(doc.body(), out, new StringBuilder());
        if (error != null) out.add(error);
        return out;
    }

    private static void text(Node n, List<String> out, StringBuilder line) {
        if (n instanceof TextNode) line.append(((TextNode) n).text());
        if (!(n instanceof Element)) return;
        Element e = (Element) n;
        String tag = e.tagName();
        if (tag.matches("script|style")) return;
        boolean field = tag.matches("textarea|input") && !e.attr("type").equals("hidden");
        boolean block = e.isBlock() && !tag.matches("td|th") || tag.equals("br");
        if (block || field) flush(out, line);
        if (field) {
            out.add((e.id().isEmpty() ? "" : "[" + e.id() + "] ") + "_" + new Field(e).getValue() + "_");
            return;
        }
        if (tag.matches("td|th")) line.append(' ');
        for (Node c : e.childNodes()) text(c, out, line);
        if (block) flush(out, line);
    }

    private static void flush(List<String> out, StringBuilder line) {
        String t = line.toString().trim();
        if (!t.isEmpty()) out.add(t);
        line.setLength(0);
    }

    /** The page's document, as its script sees it. */
    public static class Page {
        private final Document doc;

        Page(Document doc) {
            this.doc = doc;
        }

        /**
         * The document offers scripts only getElementById; any other member of a browser's
         * document is undefined here.
         */
        public Field getElementById(String id) {
            Element e = doc.getElementById(id);
            return e == null ? null : new Field(e);
        }
    }

    /** An element of the page; a field's value is what was typed into it. */
    public static class Field {
        private final Element e;

        Field(Element e) {
            this.e = e;
        }

        public String getValue() {
            return e.tagName().equals("textarea") ? e.wholeText() : e.attr("value");
        }

        public void setValue(String value) {
            if (e.tagName().equals("textarea")) e.text(value); else e.attr("value", value);
        }
    }
}
