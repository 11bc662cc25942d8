// Stands in for the app's server: wallet, bills, gold coins, pay and receive codes, transfers,
// withdrawals, memberships, deposit, shop fees, the gold-coin mall and invites/rankings.
// WeChat Pay and Alipay are not rebuilt: their orders stay unpaid until a test calls markPaid.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

import static stub.server.StubServer.*;

class Money {
    static final String[] IDENTITIES = {"senior", "delegate", "agent", "franchisee"};

    static void register(StubServer s) {
        Map<String, Route> r = s.routes;
        r.put("/api/user/walletstatistics", q -> {
            JSONObject u = q.user();
            String uid = u.getString("id");
            String yesterday = day(-1);
            JSONObject w = o("frozen", money(u.get("frozen")).toPlainString(), "promotion_subsidy", "0.00",
                    "service_subsidy", "0.00", "support_subsidy", "0.00");
            String[][] kinds = {{"order", "3"}, {"forward", "4"}, {"sale", "5"}};
            for (String[] k : kinds) {
                w.put(k[0] + "_profit", sum(s, uid, k[1], 2, null));
                w.put(k[0] + "_yesterday_profit", sum(s, uid, k[1], 2, yesterday));
            }
            BigDecimal acc = BigDecimal.ZERO;
            for (String t : new String[]{"3", "4", "5", "9", "10"}) acc = acc.add(new BigDecimal(sum(s, uid, t, 2, null)));
            w.put("accumulate", acc.toPlainString());
            w.put("withdrawmoney", sum(s, uid, "1", 1, null));
            return w;
        });
        r.put("/api/user/getmywallet", q -> {
            JSONObject u = q.user();
            JSONArray a = new JSONArray();
            a.add(o("money", money(u.get("money")).toPlainString(), "gold_coin", u.getString("gold_coin")));
            return a;
        });
        r.put("/api/mybill/getmybilllist", q -> {
            String uid = q.uid();
            int deal = q.i("deal_type");
            String month = q.s("deal_time");
            List<JSONObject> l = newest(s.find("bill", x -> is(x, "user_id", uid) && (deal == 0 || x.getIntValue("type") == deal)
                    && (month.isEmpty() || month(x.getString("create_time")).equals(month))));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : page(l, q.page())) {
                JSONObject v = (JSONObject) b.clone();
                v.put("date", month(b.getString("create_time")));
                out.add(v);
            }
            return o("list", out);
        });
        r.put("/api/mybill/getmybilldetail", q -> {
            JSONObject b = Account.mine(s, "bill", q.s("id"), q.uid());
            return o("list", Collections.singletonList(b));
        });
        r.put("/api/goldcoinconsumerecord/goldcoinlist", q -> {
            String uid = q.uid();
            int type = q.i("type");
            String from = q.s("star_time");
            return page(newest(s.find("coin", x -> is(x, "user_id", uid) && (type == 0 || is(x, "type", type - 1))
                    && (from.isEmpty() || month(x.getString("consume_time")).equals(from.replaceFirst("-0", "-"))))), q.page());
        });
        r.put("/api/user/get_question_list", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject f : s.t("faq")) a.add(o("title", f.getString("title"), "question_url", s.page(f.getString("question_url"))));
            return page(a, q.page());
        });
        r.put("/api/wxpay/dopay", q -> wx(order(s, q, 2)));
        r.put("/api/alipay/doalipay", q -> ali(order(s, q, 1)));
        r.put("/api/wxpay/shopfee", q -> wx(payOrder(s, q, 2)));
        r.put("/api/alipay/shopfee", q -> ali(payOrder(s, q, 1)));
        r.put("/api/accountpay/doaccountpay", q -> {
            JSONObject u = q.user();
            s.checkPayPwd(u, q.s("user_pay_pwd"));
            Tasks.pay(s, u, q.s("task_id"), q.s("task_type"), q.d("order_amount"));
            return null;
        });
        r.put("/api/alipay/balancewithdraw", q -> withdraw(s, q, 1, q.s("account_number"), q.s("account_name")));
        r.put("/api/wxcash/wxcash", q -> withdraw(s, q, 2, q.s("openid"), ""));

        r.put("/api/wallet/payment", q -> {
            String uid = q.uid();
            s.t("paycode").removeIf(x -> is(x, "user_id", uid));
            String code = s.digits(18);
            s.add("paycode", o("user_id", uid, "code", code));
            return o("bar_code_path", s.codeImage("bar", code), "qr_code_path", s.codeImage("qr", code), "code", code);
        });
        r.put("/api/wallet/receive_code", q -> {
            String code = s.digits(16);
            s.add("receivecode", o("user_id", q.uid(), "code", code, "money", q.s("money")));
            return s.codeImage("qr", o("code", code, "money", q.s("money")).toJSONString());
        });
        r.put("/api/wallet/receive_money", q -> {
            JSONObject me = q.user();
            JSONObject pc = s.first("paycode", x -> is(x, "code", q.s("code")));
            if (pc == null) throw new Fail(0, "付款码已失效");
            if (is(pc, "user_id", me.getString("id"))) throw new Fail(0, "不能向自己收款");
            BigDecimal m = q.d("money");
            if (m.signum() <= 0) throw new Fail(0, "金额错误");
            JSONObject t = s.add("trade", o("payment", s.digits(16), "receive", s.digits(16), "money", m.toPlainString(),
                    "payment_user_id", pc.getString("user_id"), "receive_user", me.getString("id"), "paid", 0));
            return o("payment_user_id", t.getString("payment_user_id"), "payment", t.getString("payment"),
                    "receive", t.getString("receive"), "money", t.getString("money"), "receive_user", t.getString("receive_user"));
        });
        r.put("/api/wallet/call_receive", q -> {
            JSONObject me = q.user();
            JSONObject t = s.first("trade", x -> is(x, "payment", q.s("payment_trade")) && is(x, "receive", q.s("receive_trade")));
            if (t == null || !is(t, "payment_user_id", me.getString("id")) || t.getIntValue("paid") == 1) throw new Fail(0, "交易不存在");
            s.checkPayPwd(me, q.s("payment_password"));
            pay(s, me, s.userById(t.getString("receive_user")), money(t.get("money")));
            t.put("paid", 1);
            return null;
        });
        r.put("/api/wallet/payment_money", q -> {
            JSONObject me = q.user();
            JSONObject rc = s.first("receivecode", x -> is(x, "code", q.s("code")));
            if (rc == null) throw new Fail(0, "收款码无效");
            BigDecimal m = rc.getString("money").isEmpty() ? q.d("money") : money(rc.get("money"));
            s.checkPayPwd(me, q.s("payment_password"));
            pay(s, me, s.userById(rc.getString("user_id")), m);
            return null;
        });
        r.put("/api/wallet/receive_book", q -> {
            String uid = q.uid();
            String today = day(0);
            List<JSONObject> l = newest(s.find("receipt", x -> is(x, "user_id", uid) && x.getString("pay_time").startsWith(today)));
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (JSONObject x : l) total = total.add(money(x.get("pay_amount")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : page(l, q.page())) {
                JSONObject payer = s.userById(x.get("payer_id"));
                rows.add(o("pay_amount", x.getString("pay_amount"), "pay_time", x.getString("pay_time"),
                        "user", o("user_logo", payer.getString("avatar"), "user_nick_name", payer.getString("nickname"))));
            }
            return o("count_num", String.valueOf(l.size()), "count_money", total.toPlainString(), "list", rows);
        });

        r.put("/api/identity/identityprice", q -> s.get("config", "identity"));
        r.put("/api/identity/buyidentity", q -> {
            JSONObject u = q.user();
            s.checkPayPwd(u, q.s("user_pay_pwd"));
            BigDecimal price = price(s, q.s("identity"), q.i("continuity"));
            s.bill(u, price.negate(), 6, 0, null, "开通");
            grant(s, u, q.s("identity"), q.i("continuity"));
            return null;
        });
        r.put("/api/identity/applydelegate", q -> {
            String uid = q.uid();
            if (s.first("delegate_apply", x -> is(x, "user_id", uid)) != null) throw new Fail(0, "您已提交过申请");
            s.add("delegate_apply", o("user_id", uid));
            throw new Fail(1, "申请已提交");
        });
        r.put("/api/identity/deposit", q -> {
            JSONObject u = q.user();
            s.checkPayPwd(u, q.s("user_pay_pwd"));
            deposit(s, u, 0);
            return null;
        });
        r.put("/api/identity/thawdeposit", q -> {
            JSONObject u = q.user();
            BigDecimal f = money(u.get("frozen"));
            if (f.signum() <= 0) throw new Fail(0, "没有可解冻的押金");
            u.put("frozen", "0.00");
            u.put("is_business", 0);
            s.bill(u, f, 8, 0, null, "押金解冻");
            return null;
        });

        r.put("/api/shop/intoshop", q -> {
            JSONObject shop = s.first("shop", x -> is(x, "user_id", q.uid()));
            int type;
            if (shop == null || shop.getIntValue("paid") == 0) type = 1;
            else if (shop.getString("end_time").compareTo(now()) < 0) type = 2;
            else if (shop.getString("shop_name").isEmpty()) type = 3;
            else if (shop.getString("end_time").compareTo(day(30)) < 0) type = 5;
            else type = 4;
            return o("type", type);
        });
        r.put("/api/shop/shopprice", q -> s.get("config", "shop"));
        r.put("/api/shop/firstyear", q -> {
            JSONObject shop = Shops.shop(s, q.uid());
            if (shop.getIntValue("free_used") == 1) throw new Fail(0, "首年免费已使用");
            shop.put("free_used", 1);
            extendShop(shop);
            return null;
        });
        r.put("/api/shop/feeorder", q -> {
            JSONObject u = q.user();
            JSONObject o = s.add("pay_order", o("order_no", s.digits(18), "user_id", u.getString("id"), "kind", "shop",
                    "amount", money(s.get("config", "shop").get("shop_price")).toPlainString(), "paid", 0));
            return o("type", 1, "order_no", o.getString("order_no"));
        });
        r.put("/api/shop/balance", q -> {
            JSONObject u = q.user();
            JSONObject o = orderOf(s, q.s("order_no"), u);
            s.checkPayPwd(u, q.s("user_pay_pwd"));
            apply(s, o, u);
            return null;
        });

        r.put("/api/goods/getgoodslist", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject g : page(s.t("mall_goods"), q.page()))
                l.add(o("goods_id", g.getString("id"), "goods_img", g.getString("goods_img"), "goods_name", g.getString("goods_name"),
                        "market_price", g.getString("market_price"), "goods_type", g.getString("goods_type")));
            return l;
        });
        r.put("/api/goods/getgoodsdetail", q -> {
            JSONObject g = s.row("mall_goods", q.s("goods_id"));
            JSONArray specs = new JSONArray();
            int n = 0;
            for (Map.Entry<String, Object> e : g.getJSONObject("spec").entrySet()) {
                JSONArray items = new JSONArray();
                for (Object v : (Object[]) e.getValue()) items.add(o("item", v, "item_id", String.valueOf(++n)));
                specs.add(o("name", e.getKey(), "list", items));
            }
            return o("goods_gallery", Collections.singletonList(o("image_path", g.getString("goods_img"))),
                    "goods_info", o("goods_id", g.getString("id"), "goods_name", g.getString("goods_name"), "goods_img", g.getString("goods_img"),
                            "market_price", g.getString("market_price"), "content", g.getString("content"), "goods_desc", g.getString("content"),
                            "brand_name", g.getString("brand_name"), "goods_type", g.getString("goods_type"),
                            "sale_num", String.valueOf(s.find("mall_order", x -> is(x, "goods_id", g.get("id"))).size())),
                    "goods_spec_list", specs);
        });
        r.put("/api/goods/get_attr_price", q -> {
            JSONObject g = s.row("mall_goods", q.s("goods_id"));
            return o("goods_id", g.getString("id"), "key", q.s("goods_spec"), "key_name", q.s("goods_spec"),
                    "price", g.getString("market_price"), "sku", q.s("goods_spec"));
        });
        r.put("/api/user/exchange_goods", q -> {
            JSONObject u = q.user();
            JSONObject g = s.row("mall_goods", q.s("goods_id"));
            int num = Math.max(1, q.i("goods_num"));
            int cost = g.getIntValue("market_price") * num;
            if (q.has("real_pay_amount") && q.i("real_pay_amount") != cost) throw new Fail(0, "价格已变动，请刷新");
            if (!q.has("consignee") || !q.has("mobile") || !q.has("address")) throw new Fail(0, "请选择收货地址");
            s.checkPayPwd(u, q.s("user_pay_pwd"));
            s.coins(u, -cost, 0);
            s.add("mall_order", q.copy(o("user_id", u.getString("id"), "goods_id", g.getString("id"), "order_sn", s.digits(18),
                    "status", 3, "buy_number", num, "real_pay_amount", String.valueOf(cost), "logistics_company", "", "logistics_no", ""),
                    "sku_id", "consignee", "mobile", "province", "city", "district", "address"));
            return null;
        });
        r.put("/api/user/get_order_list", q -> {
            String uid = q.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : page(newest(s.find("mall_order", x -> is(x, "user_id", uid) && (!q.has("type") || is(x, "status", q.s("type"))))), q.page())) {
                JSONObject g = s.get("mall_goods", x.get("goods_id"));
                l.add(o("order_id", x.getString("id"), "order_sn", x.getString("order_sn"), "goods_id", x.getString("goods_id"),
                        "goods_img", g == null ? "" : g.getString("goods_img"), "goods_name", g == null ? "" : g.getString("goods_name"),
                        "shop_price", g == null ? "" : g.getString("market_price"), "buy_number", x.getString("buy_number"), "add_time", x.getString("add_time")));
            }
            return l;
        });
        r.put("/api/user/delete_order", q -> { s.t("mall_order").remove(Account.mine(s, "mall_order", q.s("order_id"), q.uid())); return null; });
        r.put("/api/user/del_order_list", q -> { String uid = q.uid(); s.t("mall_order").removeIf(x -> is(x, "user_id", uid) && is(x, "status", q.s("type"))); return null; });
        r.put("/api/user/get_order_detail", q -> {
            JSONObject x = Account.mine(s, "mall_order", q.s("order_id"), q.uid());
            JSONObject g = s.get("mall_goods", x.get("goods_id"));
            return o("order_info", o("order_id", x.getString("id"), "order_sn", x.getString("order_sn"), "order_status", DETAIL_STATUS[x.getIntValue("status")],
                            "logistics_company", x.getString("logistics_company"), "logistics_no", x.getString("logistics_no"),
                            "consignee", x.getString("consignee"), "mobile", x.getString("mobile"), "province", x.getString("province"),
                            "city", x.getString("city"), "district", x.getString("district"), "address", x.getString("address"),
                            "real_pay_amount", x.getString("real_pay_amount"), "add_time", x.getString("add_time")),
                    "goods_info", o("goods_id", x.getString("goods_id"), "goods_img", g == null ? "" : g.getString("goods_img"),
                            "goods_name", g == null ? "" : g.getString("goods_name"), "shop_price", g == null ? "" : g.getString("market_price"),
                            "buy_number", x.getString("buy_number"), "sku_id", x.getString("sku_id"),
                            "brand_name", g == null ? "" : g.getString("brand_name"), "brand_tel", g == null ? "" : g.getString("brand_tel")));
        });

        r.put("/api/user/abonus", q -> {
            JSONObject u = q.user();
            return o("abonus", money(u.get("abonus")).toPlainString(), "number", String.valueOf(invitees(s, u).size()));
        });
        r.put("/api/user/invitation", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : page(invitees(s, q.user()), q.page()))
                l.add(o("user_id", x.getString("id"), "user_logo", x.getString("avatar"), "real_name", x.getString("nickname"),
                        "num", String.valueOf(invitees(s, x).size())));
            return l;
        });
        r.put("/api/userprofile/exposurerankinglist", q -> rank(s, q, u -> Integer.parseInt(Account.view(s, u, "").getString("exposures"))));
        r.put("/api/userprofile/inviterankinglist", q -> rank(s, q, u -> invitees(s, u).size()));
    }

    /** Mall order list type (3 to ship, 1 shipped, 2 done) as the order detail's order_status (1 to ship, 3 shipped, 5 done). */
    static final String[] DETAIL_STATUS = {"5", "3", "5", "1"};

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String month(String time) { return Integer.parseInt(time.substring(0, 4)) + "-" + Integer.parseInt(time.substring(5, 7)); }

    static String sum(StubServer s, String uid, String type, int billType, String dayPrefix) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (JSONObject b : s.find("bill", x -> is(x, "user_id", uid) && is(x, "type", type) && is(x, "bill_type", billType)
                && (dayPrefix == null || x.getString("create_time").startsWith(dayPrefix))))
            t = t.add(money(b.get("user_money")));
        return t.toPlainString();
    }

    /** A balance payment from one user to another (pay codes, receive codes). */
    static void pay(StubServer s, JSONObject from, JSONObject to, BigDecimal m) {
        if (to == null) throw new Fail(0, "收款人不存在");
        s.transfer(from, to, m, 9, "转账");
        s.add("receipt", o("user_id", to.getString("id"), "user", from.getString("nickname"), "payer_id", from.getString("id"),
                "pay_amount", m.toPlainString(), "pay_time", now()));
        s.notify(to.get("id"), "收款通知", "收到" + from.getString("nickname") + "付款" + m.toPlainString() + "元");
        s.notify(from.get("id"), "付款通知", "向" + to.getString("nickname") + "付款" + m.toPlainString() + "元");
    }

    static JSONObject withdraw(StubServer s, Req q, int payType, String account, String name) {
        JSONObject u = q.user();
        BigDecimal m = q.d("withdraw_amount");
        if (m.signum() <= 0) throw new Fail(0, "请输入提现金额");
        if (account.isEmpty()) throw new Fail(0, "请填写提现账号");
        s.checkPayPwd(u, q.s("pay_password"));
        JSONObject b = s.bill(u, m.negate(), 1, payType, null, "提现");
        s.add("withdraw", o("user_id", u.getString("id"), "amount", m.toPlainString(), "account", account, "name", name,
                "pay_type", payType, "bill_id", b.getString("id"), "state", "pending"));
        return null;
    }

    static BigDecimal price(StubServer s, String identity, int continuity) {
        JSONObject p = s.get("config", "identity").getJSONObject(identity);
        if (p == null) throw new Fail(0, "身份不存在");
        return money(continuity == 1 ? p.get("continuity_money") : p.get("money"));
    }

    static void grant(StubServer s, JSONObject u, String identity, int continuity) {
        u.put("is_" + identity, 1);
        if (identity.equals("senior") || identity.equals("delegate")) {
            String end = u.getString(identity + "_end_time");
            Calendar c = Calendar.getInstance();
            try { if (end.compareTo(now()) > 0) c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end)); } catch (Exception ignored) { }
            c.add(Calendar.YEAR, 1);
            u.put(identity + "_end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
            u.put("is_" + identity + "_renew", continuity == 1 ? 1 : 0);
        }
        s.notify(u.get("id"), "开通成功", "您已开通" + identity);
    }

    static void deposit(StubServer s, JSONObject u, int payType) {
        if (u.getIntValue("is_business") == 1) throw new Fail(0, "已缴纳押金");
        BigDecimal m = money(s.get("config", "identity").getJSONObject("coupon").get("money"));
        s.bill(u, m.negate(), 7, payType, null, "押金冻结");
        u.put("frozen", money(u.get("frozen")).add(m).toPlainString());
        u.put("is_business", 1);
    }

    static void extendShop(JSONObject shop) {
        Calendar c = Calendar.getInstance();
        try { if (shop.getString("end_time").compareTo(now()) > 0) c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shop.getString("end_time"))); }
        catch (Exception ignored) { }
        c.add(Calendar.YEAR, 1);
        shop.put("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
        shop.put("paid", 1);
    }

    /** doPay/doAliPay: type 1 top up, 2 membership, 3 task budget, 4 deposit. The order stays unpaid. */
    static JSONObject order(StubServer s, Req q, int channel) {
        JSONObject u = q.user();
        int type = q.i("type");
        JSONObject o = o("order_no", s.digits(18), "user_id", u.getString("id"), "channel", channel, "paid", 0);
        switch (type) {
            case 1: o.put("kind", "topup"); o.put("amount", q.d("order_amount").toPlainString()); break;
            case 2: o.put("kind", "identity"); o.put("identity", q.s("identity")); o.put("continuity", q.i("continuity"));
                o.put("amount", price(s, q.s("identity"), q.i("continuity")).toPlainString()); break;
            case 3: o.put("kind", "task"); o.put("task_id", q.s("task_id")); o.put("task_type", q.s("task_type"));
                o.put("amount", q.d("order_amount").toPlainString()); break;
            case 4: o.put("kind", "deposit"); o.put("amount", money(s.get("config", "identity").getJSONObject("coupon").get("money")).toPlainString()); break;
            default: throw new Fail(0, "支付类型错误");
        }
        if (money(o.get("amount")).signum() <= 0) throw new Fail(0, "金额错误");
        return s.add("pay_order", o);
    }

    static JSONObject payOrder(StubServer s, Req q, int channel) {
        JSONObject o = orderOf(s, q.s("order_no"), q.user());
        o.put("channel", channel);
        return o;
    }

    static JSONObject orderOf(StubServer s, String no, JSONObject u) {
        JSONObject o = s.first("pay_order", x -> is(x, "order_no", no));
        if (o == null || !is(o, "user_id", u.getString("id"))) throw new Fail(0, "订单不存在");
        if (o.getIntValue("paid") == 1) throw new Fail(0, "订单已支付");
        return o;
    }

    static JSONObject wx(JSONObject o) {
        // prepayid and noncestr both carry the order number here. WeChat Pay instead returns a
        // prepay id from its unified-order call and uses a random nonce string.
        return o("appid", "", "partnerid", "", "prepayid", o.getString("order_no"), "package", "Sign=WXPay",
                "noncestr", o.getString("order_no"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
    }

    /**
     * The order string holds only the order number and amount, unsigned. An Alipay app-payment
     * order string also carries app_id, method, biz_content, sign_type and sign.
     */
    static String ali(JSONObject o) { return "out_trade_no=" + o.getString("order_no") + "&total_amount=" + o.getString("amount"); }

    /** markPaid: the outside payment arrived as a top-up; what it buys is then paid from the balance. */
    static void paid(StubServer s, String no) {
        JSONObject o = s.first("pay_order", x -> is(x, "order_no", no));
        if (o == null || o.getIntValue("paid") == 1) throw new IllegalArgumentException("no unpaid order " + no);
        JSONObject u = s.userById(o.getString("user_id"));
        s.bill(u, money(o.get("amount")), 2, o.getIntValue("channel") == 2 ? 2 : 1, no, "充值");
        apply(s, o, u);
    }

    static void apply(StubServer s, JSONObject o, JSONObject u) {
        BigDecimal m = money(o.get("amount"));
        switch (o.getString("kind")) {
            case "identity": s.bill(u, m.negate(), 6, 0, o.getString("order_no"), "开通"); grant(s, u, o.getString("identity"), o.getIntValue("continuity")); break;
            case "task": Tasks.pay(s, u, o.getString("task_id"), o.getString("task_type"), m); break;
            case "deposit": deposit(s, u, 0); break;
            case "shop": s.bill(u, m.negate(), 6, 0, o.getString("order_no"), "商圈入驻"); extendShop(Shops.shop(s, u.getString("id"))); break;
            default: break;
        }
        o.put("paid", 1);
    }

    static List<JSONObject> invitees(StubServer s, JSONObject u) {
        return s.find("user", x -> is(x, "parent_invite_code", u.getString("invite_code")));
    }

    interface Score { int of(JSONObject u); }

    static JSONObject rank(StubServer s, Req q, Score score) {
        JSONObject me = q.user();
        List<JSONObject> users = new ArrayList<>(s.t("user"));
        users.sort((a, b) -> score.of(b) - score.of(a));
        List<JSONObject> l = new ArrayList<>();
        JSONObject my = null;
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.get(i);
            JSONObject e = o("rank", i + 1, "avatar", u.getString("avatar"), "nickname", u.getString("nickname"),
                    "user_phone", u.getString("user_phone"), "count", String.valueOf(score.of(u)));
            l.add(e);
            if (u == me) my = e;
        }
        return o("list", page(l, q.page()), "my", my);
    }
}
