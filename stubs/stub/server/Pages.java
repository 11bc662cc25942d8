// Stands in for the app's server: the plain pages the app opens in web views (agreements, tutorials,
// invite, wallet chart, service explanation, editor, task and article pages), the generated code
// images and the stored files served back by address.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

class Pages {
    static final String[][] TITLES = {{"2", "用户协议"}, {"31", "发布协议"}, {"32", "营销号服务合同"}, {"33", "销售代表返利政策"},
            {"34", "代理商返利政策"}, {"35", "加盟商返利政策"}, {"36", "新手教程：充值"}, {"37", "新手教程：提现"},
            {"38", "新手教程：发布任务"}, {"39", "新手教程：答题"}, {"40", "新手教程：商圈"}, {"41", "说明"}, {"42", "隐私政策"},
            {"43", "发布规则"}, {"44", "代理协议"}, {"45", "加盟协议"}, {"46", "销售代表协议"}, {"48", "邀请规则"},
            {"49", "招聘广告规则"}, {"52", "入驻协议"}};

    static MockResponse serve(StubServer s, String path, RecordedRequest r) throws Exception {
        if (path.startsWith("/code/")) {
            String[] k = path.substring(6).split("/", 2);
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(StubServer.png(k[0], URLDecoder.decode(k[1].replaceAll("\\.png$", ""), "UTF-8"))));
        }
        MockResponse f = s.file(path);
        if (f != null) return f;
        String p = path.toLowerCase(Locale.ROOT);
        Matcher m;
        if ((m = Pattern.compile("/home/index/agreement/id/(\\d+)").matcher(p)).find()) {
            for (String[] t : TITLES) if (t[0].equals(m.group(1)))
                return html(t[1], "<p>本页为" + t[1] + "。使用本应用即表示您已阅读并同意本页内容。</p>");
            return null;
        }
        if (p.startsWith("/home/index/invite")) {
            String code = r.getRequestUrl().queryParameter("invite_code");
            JSONObject u = s.first("user", x -> StubServer.is(x, "invite_code", code));
            return html("邀请注册", "<p>" + (u == null ? "" : esc(u.getString("nickname")) + " ") + "邀请您注册，邀请码：<b>"
                    + esc(code) + "</b></p>");
        }
        if (p.startsWith("/home/index/histogram")) {
            String token = path.replaceAll(".*/token/", "");
            String uid;
            synchronized (s) { uid = s.tokens.get(token); }
            if (uid == null) return html("收益", "<p>请重新登录</p>");
            StringBuilder b = new StringBuilder("<table border=1><tr><th>日期</th><th>收益</th></tr>");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -6);
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                BigDecimal sum = BigDecimal.ZERO;
                synchronized (s) {
                    for (JSONObject x : s.find("bill", x -> StubServer.is(x, "user_id", uid) && StubServer.is(x, "bill_type", 2)
                            && x.getString("create_time").startsWith(day) && x.getIntValue("type") != 2))
                        sum = sum.add(StubServer.money(x.get("user_money")));
                }
                b.append("<tr><td>").append(day).append("</td><td>").append(sum.setScale(2)).append("</td></tr>");
            }
            return html("近七日收益", b.append("</table>").toString());
        }
        if (p.startsWith("/home/index/serviceexplain")) return html("增值服务说明", Shops.SERVICE_EXPLAIN);
        if (p.startsWith("/home/index/activitiesadd")) {
            // The editor: articleContent() (called by the app) saves the text and hands the reply to android.getContent.
            String q = r.getRequestUrl().encodedQuery() == null ? "" : r.getRequestUrl().encodedQuery().replaceAll("(^|&)content=[^&]*", "").replace("'", "%27").replace("<", "%3C");
            return html("编辑", "<textarea id=content style='width:100%;height:300px'>" + esc(r.getRequestUrl().queryParameter("content"))
                    + "</textarea><script>function articleContent(){var x=new XMLHttpRequest();x.open('POST','/Home/Index/articleSave?"
                    + q + "',false);x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                    + "x.send('content='+encodeURIComponent(document.getElementById('content').value));android.getContent(x.responseText);}</script>");
        }
        if ((m = Pattern.compile("/home/index/article/id/(\\d+)").matcher(p)).find()) {
            JSONObject a;
            synchronized (s) { a = s.get("article", m.group(1)); }
            return a == null ? null : html("图文", a.getString("content"));
        }
        if ((m = Pattern.compile("/home/index/(task|question|implant|video)/id/(\\d+)(?:/platform/(\\d+)/shareuser/(\\d+))?").matcher(p)).find())
            synchronized (s) { return Tasks.sharedPage(s, m.group(1), m.group(2), m.group(3), m.group(4)); }
        return null;
    }

    static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=utf-8><title>" + esc(title) + "</title></head><body><h3>"
                        + esc(title) + "</h3>" + body + "</body></html>");
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
