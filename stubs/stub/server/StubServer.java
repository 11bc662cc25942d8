// Stands in for the app's server, which can't be had: the HTTP API (BaseBean status/info/data replies),
// the WebSocket relay of the pay and write-off handshake, the OSS object store and the plain pages,
// all on this machine's loopback. State lives in memory; every reply is computed from it.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public class StubServer {
    public static final String BUCKET = "sanchuang";

    interface Route { Object run(Req q) throws Exception; }

    /** A reply with a status other than 1, or an error (thrown). */
    static class Fail extends RuntimeException {
        final int status; final Object data;
        Fail(int status, String info) { this(status, info, null); }
        Fail(int status, String info, Object data) { super(info); this.status = status; this.data = data; }
    }

    /** One listening socket for the process: the app keeps addresses it read once, so a new server keeps the port. */
    static MockWebServer web;
    static volatile StubServer current;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Map<String, Integer> seq = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();            // token -> user id
    final Map<String, String> sms = new ConcurrentHashMap<>();     // phone -> last code sent
    final Map<String, byte[]> files = new ConcurrentHashMap<>();   // object key -> bytes
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    final Random rnd = new Random();
    String base;

    public static StubServer start() throws Exception {
        return start(0);
    }

    /** Fresh state, answering on this port of 127.0.0.1 (0: any free one) when the process has no socket yet. */
    static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        Seed.run(s);
        Account.register(s); Money.register(s); Tasks.register(s); Shops.register(s);
        current = s;
        if (web == null) {
            web = new MockWebServer();
            web.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest r) {
                    StubServer c = current;
                    return c != null ? c.serve(r) : new MockResponse().setResponseCode(503);
                }
            });
            web.start(InetAddress.getByName("127.0.0.1"), port);
        }
        s.base = "http://127.0.0.1:" + web.getPort();
        pointAt(s.base);
        return s;
    }

    /** Points the app of this process at the server replacement at base (its API, video, OSS and file addresses). */
    public static void pointAt(String base) {
        System.setProperty("sanchuang.api", base);
        System.setProperty("sanchuang.video", base);
        System.setProperty("sanchuang.oss", base + "/");
        System.setProperty("sanchuang.oss.files", base + "/" + BUCKET + "/");
    }

    /** The server alone, for several phones: args[0] is the port (any free one if none is given). */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening at " + s.url());
        System.out.println("start each phone with: bash build/phone.sh -Dsanchuang.api=" + s.url() + " -Dphone.id=NAME");
        Thread.currentThread().join();
    }

    public String url() { return base; }

    /** Stops answering: the state is dropped, and the port answers 503 until the next start(). */
    public void shutdown() {
        if (current == this) current = null;
        for (Set<WebSocket> all : sockets.values()) for (WebSocket w : all) w.close(1001, null);
    }

    /** The last SMS code sent to this phone (the console stands in for the SMS gateway). */
    public String lastSmsCode(String phone) { return sms.get(phone); }

    /** A test's own call: marks a WeChat/Alipay order paid and applies what it buys. */
    public synchronized void markPaid(String orderNo) { Money.paid(this, orderNo); }

    /** The order number of the newest WeChat/Alipay/shop-fee order (for markPaid). */
    public synchronized String lastOrderNo() {
        List<JSONObject> l = t("pay_order");
        return l.isEmpty() ? null : l.get(l.size() - 1).getString("order_no");
    }

    /** Adds a row to a table (mall goods, banners, news, notices: what only an operator enters). */
    public synchronized JSONObject insert(String table, JSONObject row) { return add(table, row); }

    public synchronized List<JSONObject> rows(String table) { return new ArrayList<>(t(table)); }

    // ---------------------------------------------------------------- store

    List<JSONObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    JSONObject add(String table, JSONObject r) {
        int id = seq.merge(table, 1, Integer::sum);
        r.putIfAbsent("id", String.valueOf(id));
        r.putIfAbsent("add_time", now());
        t(table).add(r);
        return r;
    }

    JSONObject get(String table, Object id) {
        for (JSONObject r : t(table)) if (String.valueOf(id).equals(r.getString("id"))) return r;
        return null;
    }

    JSONObject row(String table, Object id) {
        JSONObject r = get(table, id);
        if (r == null) throw new Fail(0, "记录不存在");
        return r;
    }

    List<JSONObject> find(String table, Predicate<JSONObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        for (JSONObject r : t(table)) if (p.test(r)) return r;
        return null;
    }

    static <T> List<T> page(List<T> l, int p) {
        int from = Math.min((p - 1) * 10, l.size());
        return new ArrayList<>(l.subList(from, Math.min(from + 10, l.size())));
    }

    static <T> List<T> newest(List<T> l) { List<T> c = new ArrayList<>(l); Collections.reverse(c); return c; }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static boolean is(JSONObject r, String k, Object v) { return String.valueOf(v).equals(r.getString(k)); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        b.append(1 + rnd.nextInt(9));
        while (b.length() < n) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String token() { return UUID.randomUUID().toString().replace("-", ""); }

    // ---------------------------------------------------------------- users, money, codes

    JSONObject userById(Object id) { return get("user", id); }

    void checkCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(sms.get(phone))) throw new Fail(0, "验证码错误");
        sms.remove(phone);
    }

    void checkPayPwd(JSONObject u, String pwd) {
        if (u.getString("pay_pwd").isEmpty()) throw new Fail(0, "请先设置支付密码");
        if (!u.getString("pay_pwd").equals(pwd)) throw new Fail(0, "支付密码错误");
    }

    static BigDecimal money(Object v) {
        try { return new BigDecimal(String.valueOf(v).trim()).setScale(2, BigDecimal.ROUND_HALF_UP); }
        catch (Exception e) { return BigDecimal.ZERO.setScale(2); }
    }

    /** Adds a signed amount to a user's balance and writes the bill (deal type 1-11, pay type 0 balance). */
    JSONObject bill(JSONObject u, BigDecimal signed, int dealType, int payType, String orderSn, String title) {
        BigDecimal m = money(u.get("money")).add(signed);
        if (m.signum() < 0) throw new Fail(0, "余额不足");
        u.put("money", m.toPlainString());
        return add("bill", o("user_id", u.getString("id"), "type", dealType, "bill_type", signed.signum() < 0 ? 1 : 2,
                "user_money", signed.abs().toPlainString(), "pay_type", payType, "order_sn", orderSn == null ? digits(16) : orderSn,
                "title", title, "create_time", now()));
    }

    /** Moves balance between two of the app's users. */
    void transfer(JSONObject from, JSONObject to, BigDecimal amount, int dealType, String title) {
        if (amount.signum() <= 0) throw new Fail(0, "金额错误");
        if (from.getString("id").equals(to.getString("id"))) throw new Fail(0, "不能向自己付款");
        String sn = digits(16);
        bill(from, amount.negate(), dealType, 0, sn, title);
        bill(to, amount, dealType, 0, sn, title);
    }

    /** Adds a signed count of gold coins (task rewards in hundredths); record types 0 exchange, 1 task, 2 game, 3 admin add, 4 admin deduct. */
    void coins(JSONObject u, Number delta, int type) {
        BigDecimal d = new BigDecimal(delta.toString()), c = new BigDecimal(u.getString("gold_coin")).add(d);
        if (c.signum() < 0) throw new Fail(0, "金币不足");
        u.put("gold_coin", c);
        add("coin", o("user_id", u.getString("id"), "type", String.valueOf(type),
                "gold_coin", (d.signum() > 0 ? "+" : "") + d.toPlainString(), "consume_time", now()));
    }

    void notify(Object userId, String title, String content) {
        add("notice", o("user_id", String.valueOf(userId), "title", title, "content", content, "create_time", now(), "read", 0));
    }

    String codeImage(String kind, String text) {
        try { return base + "/code/" + kind + "/" + URLEncoder.encode(text, "UTF-8") + ".png"; }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    String page(String path) { return base + path; }

    // ---------------------------------------------------------------- HTTP

    MockResponse serve(RecordedRequest r) {
        try {
            String path = URLDecoder.decode(r.getRequestUrl().encodedPath(), "UTF-8");
            if (path.equals("/ws")) return socket(r.getRequestUrl().queryParameter("user_id"));
            if ("PUT".equals(r.getMethod())) return putObject(path, r);
            String key = path.trim().toLowerCase(Locale.ROOT).replaceFirst("^/index\\.php", "").replaceAll("/+$", "");
            Route route = routes.get(key);
            if (route == null) {
                MockResponse res = Pages.serve(this, path, r);
                if (res != null) return res;
                return new MockResponse().setResponseCode(404).setBody("not found");
            }
            Req q = new Req(this, r);
            JSONObject reply;
            synchronized (this) {
                try {
                    Object d = route.run(q);
                    reply = o("status", 1, "info", "操作成功", "data", d);
                } catch (Fail f) {
                    reply = o("status", f.status, "info", f.getMessage(), "data", f.data);
                }
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /**
     * Any PUT is stored here: no Authorization header or signature is checked, and an existing key
     * is overwritten silently. OSS checks the request signature unless the bucket allows public
     * writes.
     */
    MockResponse putObject(String path, RecordedRequest r) {
        String key = path.replaceFirst("^/+", "");   // an endpoint given by IP puts to //key
        if (key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
        files.put(key, r.getBody().readByteArray());
        String type = r.getHeader("Content-Type");
        if (type != null) fileTypes.put(key, type);
        // This ETag is the hex of Arrays.hashCode over the stored bytes, not the MD5 of the
        // content that OSS returns for a simple upload. A client that compares the ETag with its
        // own MD5 of the file will not get a match.
        return new MockResponse().setHeader("ETag", "\"" + Integer.toHexString(Arrays.hashCode(files.get(key))) + "\"")
                .setHeader("x-oss-request-id", token());
    }

    /** Stored file by address: /<bucket>/<key>, /<key> or /upload/... */
    MockResponse file(String path) {
        String key = path.substring(1);
        if (!files.containsKey(key) && key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
        byte[] b = files.get(key);
        if (b == null) return null;
        return new MockResponse().setHeader("Content-Type", fileTypes.getOrDefault(key, guessType(key)))
                .setBody(new Buffer().write(b));
    }

    static String guessType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".csv")) return "text/csv; charset=utf-8";
        return "application/octet-stream";
    }

    /** Renders a QR code or a Code 128 bar code PNG for the text. */
    static byte[] png(String kind, String text) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, kind.equals("bar") ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE,
                kind.equals("bar") ? 600 : 400, kind.equals("bar") ? 160 : 400);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- WebSocket relay

    /**
     * /ws?user_id=ID. A client sends {"to_user_id": target, "info": {...}} (sendData(user_id, json));
     * every open socket of the target gets {"from": sender, "info": {...}}.
     */
    MockResponse socket(String userId) {
        String me = userId == null ? "" : userId;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                sockets.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(ws);
            }

            @Override public void onMessage(WebSocket ws, String text) {
                JSONObject m;
                try { m = JSON.parseObject(text); } catch (Exception e) { return; }
                if (m == null) return;
                String to = m.getString("to_user_id") != null ? m.getString("to_user_id") : m.getString("user_id");
                Object info = m.containsKey("info") ? m.get("info") : m.get("data");
                if (info instanceof String) try { info = JSON.parse((String) info); } catch (Exception ignored) { }
                String out = JSON.toJSONString(o("from", me, "info", info), SerializerFeature.DisableCircularReferenceDetect);
                for (WebSocket s : sockets.getOrDefault(String.valueOf(to), Collections.emptySet())) s.send(out);
            }

            @Override public void onMessage(WebSocket ws, ByteString bytes) { onMessage(ws, bytes.utf8()); }

            @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); gone(ws); }

            @Override public void onClosed(WebSocket ws, int code, String reason) { gone(ws); }

            @Override public void onFailure(WebSocket ws, Throwable t, Response response) { gone(ws); }

            void gone(WebSocket ws) { Set<WebSocket> s = sockets.get(me); if (s != null) s.remove(ws); }
        });
    }

    /** Whether this user has an open WebSocket (a test waits for the app to connect). */
    public boolean online(String userId) { return !sockets.getOrDefault(userId, Collections.emptySet()).isEmpty(); }

    /** Sends a message to every open socket of a user (used by tests and server-side pushes). */
    public void push(String userId, JSONObject info) {
        String out = JSON.toJSONString(o("from", "", "info", info));
        for (WebSocket s : sockets.getOrDefault(userId, Collections.emptySet())) s.send(out);
    }

    // ---------------------------------------------------------------- request

    static class Req {
        final StubServer s;
        final Map<String, String> p = new HashMap<>();

        Req(StubServer s, RecordedRequest r) throws Exception {
            this.s = s;
            for (String n : r.getRequestUrl().queryParameterNames()) p.put(n, r.getRequestUrl().queryParameter(n));
            String type = r.getHeader("Content-Type");
            byte[] body = r.getBody().readByteArray();
            if (type != null && type.startsWith("multipart/")) multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), body);
            else if (body.length > 0) {
                for (String kv : new String(body, "UTF-8").split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }

        /** Form fields, and file parts stored under /upload/N/name with their address as the value. */
        void multipart(String boundary, byte[] body) throws Exception {
            String all = new String(body, "ISO-8859-1");
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), value = part.substring(h + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    String key = "upload/" + s.digits(8) + "/" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    s.files.put(key, value.getBytes("ISO-8859-1"));
                    p.put(name, s.base + "/" + key);
                } else p.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        boolean has(String k) { return !s(k).isEmpty(); }

        int i(String k) { try { return (int) Double.parseDouble(s(k)); } catch (Exception e) { return 0; } }

        BigDecimal d(String k) { return money(s(k)); }

        int page() { int n = has("p") ? i("p") : i("page"); return Math.max(n, 1); }

        JSONArray arr(String k) {
            try { JSONArray a = JSON.parseArray(s(k)); return a == null ? new JSONArray() : a; }
            catch (Exception e) {
                JSONArray a = new JSONArray();
                for (String x : s(k).split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
                return a;
            }
        }

        JSONArray strs(String k) {
            JSONArray a = new JSONArray();
            for (Object x : arr(k)) a.add(String.valueOf(x));
            return a;
        }

        /** The user of the token; -1 (log in again) where the token is unknown. */
        JSONObject user() {
            String id = s.tokens.get(s("token"));
            JSONObject u = id == null ? null : s.userById(id);
            if (u == null) throw new Fail(-1, "登录已失效，请重新登录");
            return u;
        }

        String uid() { return user().getString("id"); }

        /** Copies the named parameters that were sent into the row. */
        JSONObject copy(JSONObject row, String... keys) {
            for (String k : keys) if (p.containsKey(k)) row.put(k, s(k));
            return row;
        }
    }
}
