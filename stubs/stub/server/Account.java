// Stands in for the app's server: accounts and tokens, SMS codes, profile, passwords, bindings,
// addresses, invoices, verification, feedback, notices, regions and the version check.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import static stub.server.StubServer.*;

class Account {
    static void register(StubServer s) {
        Map<String, Route> r = s.routes;
        r.put("/api/userpublic/send_code", q -> {
            String phone = q.s("user_phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号");
            String code = s.digits(6);
            s.sms.put(phone, code);
            // In this stub no text message goes out; the six-digit code is only printed to
            // standard output and kept in memory for checkCode, while the real server's send_code
            // delivers it by SMS to the phone.
            System.out.println("[SMS] to " + phone + " (type " + q.s("type") + "): code " + code);
            throw new Fail(1, "验证码已发送");
        });
        r.put("/api/login/userlogin", q -> {
            String phone = q.s("user_phone");
            JSONObject u = s.first("user", x -> is(x, "user_phone", phone));
            if (q.i("type") == 1) {
                if (u == null || u.getString("password").isEmpty() || !u.getString("password").equals(q.s("password")))
                    throw new Fail(0, "账号或密码错误");
            } else {
                s.checkCode(phone, q.s("code"));
                if (u == null) u = newUser(s, phone);
            }
            return login(s, u);
        });
        r.put("/api/login/loginthirdparty", q -> {
            String key = q.i("type") == 1 ? "qq_openid" : "wx_openid", id = q.s("open_id");
            JSONObject u = id.isEmpty() ? null : s.first("user", x -> is(x, key, id));
            if (u == null) throw new Fail(3, "请绑定手机号");
            return login(s, u);
        });
        r.put("/api/login/bind_phone", q -> {
            String phone = q.s("phone");
            s.checkCode(phone, q.s("code"));
            JSONObject u = s.first("user", x -> is(x, "user_phone", phone));
            if (u == null) u = newUser(s, phone);
            u.put(q.i("type") == 1 ? "qq_openid" : "wx_openid", q.s("open_id"));
            return login(s, u);
        });
        r.put("/api/login/userinformation", q -> {
            JSONObject u = q.user();
            if (q.has("code")) s.checkCode(q.has("phone") ? q.s("phone") : u.getString("user_phone"), q.s("code"));
            if (q.has("invite_code") && u.getString("parent_invite_code").isEmpty()) {
                JSONObject parent = s.first("user", x -> is(x, "invite_code", q.s("invite_code")));
                if (parent == null || parent == u) throw new Fail(0, "邀请码不存在");
                u.put("parent_invite_code", q.s("invite_code"));
                parent.put("abonus", money(parent.get("abonus")).add(money(1)).toPlainString());
                s.bill(parent, money(1), 4, 0, null, "邀请奖励");
                s.notify(parent.get("id"), "邀请成功", "您邀请的用户已注册，奖励1.00元");
            }
            q.copy(u, "province", "city", "area");
            u.put("nickname", q.s("user_nick_name"));
            u.put("sex", q.s("user_sex"));
            u.put("age", q.s("user_age"));
            u.put("profile", 1);
            return view(s, u, q.s("token"));
        });
        r.put("/api/login/userfogot", q -> {
            JSONObject u = s.first("user", x -> is(x, "user_phone", q.s("old_phone")));
            if (u == null) throw new Fail(0, "原手机号未注册");
            if (!u.getString("real_name").equals(q.s("user_name")) || !u.getString("id_card").equalsIgnoreCase(q.s("idcard")))
                throw new Fail(0, "身份信息不符");
            s.checkCode(q.s("new_phone"), q.s("code"));
            if (s.first("user", x -> is(x, "user_phone", q.s("new_phone"))) != null) throw new Fail(0, "新手机号已注册");
            u.put("user_phone", q.s("new_phone"));
            throw new Fail(1, "手机号已找回");
        });
        r.put("/api/userprofile/myinfo", q -> view(s, q.user(), q.s("token")));
        r.put("/api/userprofile/profile_more", q -> view(s, q.user(), q.s("token")));
        r.put("/api/userprofile/setnickname", q -> { q.user().put("nickname", q.s("user_nick_name")); return null; });
        r.put("/api/userprofile/setuserlogo", q -> { q.user().put("avatar", q.s("user_logo")); return null; });
        r.put("/api/userprofile/setsex", q -> { q.user().put("sex", q.s("user_sex")); return null; });
        r.put("/api/userprofile/setage", q -> { q.user().put("age", q.s("user_age")); return null; });

        r.put("/api/useraddress/getmyaddress", q -> {
            String uid = q.uid();
            List<JSONObject> l = s.find("address", x -> is(x, "user_id", uid));
            l.sort((a, b) -> b.getIntValue("is_default") - a.getIntValue("is_default"));
            return q.has("p") ? page(l, q.page()) : l;
        });
        r.put("/api/useraddress/adduseraddress", q -> {
            String uid = q.uid();
            JSONObject a = q.has("address_id") ? mine(s, "address", q.s("address_id"), uid) : s.add("address", o("user_id", uid));
            q.copy(a, "consignee", "phone", "province_id", "province", "city_id", "city", "district_id", "district", "address", "is_default");
            a.put("address_id", a.getString("id"));
            if (a.getIntValue("is_default") == 1 || s.find("address", x -> is(x, "user_id", uid)).size() == 1) setDefault(s, uid, a);
            return null;
        });
        r.put("/api/useraddress/addressdetail", q -> mine(s, "address", q.s("address_id"), q.uid()));
        r.put("/api/useraddress/setdefaultaddr", q -> { setDefault(s, q.uid(), mine(s, "address", q.s("address_id"), q.uid())); return null; });
        r.put("/api/useraddress/deladdr", q -> { s.t("address").remove(mine(s, "address", q.s("address_id"), q.uid())); return null; });

        r.put("/api/userprofile/invoice", q -> { q.copy(invoice(s, q.uid()), "invoice_title", "user_email", "user_phone"); return null; });
        r.put("/api/userprofile/invoice_comany", q -> {
            q.copy(invoice(s, q.uid()), "company_invoice_title", "tax_number", "company_address", "bank_account", "bank", "company_mobile");
            return null;
        });
        r.put("/api/userprofile/getinvoice", q -> s.first("invoice", x -> is(x, "user_id", q.uid())));
        r.put("/api/user/bind_account", q -> {
            JSONObject u = q.user();
            s.checkCode(q.has("phone") ? q.s("phone") : u.getString("user_phone"), q.s("code"));
            q.copy(u, "realname", "account");
            return null;
        });
        r.put("/api/user/recommend", q -> {
            JSONObject u = q.user();
            String img = s.codeImage("qr", s.page("/home/index/invite?invite_code=" + u.getString("invite_code")));
            JSONArray a = new JSONArray();
            a.add(o("image_small", img, "image", img));
            return a;
        });
        r.put("/api/user/authentication", q -> {
            JSONObject u = q.user();
            if (!q.has("real_name") || !q.s("id_card").matches("\\d{17}[\\dXx]")) throw new Fail(0, "请填写正确的姓名和身份证号");
            q.copy(u, "real_name", "id_card", "id_card_front", "id_card_back", "id_card_img");
            u.put("realname", q.s("real_name"));
            u.put("user_type", 2);
            throw new Fail(1, "认证成功");
        });
        r.put("/api/user/company_certification", q -> {
            JSONObject u = q.user();
            if (!q.has("company_name") || !q.s("id_card").matches("\\d{17}[\\dXx]")) throw new Fail(0, "请填写完整的企业信息");
            q.copy(u, "company_name", "company_addr", "company_user", "business_card", "real_name", "id_card", "id_card_front", "id_card_back", "id_card_img");
            u.put("user_type", 2);
            u.put("company_type", 1);
            throw new Fail(1, "认证成功");
        });
        r.put("/api/userprofile/updatephone", q -> {
            JSONObject u = q.user();
            if (q.i("type") == 2) { if (!u.getString("password").equals(q.s("password"))) throw new Fail(0, "密码错误"); }
            else s.checkCode(u.getString("user_phone"), q.s("code"));
            String phone = q.s("user_phone");
            if (s.first("user", x -> is(x, "user_phone", phone)) != null) throw new Fail(0, "该手机号已注册");
            s.checkCode(phone, q.s("new_code"));
            u.put("user_phone", phone);
            throw new Fail(1, "手机号已更换");
        });
        r.put("/api/userprofile/setpwd", q -> {
            JSONObject u = q.user();
            if (q.s("password").length() < 6 || !q.s("password").equals(q.s("re_password"))) throw new Fail(0, "两次密码不一致或少于6位");
            u.put("password", q.s("password"));
            throw new Fail(1, "密码设置成功");
        });
        r.put("/api/userprofile/updatepwd", q -> {
            JSONObject u = q.user();
            if (q.i("type") == 2) { if (!u.getString("password").equals(q.s("old_password"))) throw new Fail(0, "原密码错误"); }
            else s.checkCode(u.getString("user_phone"), q.s("code"));
            if (q.s("new_password").length() < 6 || !q.s("new_password").equals(q.s("re_password"))) throw new Fail(0, "两次密码不一致或少于6位");
            u.put("password", q.s("new_password"));
            throw new Fail(1, "密码修改成功");
        });
        r.put("/api/user/setpaymentpwd", q -> {
            JSONObject u = q.user();
            s.checkCode(q.has("user_phone") ? q.s("user_phone") : u.getString("user_phone"), q.s("code"));
            if (!q.s("pay_password").matches("\\d{6}")) throw new Fail(0, "支付密码为6位数字");
            u.put("pay_pwd", q.s("pay_password"));
            throw new Fail(1, "支付密码设置成功");
        });
        r.put("/api/userprofile/updatepaymentpwd", q -> {
            JSONObject u = q.user();
            if (q.i("type") == 2) s.checkPayPwd(u, q.s("payment_password"));
            else s.checkCode(u.getString("user_phone"), q.s("code"));
            if (!q.s("new_pwd").matches("\\d{6}")) throw new Fail(0, "支付密码为6位数字");
            u.put("pay_pwd", q.s("new_pwd"));
            throw new Fail(1, "支付密码修改成功");
        });
        r.put("/api/userprofile/valid_payment", q -> { s.checkPayPwd(q.user(), q.s("payment_password")); return null; });
        r.put("/api/userprofile/biding", q -> {
            String key = q.i("type") == 1 ? "qq_openid" : "wx_openid", id = q.s("openid");
            JSONObject u = q.user();
            if (id.isEmpty() || s.first("user", x -> x != u && is(x, key, id)) != null) throw new Fail(0, "该账号已绑定其他用户");
            u.put(key, id);
            return null;
        });
        r.put("/api/userprofile/delbiding", q -> { q.user().put(q.i("type") == 1 ? "qq_openid" : "wx_openid", ""); return null; });
        r.put("/api/userprofile/feedback", q -> {
            if (!q.has("content")) throw new Fail(0, "请填写反馈内容");
            s.add("feedback", q.copy(o("user_id", q.uid()), "img", "video", "content"));
            throw new Fail(1, "感谢您的反馈");
        });
        r.put("/api/userpublic/getbanben", q -> s.get("config", "version"));
        r.put("/api/notice/mynotice", q -> {
            String uid = q.uid();
            return o("notice_count", s.find("notice", x -> is(x, "user_id", uid) && x.getIntValue("read") == 0).size());
        });
        r.put("/api/notice/noticelist", q -> {
            String uid = q.uid();
            List<JSONObject> l = page(newest(s.find("notice", x -> is(x, "user_id", uid) || is(x, "user_id", "0"))), q.page());
            for (JSONObject n : l) n.put("read", 1);
            return l;
        });
        r.put("/api/region/getdatabyparentid", q -> regions(s, q.has("parent_id") ? q.s("parent_id") : "0"));
    }

    static JSONObject newUser(StubServer s, String phone) {
        JSONObject u = s.add("user", o("user_phone", phone, "password", "", "pay_pwd", "", "nickname", "", "avatar", "",
                "sex", "", "age", "", "province", "", "city", "", "area", "", "address", "", "parent_invite_code", "",
                "user_type", 0, "company_type", 0, "is_senior", 0, "is_delegate", 0, "is_agent", 0, "is_franchisee", 0,
                "senior_end_time", "", "delegate_end_time", "", "is_senior_renew", 0, "is_delegate_renew", 0,
                "is_business", 0, "shop_open", 1, "is_receive_news", 1, "money", "0.00", "frozen", "0.00", "abonus", "0.00",
                "gold_coin", 0, "wx_openid", "", "qq_openid", "", "wechat_nickname", "", "wechat_img", "",
                "account", "", "realname", "", "real_name", "", "id_card", "", "exposure", "0", "profile", 0));
        u.put("invite_code", String.valueOf(100000 + u.getIntValue("id")));
        s.notify(u.get("id"), "欢迎", "欢迎注册，完善资料后即可领取任务");
        return u;
    }

    /** Status 1 with the whole user where the profile is filled in, else status 2 with the token. */
    static Object login(StubServer s, JSONObject u) {
        String token = s.token();
        s.tokens.put(token, u.getString("id"));
        if (u.getIntValue("profile") == 1) return view(s, u, token);
        throw new Fail(2, "请完善资料", o("token", token));
    }

    static JSONObject view(StubServer s, JSONObject u, String token) {
        JSONObject v = (JSONObject) u.clone();
        for (String k : new String[]{"password", "pay_pwd", "wx_openid", "qq_openid", "id_card"}) v.remove(k);
        String id = u.getString("id");
        v.put("token", token);
        v.put("user_id", id);
        v.put("sex", "1".equals(u.getString("sex")) ? "男" : "2".equals(u.getString("sex")) ? "女" : "保密");   // the app shows it as it is
        v.put("address", u.getString("province") + u.getString("city") + u.getString("area"));
        v.put("is_password", u.getString("password").isEmpty() ? 0 : 1);
        v.put("is_pay_pwd", u.getString("pay_pwd").isEmpty() ? 0 : 1);
        v.put("is_wx_openid", u.getString("wx_openid").isEmpty() ? 0 : 1);
        v.put("is_qq_openid", u.getString("qq_openid").isEmpty() ? 0 : 1);
        v.put("fans_num", String.valueOf(s.find("follow", x -> is(x, "follow_user_id", id)).size()));
        v.put("follow_num", String.valueOf(s.find("follow", x -> is(x, "user_id", id)).size()));
        JSONObject media = s.first("self_media", x -> is(x, "user_id", id));   // 1 under review, 2 approved by the operator
        v.put("selfmedia", media == null ? 0 : media.getIntValue("approved") == 1 ? 2 : 1);
        JSONObject shop = s.first("shop", x -> is(x, "user_id", id));
        v.put("is_shop", shop != null && shop.getIntValue("paid") == 1 ? 1 : 0);
        int exposures = 0;
        for (JSONObject t : s.find("task", x -> is(x, "user_id", id))) exposures += t.getIntValue("read_count");
        v.put("exposures", String.valueOf(exposures));
        v.put("is_exposure", exposures > 0 ? 1 : 0);
        return v;
    }

    static JSONObject mine(StubServer s, String table, String id, String uid) {
        JSONObject a = s.row(table, id);
        if (!is(a, "user_id", uid)) throw new Fail(0, "无权操作");
        return a;
    }

    static void setDefault(StubServer s, String uid, JSONObject a) {
        for (JSONObject x : s.find("address", x -> is(x, "user_id", uid))) x.put("is_default", x == a ? "1" : "0");
    }

    static JSONObject invoice(StubServer s, String uid) {
        JSONObject i = s.first("invoice", x -> is(x, "user_id", uid));
        return i != null ? i : s.add("invoice", o("user_id", uid));
    }

    static JSONArray regions(StubServer s, String parent) {
        JSONArray a = new JSONArray();
        for (JSONObject x : s.find("region", x -> is(x, "parent_id", parent.isEmpty() ? "0" : parent)))
            a.add(o("id", x.getString("id"), "parent_id", x.getString("parent_id"), "region_name", x.getString("region_name"),
                    "children", regions(s, x.getString("id"))));
        return a;
    }
}
