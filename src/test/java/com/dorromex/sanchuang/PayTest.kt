/*
 * Robolectric tests drive the app's payment and wallet screens through Phone (tapping, typing,
 * scanning, going back and reading the screen as text), then check the result in the server's
 * tables, such as the balances in the user rows. A second user is played by Other, which logs in
 * by SMS code, calls server routes with its own token and can open a websocket whose messages
 * queue in its inbox. Every test first registers ME. Outside payments are completed by calling
 * markPaid on the newest order. waitUntil polls for asynchronous results, such as a socket coming
 * online.
 */
package com.dorromex.sanchuang

import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phone.Phone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Scan, pay, collect and the wallet: the app's user is ME; the other side is another user's phone over HTTP and /ws. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    /**
     * JUnit builds a new PayTest for every test method, so each test gets a fresh Phone and its
     * own server.
     */
    private val phone = Phone()
    private val http = OkHttpClient()

    /**
     * Shuts down the server that this test's Phone started, after every test.
     */
    @After
    fun stop() = phone.server.shutdown()

    @Test
    fun scanAsksForARealNameBeforeAPayCodeAndHandsOnToMyPayCode() {
        phone.register(ME)
        // Eighteen digits is the length of a pay code (requestedPayment asserts 18). An unverified
        // user therefore stays on the scan screen and sees the verification prompt.
        scan("1".repeat(18))                          // a customer's pay code, but I am not verified
        assertEquals("ScanActivity", phone.screenName)
        assertTrue(phone.screen().contains("去认证"))
        // After the prompt is dismissed, tv_pay_code leads on to the pay code screen. Going back
        // from there lands on the tabs, not on the scan screen.
        phone.tap("btn_cancel")
        phone.tap("tv_pay_code")
        assertEquals("PayCodeActivity", phone.screenName)
        phone.back()
        assertEquals("MainActivity", phone.screenName)
    }

    @Test
    fun payAMerchantsReceiveCode() {
        phone.register(ME)
        topUp("100")
        val shop = Other(SHOP)
        // The receive code is created with an empty amount, so the pay screen opened from it asks
        // for one.
        shop.call("/Api/wallet/receive_code", "money" to "")
        // The real scan below only works once ME is verified; without verification the scan stops
        // at the prompt seen in the first test.
        verifyMe()
        scan("{x}")                                   // braces but no JSON: handled as an unknown code
        assertEquals("MainActivity", phone.screenName)
        assertTrue(phone.screen().contains("toast: 店铺不存在"))
        // This is the JSON that the receive_code route puts into its QR image: the shop's newest
        // code and its empty amount.
        scan(JSONObject().fluentPut("code", lastCode(shop.id)).fluentPut("money", "").toJSONString())
        assertEquals("PayActivity", phone.screenName)
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 请输入付款金额"))
        phone.type("et_money", "8.5")
        phone.tap("btn_submit")
        // ME has no pay password yet, so the first submit leads to setting one. The payment is
        // then submitted again and confirmed with that password.
        setPayPasswordWhenAsked()
        phone.tap("btn_submit")
        enterPayPassword()
        assertEquals("MainActivity", phone.screenName)
        // 100.00 minus 8.50 leaves 91.50, and the shop's balance of 0.00 becomes 8.50.
        assertEquals("91.50", user(ME).getString("money"))
        assertEquals("8.50", user(SHOP).getString("money"))
    }

    @Test
    fun confirmAPaymentTheMerchantRequested() {
        phone.register(ME)
        topUp("100")
        val shop = requestedPayment("12.50")
        // The amount the merchant asked for is already filled in on the confirmation screen.
        assertTrue(phone.screen().contains("[et_money] 12.50"))
        phone.tap("btn_submit")
        setPayPasswordWhenAsked()
        phone.tap("btn_submit")
        enterPayPassword()
        // After paying, the app returns to the pay code screen where requestedPayment started.
        assertEquals("PayCodeActivity", phone.screenName)
        // 100.00 minus 12.50 is 87.50.
        assertEquals("87.50", user(ME).getString("money"))
        assertEquals("12.50", user(shop.id).getString("money"))
    }

    @Test
    fun merchantCollectsFromACustomersPayCode() {
        phone.register(ME)
        // The buyer tops up 30 and sets the pay password by calling the routes directly, not
        // through screens.
        val buyer = Other(BUYER).apply { topUp("30"); setPayPassword() }
        val code = buyer.call("/Api/wallet/payment").getJSONObject("data").getString("code")
        // The socket is opened before the scan so that the collection request sent after
        // submitting lands in the buyer's inbox.
        val socket = buyer.listen()
        verifyMe()
        scan(code)
        assertEquals("ScanResultActivity", phone.screenName)
        // The test waits until my socket is registered online before submitting, because the
        // request reaches the buyer through it.
        waitUntil("the merchant's socket") { phone.server.online(myId()) }
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 请输入付款金额"))
        phone.type("et_money", "6")
        phone.tap("btn_submit")

        // The poll waits up to 10 seconds. If nothing arrives it returns null, and the !! ends the
        // test with an exception.
        val info = buyer.inbox.poll(10, TimeUnit.SECONDS)!!.getJSONObject("info")
        assertEquals("receive_money", info.getString("type"))
        assertEquals("6.00", info.getString("money"))
        // The buyer confirms by sending back the trade numbers, amount and payee from the pushed
        // info, plus the pay password. call asserts status 1.
        buyer.call("/Api/wallet/Call_receive", "payment_trade" to info.getString("payment"), "receive_trade" to info.getString("receive"),
                "money" to info.getString("money"), "receive_user" to info.getString("receive_user"), "payment_password" to PWD)
        socket.close(1000, null)
        // The buyer pays 6.00, leaving 30.00 − 6.00 = 24.00.
        assertEquals("6.00", user(ME).getString("money"))
        assertEquals("24.00", user(BUYER).getString("money"))
    }

    @Test
    fun receiveCodeWithAndWithoutAnAmount() {
        phone.register(ME)
        openReceiveCode()
        // Opening the screen creates a code without an amount, and the amount row stays hidden.
        assertEquals("", lastCodeRow(myId()).getString("money"))
        assertNull(phone.find("ll_money"))
        phone.tap("tv_set_money")
        phone.type("et_money", "20")
        phone.tap("btn_submit")
        // Setting an amount keeps the user on the same screen but shows the amount row. It also
        // adds a newer code row carrying "20", which lastCodeRow picks up.
        assertEquals("ReceiveCodeActivity", phone.screenName)
        assertNotNull(phone.find("ll_money"))
        assertEquals("20", (phone.find("tv_money") as TextView).text.toString())
        assertEquals("20", lastCodeRow(myId()).getString("money"))
        phone.tap("tv_save")
        // The image is saved asynchronously, so the test polls for the toast.
        waitUntil("the code image saved") { phone.screen().contains("toast: 图片已保存至") }
    }

    @Test
    fun receiptsLedgerListsWhoPaidMeToday() {
        phone.register(ME)
        openReceiveCode()
        // The buyer's nickname is set so that it can be found in the ledger rows.
        val buyer = Other(BUYER, "老李").apply { topUp("30"); setPayPassword() }
        // My code has no fixed amount, so the 8 sent here is what is charged.
        buyer.call("/Api/wallet/payment_money", "code" to lastCode(myId()), "money" to "8", "payment_password" to PWD)
        phone.tap("ll_account_book")
        assertEquals("AccountBookActivity", phone.screenName)
        val screen = phone.screen()
        // Passing the screen text as the message shows what was on screen when the check fails.
        assertTrue(screen, screen.contains("今日收入 1 笔，共计") && screen.contains("￥8.00"))
        assertTrue(screen, screen.contains("老李") && screen.contains("8.00"))
    }

    @Test
    fun merchantWritesOffACustomersCoupon() {
        phone.register(ME)
        // I publish a coupon (as the publishing screen sends it); a customer exchanges gold coins for it.
        phone.post("/Api/Coupon/couponAdd", "token" to MyApplication.getInstance().token, "coupon_title" to "火锅", "coupon_full" to "100",
                "coupon_deduction" to "20", "start_time" to "2024-01-01", "end_time" to "2099-12-31", "coupon_introduction" to "火锅",
                "industry_id" to "1", "coupon_video" to "", "coupon_img" to "[]", "platform" to "[]", "platform_id" to "", "coupon_num" to "1")
        val buyer = Other(BUYER).apply { setPayPassword() }
        // The gold coins are credited straight into the user row, so the buyer can afford the
        // coupon.
        user(BUYER)["gold_coin"] = 100                                         // operator credit
        buyer.call("/Api/Coupon/couponReceive", "coupon_id" to phone.server.rows("coupon").last().getString("id"), "num" to "1", "user_pay_pwd" to PWD)
        val barCode = phone.server.rows("user_coupon")[0].getString("bar_code")
        // The bar code is 17 characters, one short of a pay code, and scanning it opens the
        // write-off screen instead of the collection screen.
        assertEquals(17, barCode.length)
        val socket = buyer.listen()
        scan(barCode)
        assertEquals("VerbActivity", phone.screenName)
        // The app needs my socket online before submitting; the buyer is told through the sockets.
        waitUntil("the merchant's socket") { phone.server.online(myId()) }
        phone.tap("btn_submit")
        val msg = buyer.inbox.poll(10, TimeUnit.SECONDS)!!
        assertEquals("coupon_verb", msg.getJSONObject("info").getString("type"))
        // Writing the coupon off sets the user_coupon row's state from its initial value to 1.
        assertEquals(1, phone.server.rows("user_coupon")[0].getIntValue("state"))
        socket.close(1000, null)
    }

    @Test
    fun topUpStaysUnpaidUntilPaidThenShowsInBalanceAndBills() {
        phone.register(ME)
        openChange()
        // A newly registered user starts with a balance of ￥0.00.
        assertTrue(phone.screen().contains("￥0.00"))
        phone.tap("btn_topup")
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 请输入充值金额"))
        // An amount of 0.001 is refused with a different toast than an empty field.
        phone.type("et_money", "0.001")
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 请输入正确的充值金额"))
        phone.type("et_money", "50")
        phone.tap("btn_submit")
        // The Alipay step fails in the test environment, so the order is created but stays unpaid
        // and the balance remains 0.00.
        assertTrue(phone.screen().contains("toast: 支付宝支付不可用"))
        assertEquals("0.00", user(ME).getString("money"))

        val order = phone.server.lastOrderNo()
        // Marking the order paid books it as a top-up of 50.00.
        phone.server.markPaid(order)
        phone.back()
        // Going back to the change screen shows the new balance.
        assertTrue(phone.screen().contains("￥50.00"))
        phone.tap("tv_right")
        assertTrue(phone.screen().contains("充值") && phone.screen().contains("+50.00"))
        // After the pull, the list must still hold the top-up only once. Splitting the text on
        // "+50.00" yields one more piece than the number of times it occurs.
        phone.pull("rv", false)
        assertEquals(1, phone.screen().split("+50.00").size - 1)
        phone.tapRow("rv", 0)
        assertEquals("BillDetailActivity", phone.screenName)
        // The bill detail shows the order number of the top-up.
        assertTrue(phone.screen().contains(order))
    }

    @Test
    fun withdrawToAlipayNeedsVerificationAnAccountAndTheBalance() {
        phone.register(ME)
        topUp("50")
        openChange()
        phone.tap("btn_withdraw")
        phone.type("et_money", "20")
        phone.tap("btn_submit")
        // A withdrawal needs real-name verification first, and "是" (yes) opens the verification
        // screen.
        assertTrue(phone.screen().contains("提现需要进行实名认证，是否认证？"))
        phone.tap("是")
        assertEquals("NameVerifyActivity", phone.screenName)
        // Verification is done through the route while that screen is open. Going back then
        // returns to the withdraw screen.
        phone.post("/Api/User/authentication", "token" to MyApplication.getInstance().token, "real_name" to "王小明",
                "id_card" to "110101199001011234", "id_card_front" to "f", "id_card_back" to "b", "id_card_img" to "h")
        phone.back()
        assertEquals("WithdrawActivity", phone.screenName)
        // With no Alipay account on file, submitting opens the account form.
        phone.tap("btn_submit")
        assertEquals("AliAccountActivity", phone.screenName)
        phone.type("tv_ali_account", "wang@example.com")
        phone.tap("tv_smsCode")
        // The SMS code is read from the server instead of a real message.
        phone.type("et_code", phone.server.lastSmsCode(ME))
        phone.tap("btn_submit")
        assertEquals("WithdrawActivity", phone.screenName)
        // 80 is more than the 50.00 balance, so the withdrawal is refused.
        phone.type("et_money", "80")
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 余额不足，无法提现"))
        // A lone "." counts as no amount.
        phone.type("et_money", ".")
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 请输入提现金额"))
        phone.type("et_money", "20")
        phone.tap("btn_submit")
        setPayPasswordWhenAsked()
        phone.tap("btn_submit")
        enterPayPassword()
        // 50.00 − 20.00 = 30.00.
        assertEquals("30.00", user(ME).getString("money"))
        assertEquals("wang@example.com", phone.server.rows("withdraw")[0].getString("account"))
    }

    @Test
    fun walletOverviewGoldCoinsAndQuestions() {
        phone.register(ME)
        val me = user(ME)
        // Both the balance field and a matching coin record are set, so the total and the list
        // agree. The record's time is now, which places it in the current month.
        me["gold_coin"] = 30
        phone.server.insert("coin", JSONObject().fluentPut("user_id", myId()).fluentPut("type", "3")
                .fluentPut("gold_coin", "+30").fluentPut("consume_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())))
        phone.tap("tab3")
        phone.tap("ll_wallet")
        assertEquals("WalletActivity", phone.screenName)
        phone.tap("tv_wallet")
        assertTrue(phone.screen().contains("30"))
        phone.tap("ll_gold")
        assertEquals("MyIconActivity", phone.screenName)
        phone.tap("tv_right")
        // The type "3" record appears as an administrator top-up with +30.
        assertTrue(phone.screen().contains("管理员充值") && phone.screen().contains("+30"))
        phone.back()
        phone.tap("tv_cjwt")
        assertTrue(phone.screen().contains("如何充值？"))
        phone.pull("srl", true)   // load more: the one page is listed once
        // Two pieces after the split means the question appears exactly once.
        assertEquals(2, phone.screen().split("如何充值？").size)
    }

    @Test
    fun aWrongPayPasswordOrTooSmallABalanceMovesNoMoney() {
        phone.register(ME)
        topUp("5")
        // Only 5 has been topped up, so the requested 12.50 cannot be covered.
        val shop = requestedPayment("12.50")
        phone.tap("btn_submit")
        setPayPasswordWhenAsked()
        phone.tap("btn_submit")
        // A wrong password is rejected before the balance is checked. The correct password then
        // fails on the balance.
        enterPayPassword("654321")
        assertTrue(phone.screen().contains("toast: 支付密码错误"))
        phone.tap("btn_submit")
        enterPayPassword()
        assertTrue(phone.screen().contains("toast: 余额不足"))
        // On both failures the app stays on the confirmation screen and neither balance moves.
        assertEquals("PaymentActivity", phone.screenName)
        assertEquals("5.00", user(ME).getString("money"))
        assertEquals("0.00", user(shop.id).getString("money"))
    }

    // ------------------------------------------------------------------ the app's side

    /** From the five tabs: pays [amount] into my balance by Alipay, which a test marks paid, and returns to the tabs. */
    private fun topUp(amount: String) {
        openChange()
        phone.tap("btn_topup")
        phone.type("et_money", amount)
        phone.tap("btn_submit")
        // The top-up does not complete by itself; marking the newest order paid credits the
        // amount.
        phone.server.markPaid(phone.server.lastOrderNo())
        // The loop backs out of however many screens the top-up left open, until the tabs show.
        while (phone.screenName != "MainActivity") phone.back()
    }

    /**
     * The path runs from the tab to the wallet and then to the change screen, asserting that it
     * arrived.
     */
    private fun openChange() {
        phone.tap("tab3")
        phone.tap("ll_wallet")
        phone.tap("tv_wallet")
        phone.tap("ll_money")
        assertEquals("ChangeActivity", phone.screenName)
    }

    /**
     * tv_receive_code on the wallet screen is what opens the pay code screen.
     */
    private fun openPayCode() {
        phone.tap("tab3")
        phone.tap("ll_wallet")
        phone.tap("tv_receive_code")
        assertEquals("PayCodeActivity", phone.screenName)
    }

    private fun openReceiveCode() {
        openPayCode()
        phone.tap("ll_receive_code")
        assertEquals("ReceiveCodeActivity", phone.screenName)
    }

    /** My pay code is shown; a merchant asks [money] of it and sends the request to my phone: the confirmation opens. */
    private fun requestedPayment(money: String): Other {
        openPayCode()
        // Each new pay code replaces the user's earlier ones, so the last row for me is the code
        // currently shown.
        val code = phone.server.rows("paycode").last { it.getString("user_id") == myId() }.getString("code")
        assertEquals(18, code.length)
        // The merchant's request is delivered to my socket, so it must be online before the
        // request is sent.
        waitUntil("my socket") { phone.server.online(myId()) }
        val shop = Other(SHOP)
        // The receive_money route records an unpaid trade and returns its numbers. The type is
        // added so the app treats the message as a payment request.
        val request = shop.call("/Api/wallet/receive_money", "code" to code, "money" to money).getJSONObject("data")
        request["type"] = "receive_money"
        // The shop's socket forwards the request to the payer named in the trade, which is me.
        shop.listen().apply { send(JSONObject().fluentPut("to_user_id", request.getString("payment_user_id")).fluentPut("info", request).toJSONString()) }
        // The payment screen opens only when the pushed request arrives.
        waitUntil("the payment screen") { phone.screenName == "PaymentActivity" }
        return shop
    }

    /** 我的 → scan: the camera reads the code. */
    private fun scan(result: String) {
        phone.tap("tab3")
        phone.tap("iv_scan")
        phone.scan(result)
    }

    /** I verify my real name, sent as the verification screen sends it (MyPageTest goes through that screen); the + tab reloads my user. */
    private fun verifyMe() {
        phone.post("/Api/User/authentication", "token" to MyApplication.getInstance().token, "real_name" to "王小明",
                "id_card" to "110101199001011234", "id_card_front" to "f", "id_card_back" to "b", "id_card_img" to "h")
        phone.tap("tab_plus")
    }

    /** The pay-password dialog sends a user without one to set it: by SMS code. */
    private fun setPayPasswordWhenAsked() {
        assertTrue(phone.screen().contains("toast: 请设置交易密码"))
        assertEquals("PwdPayaActivity", phone.screenName)
        phone.tap("tv_sms_code")
        phone.type("et_sms_code", phone.server.lastSmsCode(ME))
        phone.type("pswView", PWD)
        phone.tap("btn_submit")
    }

    private fun enterPayPassword(pwd: String = PWD) {
        phone.type("pswView", pwd)
        phone.tap("btn_submit")
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        // The check runs at most 100 times, about ten seconds of sleeping; after that the test
        // fails with the message for what.
        for (i in 0 until 100) {
            phone.settle()
            if (done()) return
            Thread.sleep(100)
        }
        fail("waited in vain for $what")
    }

    /**
     * Matches either the phone number or the id. If no row matches, first throws.
     */
    private fun user(idOrPhone: String) = phone.server.rows("user").first { it.getString("user_phone") == idOrPhone || it.getString("id") == idOrPhone }

    private fun myId() = user(ME).getString("id")

    /**
     * Returns the last matching row, which is the newest code the user made.
     */
    private fun lastCodeRow(userId: String) = phone.server.rows("receivecode").last { it.getString("user_id") == userId }

    private fun lastCode(userId: String) = lastCodeRow(userId).getString("code")

    // ------------------------------------------------------------------ the other user's phone

    private inner class Other(val number: String, nickname: String = "用户$number") {
        val token: String
        val id: String
        val inbox = LinkedBlockingQueue<JSONObject>()

        init {
            phone.post("/Api/UserPublic/send_code", "user_phone" to number, "type" to "1")
            token = phone.post("/Api/Login/UserLogin", "user_phone" to number, "code" to phone.server.lastSmsCode(number), "type" to "2")
                    .getJSONObject("data").getString("token")
            id = call("/Api/Login/UserInformation", "user_nick_name" to nickname).getJSONObject("data").getString("user_id")
        }

        // Fails the test on any status other than 1, printing the whole reply.
        fun call(path: String, vararg kv: Pair<String, String>): JSONObject {
            val reply = phone.post(path, "token" to token, *kv)
            assertEquals(reply.toJSONString(), 1, reply.getIntValue("status"))
            return reply
        }

        // The reply here goes unchecked; the newest order is then marked paid to credit the
        // amount.
        fun topUp(amount: String) {
            phone.post("/Api/Alipay/doAliPay", "token" to token, "order_amount" to amount, "type" to "1")
            phone.server.markPaid(phone.server.lastOrderNo())
        }

        fun setPayPassword() {
            // The SMS code is requested with type "3" before the pay password is set, and
            // SetPaymentPwd checks that code.
            phone.post("/Api/UserPublic/send_code", "user_phone" to number, "type" to "3")
            call("/api/user/SetPaymentPwd", "user_phone" to number, "code" to phone.server.lastSmsCode(number), "pay_password" to PWD)
        }

        /** Opens this user's socket; what arrives goes to [inbox]. */
        fun listen(): WebSocket {
            // The server URL's "http" becomes "ws", and the socket is registered under this user's
            // id.
            val ws = http.newWebSocket(Request.Builder().url(phone.server.url().replace("http", "ws") + "/ws?user_id=$id").build(),
                    object : WebSocketListener() {
                        override fun onMessage(webSocket: WebSocket, text: String) {
                            // Each text message is parsed as JSON and queued for the test to poll.
                            inbox.add(JSON.parseObject(text))
                        }
                    })
            // The method returns only once the server lists this user as online, so messages sent
            // afterwards are not missed.
            waitUntil("$number's socket") { phone.server.online(id) }
            return ws
        }
    }

    companion object {
        /**
         * These are the phone numbers of the three users: the app's user, the merchant and the
         * buyer. PWD is the pay password they all set.
         */
        const val ME = "13800000101"
        const val SHOP = "13800000102"
        const val BUYER = "13800000103"
        const val PWD = "123456"
    }
}
