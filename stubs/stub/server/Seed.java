// Stands in for the app's server: the reference data a fresh server starts with (regions, industries,
// platforms, prices, versions, news channels, FAQ, a few gold-coin mall goods). Everything else is
// created through the app or by a test.
package stub.server;

import com.alibaba.fastjson.JSONArray;

import static stub.server.StubServer.o;

class Seed {
    static void run(StubServer s) {
        String[][] regions = {{"1", "0", "北京市"}, {"2", "1", "北京市"}, {"3", "2", "朝阳区"}, {"4", "2", "海淀区"},
                {"5", "0", "广东省"}, {"6", "5", "广州市"}, {"7", "6", "天河区"}, {"8", "6", "越秀区"},
                {"9", "5", "深圳市"}, {"10", "9", "南山区"}, {"11", "9", "福田区"}};
        for (String[] r : regions) s.add("region", o("id", r[0], "parent_id", r[1], "region_name", r[2]));
        String[] industries = {"餐饮美食", "休闲娱乐", "丽人美发", "教育培训", "生活服务", "购物零售"};
        for (String n : industries) s.add("industry", o("industry_name", n));
        String[] platforms = {"微信", "微博", "QQ空间", "抖音", "今日头条"};
        for (String n : platforms) s.add("platform", o("name", n));
        String[][] others = {{"美团", "#FFC300"}, {"饿了么", "#0091FF"}, {"大众点评", "#FF6633"}};
        for (String[] n : others) s.add("other_platform", o("name", n[0], "color", n[1], "icon", "", "industry_id", ""));
        s.add("config", o("id", "price", "pay_money", "100", "read_price", "0.1", "max_get_money", "1", "answer_price", "0.5",
                "budget_question", "100", "question_unival", "0.5", "budget_survey", "100", "survey_unival", "0.5"));
        s.add("config", o("id", "identity",
                "senior", o("money", "99", "continuity_money", "79"), "delegate", o("money", "299", "continuity_money", "269"),
                "agent", o("money", "999", "continuity_money", "899"), "franchisee", o("money", "1999", "continuity_money", "1799"),
                "coupon", o("money", "500", "continuity_money", "500")));
        s.add("config", o("id", "shop", "shop_price", "365", "price_introduction", "商圈入驻一年，首年免费体验"));
        s.add("config", o("id", "version", "versionCode", "1", "updateLog", "", "downurl", ""));
        JSONArray channels = new JSONArray();
        channels.add("头条"); channels.add("科技"); channels.add("财经"); channels.add("生活");
        s.add("config", o("id", "news", "channels", channels));
        s.add("faq", o("title", "如何充值？", "question_url", "/Home/Index/agreement/id/36"));
        s.add("faq", o("title", "如何提现？", "question_url", "/Home/Index/agreement/id/37"));
        s.add("mall_goods", o("goods_name", "保温杯", "goods_img", "", "market_price", "200", "goods_type", "1",
                "content", "<p>304不锈钢保温杯</p>", "brand_name", "三创", "brand_tel", "400-000-0000",
                "spec", o("颜色", new String[]{"白色", "黑色"})));
        s.add("mall_goods", o("goods_name", "雨伞", "goods_img", "", "market_price", "120", "goods_type", "1",
                "content", "<p>折叠雨伞</p>", "brand_name", "三创", "brand_tel", "400-000-0000", "spec", o()));
    }
}
