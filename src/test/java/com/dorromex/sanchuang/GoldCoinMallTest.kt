/*
 * Robolectric tests of the gold-coin mall under 我的: listing goods, exchanging the cup for coins,
 * paying with a pay password that is set up on first use, and tracking the order. Coins and goods
 * rows are edited directly in the server's tables to act as the operator. The address is saved
 * over HTTP with the app's own token. The second test checks, in order, the validations for spec,
 * address and coin balance, and that a rejected order leaves no row.
 */
package com.dorromex.sanchuang

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phone.Phone

@RunWith(RobolectricTestRunner::class)
class GoldCoinMallTest {
    private val phone = Phone()

    @After
    fun stop() = phone.server.shutdown()

    /** Registers on the app; the operator credits [coins] gold coins. */
    private fun start(number: String, coins: Int) {
        phone.register(number)
        // Writes gold_coin into the first user row with this phone number, giving 500 coins in the
        // first test and 100 in the second.
        phone.server.rows("user").first { it.getString("user_phone") == number }.put("gold_coin", coins)   // operator row
    }

    /** A default delivery address, saved as the user's phone saves it. */
    private fun addAddress() {
        // Uses the app's current token, so it works only after register has logged in.
        val reply = phone.post("/Api/UserAddress/addUserAddress", "token" to MyApplication.getInstance().token, "consignee" to "张三",
                "phone" to "13800000000", "province" to "广东省", "city" to "广州市", "district" to "天河区", "address" to "天河路1号", "is_default" to "1")
        // A status of 1 means the address was saved; it is marked as the default.
        assertEquals(1, reply.getIntValue("status"))
    }

    /** 我的 → 金币商城 → the cup → 立即兑换 → colour → 确定: ends on the confirm screen. */
    private fun orderCup() {
        phone.tap("tab3")
        phone.tap("ll_shop")
        phone.tapRow("recyclerView", 0)
        phone.tap("btnSubmit")
        phone.tap("白色")
        phone.tap("btnGoodsSubmit")
    }

    @Test
    fun browseOrderAndTrack() {
        start("13800000020", 500)
        addAddress()
        phone.tap("tab3")
        phone.tap("ll_shop")
        val mall = phone.screen()
        // The cup costs 200 coins, and the balance check at the end relies on that price.
        assertTrue(mall, mall.contains("保温杯") && mall.contains("200") && mall.contains("雨伞"))
        phone.back()
        orderCup()
        assertEquals("ConfirmOrderActivity", phone.screenName)
        // The first submit goes to pay-password setup. Once the SMS code and password 123456 are
        // entered, submit is tapped again and the same password pays.
        phone.tap("btnSubmit")                       // no pay password yet
        assertEquals("PwdPayaActivity", phone.screenName)
        phone.tap("tv_sms_code")
        phone.type("et_sms_code", phone.server.lastSmsCode("13800000020"))
        phone.type("pswView", "123456")
        phone.tap("btn_submit")
        phone.tap("btnSubmit")
        phone.type("pswView", "123456")
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 订单提交成功"))
        phone.back()                                 // the goods page → the mall
        // 500 coins minus the 200-coin cup leaves 300.
        assertEquals(300, phone.server.rows("user").first { it.getString("user_phone") == "13800000020" }.getIntValue("gold_coin"))

        phone.tap("linExchangeRecords")
        assertTrue(phone.screen().contains("保温杯"))
        phone.tapRow("recyclerView", 0)
        assertEquals("OrderDetailActivity", phone.screenName)
        assertTrue(phone.screen().contains("待发货"))
        phone.back(); phone.back()
        phone.server.rows("mall_goods").first { it.getString("goods_name") == "保温杯" }.put("id", "0")   // the operator takes the cup off: no goods row answers the order
        phone.tap("linExchangeRecords")
        // With no goods row matching the order, the record list still renders its 兑换时间 entries.
        assertTrue(phone.screen().contains("兑换时间"))
    }

    @Test
    fun orderNeedsSpecAddressAndEnoughCoins() {
        start("13800000021", 100)
        phone.tap("tab3")
        phone.tap("ll_shop")
        phone.tapRow("recyclerView", 0)
        phone.tap("btnSubmit")
        phone.tap("btnGoodsSubmit")
        // Confirming with no colour picked is refused before any address or coin check.
        assertTrue(phone.screen().contains("toast: 请选择规格"))
        phone.tap("白色")
        phone.tap("btnGoodsSubmit")
        phone.tap("btnSubmit")
        assertTrue(phone.screen().contains("toast: 请设置地址"))
        addAddress()
        phone.back()
        phone.tap("btnSubmit")                       // the spec stays chosen
        phone.tap("btnGoodsSubmit")
        phone.tap("btnSubmit")
        // 100 coins are less than the cup's 200, so the order is refused.
        assertTrue(phone.screen().contains("toast: 金币余额不足"))
        // A refused order leaves no mall_order row.
        assertTrue(phone.server.rows("mall_order").isEmpty())
    }
}
