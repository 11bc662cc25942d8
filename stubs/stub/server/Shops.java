// Stands in for the app's server: coupons (publishing, receiving for gold coins, write-off,
// evaluations, statistics), shops and follows, shop goods and activities, and the added services.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.*;

import static stub.server.StubServer.*;

class Shops {
    static final String SERVICE_EXPLAIN = "<p>增值服务：提交联系方式后，客服将在一个工作日内与您联系。</p>";

    static void register(StubServer s) {
        Map<String, Route> r = s.routes;
        r.put("/api/otherplatform/getotherplatformlist", q -> s.find("other_platform", x -> x.getString("name").contains(q.s("search"))));
        r.put("/api/coupon/couponadd", q -> {
            JSONObject u = q.user();
            if (!q.has("coupon_title") || q.d("coupon_deduction").signum() <= 0 || q.i("coupon_num") <= 0) throw new Fail(0, "请完善代金券信息");
            if (q.d("coupon_full").signum() > 0 && q.d("coupon_full").compareTo(q.d("coupon_deduction")) < 0) throw new Fail(0, "满减金额错误");
            JSONArray platforms = new JSONArray();
            for (Object p : q.arr("platform"))
                if (p instanceof JSONObject) {
                    JSONObject pf = s.get("other_platform", ((JSONObject) p).get("platform_id"));
                    JSONObject x = (JSONObject) ((JSONObject) p).clone();
                    x.put("platform_name", pf == null ? x.getString("platform_name") : pf.getString("name"));
                    x.put("color", pf == null ? "" : pf.getString("color"));
                    platforms.add(x);
                }
            JSONObject c = q.has("id") ? Account.mine(s, "coupon", q.s("id"), u.getString("id")) : s.add("coupon", o("user_id", u.getString("id"),
                    "coupon_state", 1, "received", 0, "coupon_video", "", "industry_id", "", "province", "", "city", "", "area", "", "address", "",
                    "telephone", u.getString("user_phone"), "coupon_introduction", ""));
            q.copy(c.fluentPut("coupon_img", q.arr("coupon_img")).fluentPut("platform", platforms)
                    .fluentPut("gold_coin", String.valueOf(q.d("coupon_deduction").setScale(0, BigDecimal.ROUND_UP).intValue())),
                    "coupon_title", "coupon_full", "coupon_deduction", "start_time", "end_time", "coupon_introduction", "industry_id",
                    "coupon_video", "platform_id", "coupon_num", "telephone", "province", "city", "area", "address", "longitude", "latitude");
            for (Object p : platforms) ((JSONObject) p).put("coupon_id", c.getString("id"));
            throw new Fail(1, "发布成功");
        });
        r.put("/api/coupon/getcouponlist", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newest(s.find("coupon", x -> live(x)
                    && (!q.has("industry") || q.s("industry").equals("0") || is(x, "industry_id", q.s("industry")))
                    && (!q.has("platform") || q.s("platform").equals("0") || hasPlatform(x, q.s("platform")))
                    && x.getString("coupon_title").contains(q.s("search"))
                    && (!q.has("city") || x.getString("city").isEmpty() || is(x, "city", q.s("city"))))))
                l.add(coupon(s, c, false));
            if (q.s("discount").equals("1")) l.sort((a, b) -> money(b.get("coupon_deduction")).compareTo(money(a.get("coupon_deduction"))));
            if (q.s("sales").equals("1")) l.sort((a, b) -> b.getIntValue("received") - a.getIntValue("received"));
            if (q.s("evaluate").equals("1")) l.sort((a, b) -> Double.compare(b.getDoubleValue("evaluate"), a.getDoubleValue("evaluate")));
            return page(l, q.page());
        });
        r.put("/api/coupon/getcoupondetail", q -> {
            JSONObject c = coupon(s, s.row("coupon", q.s("coupon_id")), true);
            List<JSONObject> ev = newest(s.find("evaluate", x -> is(x, "coupon_id", q.s("coupon_id"))));
            c.put("evaluate", ev.isEmpty() ? null : evaluate(s, ev.get(0)));
            return c;
        });
        r.put("/api/coupon/couponreceive", q -> {
            JSONObject u = q.user();
            JSONObject c = s.row("coupon", q.s("coupon_id"));
            int num = Math.max(1, q.i("num"));
            if (!live(c)) throw new Fail(0, "代金券已下架或过期");
            if (c.getIntValue("received") + num > c.getIntValue("coupon_num")) throw new Fail(0, "代金券已领完");
            s.checkPayPwd(u, q.s("user_pay_pwd"));
            s.coins(u, -c.getIntValue("gold_coin") * num, 0);
            c.put("received", c.getIntValue("received") + num);
            for (int i = 0; i < num; i++)
                s.add("user_coupon", o("user_id", u.getString("id"), "coupon_id", c.getString("id"), "business_id", c.getString("user_id"),
                        "bar_code", s.digits(17), "state", 0, "receive_type", 0));
            return null;
        });
        r.put("/api/usercoupon/getusercouponlist", q -> {
            String uid = q.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject uc : newest(s.find("user_coupon", x -> is(x, "user_id", uid)))) {
                JSONObject v = userCoupon(s, uc);
                if (v.getIntValue("state") == q.i("type")) l.add(v);
            }
            return page(l, q.page());
        });
        r.put("/api/usercoupon/deletecoupon", q -> { s.t("user_coupon").remove(Account.mine(s, "user_coupon", q.s("id"), q.uid())); return null; });
        r.put("/api/usercoupon/usercouponuse", q -> {
            JSONObject v = userCoupon(s, Account.mine(s, "user_coupon", q.s("id"), q.uid()));
            if (v.getIntValue("state") != 0) throw new Fail(0, v.getIntValue("state") == 1 ? "代金券已使用" : "代金券已过期");
            return v;
        });
        r.put("/api/usercoupon/writeoff", q -> {
            String uid = q.uid();
            JSONObject uc = s.first("user_coupon", x -> is(x, "bar_code", q.s("code")));
            if (uc == null || !is(uc, "business_id", uid)) throw new Fail(0, "券码无效");
            if (userCoupon(s, uc).getIntValue("state") != 0) throw new Fail(0, "代金券已使用或已过期");
            uc.put("state", 1);
            uc.put("use_time", now());
            s.notify(uc.get("user_id"), "代金券核销", "您的代金券已核销");
            return uc.getString("user_id");
        });
        r.put("/api/couponevaluate/evaluateadd", q -> {
            JSONObject u = q.user();
            JSONObject uc = Account.mine(s, "user_coupon", q.s("receive_coupon_id"), u.getString("id"));
            if (uc.getIntValue("receive_type") == 1) throw new Fail(0, "已评价");
            if (q.i("score") < 1 || q.i("score") > 5 || !q.has("evaluate")) throw new Fail(0, "请评分并填写评价");
            uc.put("receive_type", 1);
            s.add("evaluate", o("user_id", u.getString("id"), "coupon_id", uc.getString("coupon_id"), "business_id", uc.getString("business_id"),
                    "score", q.s("score"), "evaluate", q.s("evaluate"), "img", String.join(",", q.strs("img").toJavaList(String.class))));
            return null;
        });
        Route evaluations = q -> {
            String of = q.has("user_id") ? q.s("user_id") : q.uid();
            boolean mine = q.s("business_type").equals("0");   // my coupon reviews; else the reviews of shop user_id
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : newest(s.find("evaluate", x -> is(x, mine ? "user_id" : "business_id", of)))) l.add(evaluate(s, e));
            return page(l, q.page());
        };
        r.put("/api/couponevaluate/getevaluatelist", evaluations);
        r.put("/api/couponevaluate/evaluatelist", evaluations);
        r.put("/api/couponevaluate/evaluatedelete", q -> { s.t("evaluate").remove(Account.mine(s, "evaluate", q.s("id"), q.uid())); return null; });
        r.put("/api/usercoupon/getevaluatelist", q -> {
            String uid = q.uid();
            String from = q.has("star_time") ? day(q.s("star_time")) : "0", to = q.has("end_time") ? day(q.s("end_time")) + " 23:59:59" : "9";
            Map<String, JSONObject> byCoupon = new LinkedHashMap<>();
            BigDecimal deduction = BigDecimal.ZERO, full = BigDecimal.ZERO;
            int n = 0;
            for (JSONObject uc : s.find("user_coupon", x -> is(x, "business_id", uid) && x.getIntValue("state") == 1
                    && x.getString("use_time").compareTo(from) >= 0 && x.getString("use_time").compareTo(to) <= 0)) {
                JSONObject c = s.get("coupon", uc.get("coupon_id"));
                if (c == null) continue;
                n++;
                deduction = deduction.add(money(c.get("coupon_deduction")));
                full = full.add(money(c.get("coupon_full")));
                JSONObject e = byCoupon.computeIfAbsent(c.getString("id"), k -> coupon(s, c, false));
                e.put("num", e.getIntValue("num") + 1);
            }
            return o("num", String.valueOf(n), "deduction", deduction.toPlainString(), "full", full.toPlainString(),
                    "list", page(new ArrayList<>(byCoupon.values()), q.page()));
        });
        r.put("/api/coupon/businesslist", q -> {
            String uid = q.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newest(s.find("coupon", x -> is(x, "user_id", uid) && (q.i("coupon_state") == 0 || is(x, "coupon_state", q.s("coupon_state"))))))
                l.add(coupon(s, c, false));
            return page(l, q.page());
        });
        r.put("/api/coupon/lowershelf", q -> {
            Account.mine(s, "coupon", q.s("id"), q.uid()).put("coupon_state", q.has("coupon_state") ? q.i("coupon_state") : 2);
            return null;
        });
        r.put("/api/coupon/coupondelete", q -> { s.t("coupon").remove(Account.mine(s, "coupon", q.s("id"), q.uid())); return null; });

        r.put("/api/shop/getshoplist", q -> {
            String uid = q.uid();
            String key = q.s("key");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject sh : newest(s.find("shop", x -> open(x) && x.getString("shop_name").contains(key)
                    && (!q.has("industry_id") || q.s("industry_id").equals("0") || is(x, "industry_id", q.s("industry_id")))
                    && (q.i("type") != 2 || s.first("follow", f -> is(f, "user_id", uid) && is(f, "follow_user_id", x.get("user_id"))) != null)
                    && (q.i("type") == 2 || !q.has("city") || is(x, "city", q.s("city"))))))
                l.add(shopView(s, sh, uid));
            if (q.s("evaluate").equals("1")) l.sort((a, b) -> Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score")));
            return page(l, q.page());
        });
        r.put("/api/shopfollow/shopfollowunread", q -> {
            String uid = q.uid();
            int n = 0;
            for (JSONObject f : s.find("follow", x -> is(x, "user_id", uid))) n += unread(s, f);
            return n;
        });
        r.put("/api/shop/getshopdetail", q -> {
            JSONObject sh = s.first("shop", x -> is(x, "id", q.s("id")) || is(x, "user_id", q.s("id")));
            if (sh == null || !open(sh)) throw new Fail(0, "店铺不存在");
            return shopView(s, sh, q.uid());
        });
        r.put("/api/shopfollow/shopfollowadd", q -> {
            String uid = q.uid();
            JSONObject sh = s.first("shop", x -> is(x, "user_id", q.s("follow_user_id")) && open(x));
            if (sh == null) throw new Fail(0, "店铺不存在");
            if (uid.equals(q.s("follow_user_id"))) throw new Fail(0, "不能关注自己的店铺");
            if (s.first("follow", x -> is(x, "user_id", uid) && is(x, "follow_user_id", q.s("follow_user_id"))) != null) throw new Fail(0, "已关注");
            s.add("follow", o("user_id", uid, "follow_user_id", q.s("follow_user_id"), "news_type", 1, "read_time", now()));
            throw new Fail(1, "关注成功");
        });
        r.put("/api/shopfollow/shopfollowcancel", q -> { follow(s, q).put("gone", 1); s.t("follow").removeIf(x -> x.getIntValue("gone") == 1); return null; });
        r.put("/api/shopfollow/newsshopfollow", q -> { follow(s, q).put("news_type", q.i("news_type")); return null; });
        r.put("/api/shopfollow/readshopfollow", q -> { follow(s, q).put("read_time", now()); return null; });
        r.put("/api/shop/detail", q -> {
            JSONObject sh = shop(s, q.uid());
            JSONObject v = (JSONObject) sh.clone();
            v.putAll(s.get("config", "shop"));
            v.put("id", sh.getString("id"));
            return v;
        });
        r.put("/api/shop/shopmodify", q -> {
            JSONObject sh = shop(s, q.uid());
            if (sh.getIntValue("paid") == 0) throw new Fail(0, "请先入驻商圈");
            if (!q.has("shop_name") || !q.has("mobile")) throw new Fail(0, "请填写店铺名称和电话");
            q.copy(sh, "logo", "industry_id", "shop_name", "video", "img", "province", "city", "area", "address", "mobile", "longitude",
                    "latitude", "merchant_link", "content", "brief");
            return null;
        });
        r.put("/api/shop/getshopcode", q -> s.codeImage("qr", q.uid()));
        r.put("/api/shop/shopadd", q -> s.routes.get("/api/shop/shopmodify").run(q));
        r.put("/api/shop/shopfind", q -> s.routes.get("/api/shop/detail").run(q));

        r.put("/api/shopgoods/shopgoodsadd", q -> { saveGoods(s, q, null); return null; });
        r.put("/api/shopgoods/shopgoodsmodify", q -> { saveGoods(s, q, Account.mine(s, "goods", q.s("id"), q.uid())); return null; });
        r.put("/api/shopgoods/myshopgoodsfind", q -> Account.mine(s, "goods", q.s("id"), q.uid()));
        r.put("/api/shopgoods/myshopgoodslist", q -> page(newest(s.find("goods", x -> is(x, "user_id", q.uid()) && (q.i("type") == 0 || is(x, "type", q.s("type"))))), q.page()));
        r.put("/api/shopgoods/shopgoodsoperation", q -> { Account.mine(s, "goods", q.s("id"), q.uid()).put("type", q.i("type")); return null; });
        r.put("/api/shopgoods/myshopgoodsdel", q -> { s.t("goods").remove(Account.mine(s, "goods", q.s("id"), q.uid())); return null; });
        r.put("/api/shopgoods/shopgoodslist", q -> page(newest(s.find("goods", x -> is(x, "user_id", q.s("user_id")) && x.getIntValue("type") == 1)), q.page()));
        r.put("/api/shopgoods/shopgoodsfind", q -> {
            JSONObject g = s.row("goods", q.s("id"));
            JSONObject v = (JSONObject) g.clone();
            String owner = g.getString("user_id");
            v.put("shop_id", shop(s, owner).getString("id"));
            v.putAll(extras(s, owner));
            return v;
        });
        r.put("/api/coupon/getcouponlists", q -> {
            String owner = q.s("user_id");
            JSONObject v = extras(s, owner);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newest(s.find("coupon", x -> is(x, "user_id", owner) && live(x)))) l.add(coupon(s, c, false));
            v.put("coupon_list", page(l, q.page()));
            return v;
        });
        r.put("/api/businessactivities/activitiesadd", q -> {
            String uid = q.uid();
            if (!q.has("title")) throw new Fail(0, "请填写标题");
            JSONObject a = q.has("id") ? Account.mine(s, "activity", q.s("id"), uid) : s.add("activity", o("user_id", uid, "content", ""));
            q.copy(a, "title", "content", "link", "activity_img");
            a.put("type", 1);
            return null;
        });
        r.put("/api/businessactivities/activitiesfind", q -> s.row("activity", q.s("id")));
        r.put("/api/businessactivities/myactivitieslist", q -> page(newest(s.find("activity", x -> is(x, "user_id", q.uid()) && (q.i("type") == 0 || is(x, "type", q.s("type"))))), q.page()));
        r.put("/api/businessactivities/activitiesoperation", q -> { Account.mine(s, "activity", q.s("id"), q.uid()).put("type", q.i("type")); return null; });
        r.put("/api/businessactivities/myactivitiesdel", q -> { s.t("activity").remove(Account.mine(s, "activity", q.s("id"), q.uid())); return null; });
        r.put("/api/businessactivities/getbusinessactivitieslist", q -> {
            JSONObject v = extras(s, q.s("user_id"));
            v.put("activities", page(newest(s.find("activity", x -> is(x, "user_id", q.s("user_id")) && x.getIntValue("type") == 1)), q.page()));
            return v;
        });
        r.put("/api/service/addservice", q -> {
            if (!q.has("contacts") || !q.s("phone").matches("1\\d{10}")) throw new Fail(0, "请填写联系人和手机号");
            s.add("service", q.copy(o("user_id", q.uid()), "type", "contacts", "phone"));
            throw new Fail(1, "提交成功，客服将与您联系");
        });
        r.put("/api/service/serviceexplain", q -> SERVICE_EXPLAIN);
    }

    static JSONObject shop(StubServer s, String uid) {
        JSONObject sh = s.first("shop", x -> is(x, "user_id", uid));
        return sh != null ? sh : s.add("shop", o("user_id", uid, "shop_name", "", "logo", "", "industry_id", "", "video", "", "img", "",
                "province", "", "city", "", "area", "", "address", "", "mobile", "", "longitude", "", "latitude", "",
                "merchant_link", "", "content", "", "brief", "", "paid", 0, "end_time", "", "free_used", 0));
    }

    static boolean open(JSONObject sh) {
        return sh.getIntValue("paid") == 1 && sh.getString("end_time").compareTo(now()) >= 0 && !sh.getString("shop_name").isEmpty();
    }

    static boolean live(JSONObject c) {
        String end = c.getString("end_time");
        return c.getIntValue("coupon_state") == 1 && (end == null || end.isEmpty() || Tasks.norm(end).compareTo(now()) >= 0);
    }

    static boolean hasPlatform(JSONObject c, String id) {
        for (Object p : c.getJSONArray("platform")) if (is((JSONObject) p, "platform_id", id)) return true;
        return is(c, "platform_id", id);
    }

    static double score(StubServer s, String business) {
        List<JSONObject> l = s.find("evaluate", x -> is(x, "business_id", business));
        return l.isEmpty() ? 5 : l.stream().mapToInt(x -> x.getIntValue("score")).average().orElse(5);
    }

    static JSONObject coupon(StubServer s, JSONObject c, boolean detail) {
        JSONObject v = (JSONObject) c.clone();
        List<String> imgs = c.getJSONArray("coupon_img").toJavaList(String.class);
        v.put("coupon_img", detail ? String.join(",", imgs) : imgs.isEmpty() ? "" : imgs.get(0));
        int num = c.getIntValue("coupon_num");
        v.put("percentage", num == 0 ? "0" : String.valueOf(c.getIntValue("received") * 100 / num));
        v.put("evaluate", String.format("%.1f", score(s, c.getString("user_id"))));
        JSONObject ind = s.get("industry", c.get("industry_id"));
        v.put("industry_name", ind == null ? "" : ind.getString("industry_name"));
        JSONObject sh = s.first("shop", x -> is(x, "user_id", c.get("user_id")));
        v.put("name", sh == null ? "" : sh.getString("shop_name"));
        return v;
    }

    /** A received coupon; state 0 unused, 1 used, 2 expired; receive_type 1 once evaluated. */
    static JSONObject userCoupon(StubServer s, JSONObject uc) {
        JSONObject c = s.get("coupon", uc.get("coupon_id"));
        JSONObject v = c == null ? new JSONObject() : coupon(s, c, false);
        if (c != null) v.put("coupon_img", c.getJSONArray("coupon_img"));
        v.putAll(uc);
        if (uc.getIntValue("state") == 0 && c != null && !c.getString("end_time").isEmpty() && Tasks.norm(c.getString("end_time")).compareTo(now()) < 0)
            v.put("state", 2);
        return v;
    }

    /** A date sent as y-M-d (no zero padding) as yyyy-MM-dd. */
    static String day(String d) {
        try { return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat("yyyy-M-d").parse(d)); }
        catch (Exception e) { return d; }
    }

    static JSONObject evaluate(StubServer s, JSONObject e) {
        JSONObject v = (JSONObject) e.clone();
        JSONObject u = s.userById(e.get("user_id"));
        v.put("user", o("user_logo", u.getString("avatar"), "user_nick_name", u.getString("nickname")));
        return v;
    }

    static JSONObject shopView(StubServer s, JSONObject sh, String uid) {
        JSONObject v = (JSONObject) sh.clone();
        String owner = sh.getString("user_id");
        JSONObject f = s.first("follow", x -> is(x, "user_id", uid) && is(x, "follow_user_id", owner));
        v.put("follow_num", String.valueOf(s.find("follow", x -> is(x, "follow_user_id", owner)).size()));
        v.put("score", String.format("%.1f", score(s, owner)));
        v.put("follow_type", f == null ? 0 : 1);
        v.put("news_type", f == null ? 0 : f.getIntValue("news_type"));
        v.put("unread", f == null ? 0 : unread(s, f));
        return v;
    }

    static int unread(StubServer s, JSONObject f) {
        if (f.getIntValue("news_type") != 1) return 0;
        String since = f.getString("read_time");
        return s.find("activity", x -> is(x, "user_id", f.get("follow_user_id")) && x.getString("add_time").compareTo(since) > 0).size()
                + s.find("goods", x -> is(x, "user_id", f.get("follow_user_id")) && x.getString("add_time").compareTo(since) > 0).size();
    }

    static JSONObject follow(StubServer s, Req q) {
        String uid = q.uid();
        JSONObject f = s.first("follow", x -> is(x, "user_id", uid) && is(x, "follow_user_id", q.s("follow_user_id")));
        if (f == null) throw new Fail(0, "未关注该店铺");
        return f;
    }

    static void saveGoods(StubServer s, Req q, JSONObject g) {
        String uid = q.uid();
        if (!open(shop(s, uid))) throw new Fail(0, "请先完善店铺信息");
        if (!q.has("goods_name") || q.d("goods_price").signum() < 0) throw new Fail(0, "请填写商品名称和价格");
        if (g == null) g = s.add("goods", o("user_id", uid, "goods_video", "", "goods_link", "", "goods_content", ""));
        q.copy(g, "goods_name", "goods_img", "goods_price", "goods_content", "goods_link", "goods_video");
        g.put("type", 1);
    }

    /** The shop's other lists shown beside a goods item, the coupons or the activities. */
    static JSONObject extras(StubServer s, String owner) {
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject c : newest(s.find("coupon", x -> is(x, "user_id", owner) && live(x)))) coupons.add(coupon(s, c, false));
        List<JSONObject> evs = new ArrayList<>();
        for (JSONObject e : newest(s.find("evaluate", x -> is(x, "business_id", owner)))) evs.add(evaluate(s, e));
        return o("shop_coupon", page(coupons, 1), "shop_goods", page(newest(s.find("goods", x -> is(x, "user_id", owner) && x.getIntValue("type") == 1)), 1),
                "shop_evaluate", page(evs, 1), "business_activities", page(newest(s.find("activity", x -> is(x, "user_id", owner) && x.getIntValue("type") == 1)), 1));
    }
}
