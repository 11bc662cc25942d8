/*
 * Robolectric tests of the 商圈 tab: browsing shops by region, searching, following and muting a
 * shop, and opening its goods. The user's side is driven through the app screens. Merchants are
 * set up by calling the server's HTTP API directly, with a token obtained from an SMS-code login.
 * Results are checked both in the screen text and in the server's rows.
 */
package com.dorromex.sanchuang

import com.alibaba.fastjson.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phone.Phone

@RunWith(RobolectricTestRunner::class)
class BusinessCircleTest {
    private val phone = Phone()

    @After
    fun stop() = phone.server.shutdown()

    /** A merchant signs in by SMS code, joins the business circle (first year free), fills in the shop and posts goods. */
    private fun merchant(number: String, shop: String, vararg goods: String): String {
        // Requests a code so that lastSmsCode has one to return on the next line.
        phone.post("/Api/UserPublic/send_code", "user_phone" to number, "type" to 1)
        // The token in the login reply's data authenticates every later call this merchant makes,
        // and it is returned to callers that need to change the shop again.
        val token = phone.post("/Api/Login/UserLogin", "user_phone" to number, "code" to phone.server.lastSmsCode(number), "type" to 2)
                .getJSONObject("data").getString("token")
        // Joins the business circle before the shop details and goods are posted.
        phone.post("/Api/Shop/firstYear", "token" to token)
        phone.post("/Api/Shop/shopModify", "token" to token, "shop_name" to shop, "mobile" to number, "industry_id" to 1,
                "address" to "天河路1号", "province" to "广东省", "city" to "广州市", "area" to "天河区")
        goods.forEach { phone.post("/Api/ShopGoods/shopGoodsAdd", "token" to token, "goods_name" to it, "goods_price" to "19.90", "goods_content" to "<p>$it 好吃</p>") }
        return token
    }

    /** Registers on the app: it ends on the 商圈 tab. */
    private fun start(number: String) {
        phone.register(number)
    }

    /**
     * Opens search, types the key and submits; callers then read the result list on
     * SearchActivity.
     */
    private fun search(key: String) {
        phone.tap("iv_search")
        phone.type("etSearch", key)
        phone.tap("tvSearch")
    }

    @Test
    fun browseShopsNearMe() {
        start("13800000010")
        merchant("13900000001", "老王烧烤", "羊肉串")
        // The shop is saved again with only the city set to 深圳市, so it lies outside the 广州市/天河区
        // choice below, and the final assertion expects it to be missing.
        merchant("13900000002", "深圳花店").also { phone.post("/Api/Shop/shopModify", "token" to it, "shop_name" to "深圳花店", "mobile" to "13900000002", "city" to "深圳市") }
        phone.tap("ll_city")                          // 当前位置, 北京市, 广东省 → 广州市 → 天河区
        phone.tapRow("rv", 2); phone.tapRow("rv", 0); phone.tapRow("rv", 0)
        assertEquals("MainActivity", phone.screenName)
        val screen = phone.screen()
        assertTrue(screen, screen.contains("天河区") && screen.contains("老王烧烤") && !screen.contains("深圳花店"))
    }

    @Test
    fun searchShops() {
        start("13800000011")
        merchant("13900000001", "老王烧烤")
        merchant("13900000002", "小李花店")
        // Only 老王烧烤 contains 烧烤, so the results must show it and not the flower shop, and row 0 is
        // that shop.
        search("烧烤")
        assertEquals("SearchActivity", phone.screenName)
        val screen = phone.screen()
        assertTrue(screen, screen.contains("老王烧烤") && !screen.contains("小李花店"))
        phone.tapRow("rv", 0)
        assertEquals("ShopDetailActivity", phone.screenName)
    }

    @Test
    fun viewShopFollowUnfollowAndMute() {
        start("13800000012")
        merchant("13900000001", "老王烧烤", "羊肉串")
        search("烧烤")
        phone.tapRow("rv", 0)
        // The new shop has no followers, so the count reads 0 before the follow and 1 after it.
        assertTrue(phone.screen().contains("粉丝数0"))
        phone.tap("ll_focus")
        assertTrue(phone.screen().contains("已关注"))
        assertTrue(phone.screen().contains("粉丝数1"))
        phone.tap("iv_right")
        phone.tap("ll0")
        // The mute choice is stored on the single follow row as news_type 2.
        assertEquals(2, phone.server.rows("follow").single().getIntValue("news_type"))
        phone.tap("ll_focus")
        // A second tap on ll_focus unfollows, and the follow row is removed rather than kept.
        assertTrue(phone.server.rows("follow").isEmpty())
    }

    @Test
    fun viewShopGoodsDetail() {
        start("13800000013")
        merchant("13900000001", "老王烧烤", "羊肉串")
        search("烧烤")
        phone.tapRow("rv", 0)
        phone.tapRow("rv", 0)                         // 商品 tab, first goods
        assertEquals("GoodDetailActivity", phone.screenName)
        assertTrue(phone.screen().contains("羊肉串"))
    }
}
