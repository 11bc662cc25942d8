/*
 * Drives the app's coupon screens under Robolectric through the `Phone` helper, while other users'
 * phones are played by posting straight to `phone.server`. The private helpers chain into a fixed
 * order: `signIn` gives a token, `publish` needs a merchant token, `receive` needs a coupon id,
 * `barCode` needs that received id, and `writeOff` needs the bar code plus the merchant's user id.
 * Each test registers a fresh number, seeds state through these helpers, then checks both the
 * screen text gathered by `texts` and the server rows. `stop` shuts the server down after every
 * test.
 */
package com.dorromex.sanchuang

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.ui.coupon.CouponActivity
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phone.Phone

@RunWith(RobolectricTestRunner::class)
class CouponTest {
    /**
     * Each test instance gets its own `Phone`, and with it its own server and rows.
     */
    private val phone = Phone()
    /**
     * Used only to open the WebSocket in `writeOff`.
     */
    private val http = OkHttpClient()

    @After
    fun stop() = phone.server.shutdown()

    /** A call to the server as another user's phone makes it; returns the reply's data. */
    private fun post(path: String, vararg kv: Pair<String, Any>): Any? {
        val reply = phone.post(path, *kv)
        // Any status outside 1 and 2 fails the test, and the failure message is the whole reply,
        // so a rejected seeding call stops the test at once.
        assertTrue(reply.toString(), reply.getIntValue("status") in 1..2)
        return reply["data"]
    }

    /** Another phone signs in by SMS code; returns its token. */
    private fun signIn(number: String): String {
        // Type 1 asks for a login code; the code is then read back from the server's SMS log
        // instead of a real message.
        post("/Api/UserPublic/send_code", "user_phone" to number, "type" to 1)
        val data = post("/Api/Login/userLogin", "user_phone" to number, "code" to phone.server.lastSmsCode(number), "type" to 2)
        return (data as JSONObject).getString("token")
    }

    /** The merchant's phone publishes a coupon (as TicketActivity sends it); returns its id. */
    private fun publish(token: String, title: String, platform: String = "[]", num: Int = 10): String {
        post("/Api/Coupon/couponAdd", "token" to token, "coupon_title" to title, "coupon_full" to "100", "coupon_deduction" to "20",
            "start_time" to "2024-01-01", "end_time" to "2099-12-31", "coupon_introduction" to "${title}介绍", "industry_id" to "1",
            "coupon_video" to "", "coupon_img" to "[\"${phone.server.url()}/img/$title.png\"]", "platform" to platform,
            "platform_id" to "", "coupon_num" to num)
        // The new coupon is taken to be the last row, so this relies on the server appending rows
        // in insert order.
        return phone.server.rows("coupon").last().getString("id")
    }

    /** The operator credits gold coins to the user with this phone number. */
    private fun grantCoins(number: String, coins: Int) =
        phone.server.rows("user").first { it.getString("user_phone") == number }.put("gold_coin", coins)

    /** A customer's phone sets a pay password and exchanges the coupon; returns the received coupon's id. */
    private fun receive(token: String, number: String, couponId: String): String {
        // 100 coins covers the single 20-coin exchange made below.
        grantCoins(number, 100)
        // Type 3 requests the code that `setPaymentPwd` consumes, so these two calls must stay in
        // this order.
        post("/Api/UserPublic/send_code", "user_phone" to number, "type" to 3)
        post("/Api/User/setPaymentPwd", "token" to token, "user_phone" to number, "code" to phone.server.lastSmsCode(number), "pay_password" to "123456")
        post("/Api/Coupon/couponReceive", "token" to token, "coupon_id" to couponId, "num" to 1, "user_pay_pwd" to "123456")
        // As in `publish`, the last row is assumed to be the one just created.
        return phone.server.rows("user_coupon").last().getString("id")
    }

    /**
     * Fails with `NoSuchElementException` if no received coupon has this id.
     */
    private fun barCode(userCouponId: String) = phone.server.rows("user_coupon").first { it.getString("id") == userCouponId }.getString("bar_code")

    /** The merchant's phone writes the coupon off (VerbActivity) and tells the customer over the socket. */
    private fun writeOff(token: String, merchantId: String, code: String) {
        // The reply's data is the customer's user id, and it becomes the socket message's
        // `to_user_id`.
        val customer = post("/Api/UserCoupon/writeOff", "token" to token, "code" to code).toString()
        // `replace` turns the server's http scheme into ws, or https into wss; the socket is
        // opened as the merchant.
        val ws: WebSocket = http.newWebSocket(Request.Builder().url(phone.server.url().replace("http", "ws") + "/ws?user_id=$merchantId").build(), object : WebSocketListener() {})
        ws.send("""{"to_user_id":"$customer","info":{"type":"coupon_verb"}}""")
        // Code 1000 is a normal closure; the message is queued before `close`, so it is sent
        // before the socket shuts.
        ws.close(1000, null)
    }

    /** Registers on the app and closes the update prompt the main screen may open. */
    private fun start(number: String) {
        phone.register(number)
    }

    /**
     * Reads the signed-in user's id from the app's own state, so it is only valid after `start`.
     */
    private fun myId() = MyApplication.getInstance().user_2.user_id.toString()

    private fun openMyCoupons() {
        phone.tap("tab3")
        phone.tap("ll_coupon")
        // Fails if the two taps did not land on the list screen.
        assertEquals("MyCouponActivity", phone.screenName)
    }

    /** The texts of the current screen, also those of rows below the fold a person would scroll to. */
    private fun texts(v: View = phone.top().window.decorView): String = when {
        // Hidden subtrees add nothing, so only the visible tab or drawer content is compared.
        v.visibility != View.VISIBLE -> ""
        // `TextView` is checked before `ViewGroup`, so buttons and edit fields count as text. Each
        // text ends in a newline, which keeps neighbouring texts from running together.
        v is TextView -> v.text.toString() + "\n"
        // Children are walked regardless of where they sit on screen, so rows scrolled out of view
        // are still included.
        v is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /** Lets a pager's or drawer's slide finish: the phone draws no frames, which would run it. */
    private fun slid(id: String) {
        phone.waitFor(0.5)
        // `!!` fails the test if the view is missing.
        phone.find(id)!!.computeScroll()
        phone.settle()
    }

    @Test
    fun couponCentreListsSearchesAndFiltersByPlatform() {
        start("13800000011")
        val merchant = signIn("13900000001")
        // Only this coupon carries the 美团 platform, so the filter below should keep it and drop
        // the other one.
        publish(merchant, "火锅套餐", platform = """[{"platform_id":"1","platform_name":"美团"}]""")
        publish(merchant, "美发代金券")
        phone.top().startActivity(Intent(phone.top(), CouponActivity::class.java))   // nothing in the app opens the coupon centre
        phone.settle()
        var screen = texts()
        // The coupons were published with threshold 100 and deduction 20, which the centre shows
        // as 满100元使用.
        assertTrue(screen, screen.contains("美发代金券") && screen.contains("满100元使用"))   // the newest first

        phone.tap("ll_screening")
        // Every opening and closing of the drawer is followed by `slid`; otherwise its contents
        // stay off screen and `texts` would miss them.
        slid("drawerLayout")
        phone.tap("美团")
        phone.tap("btnSubmit")
        slid("drawerLayout")
        screen = texts()
        assertTrue(screen, screen.contains("火锅套餐") && !screen.contains("美发代金券"))

        phone.tap("ll_screening")
        slid("drawerLayout")
        // Reset clears the platform filter, so the later search result depends only on the
        // keyword.
        phone.tap("btnReset")
        phone.type("etSearch", "美发")
        phone.tap("tvSearch")
        screen = texts()
        assertTrue(screen, !screen.contains("火锅套餐") && screen.contains("美发代金券"))
    }

    @Test
    fun couponDetailShowsLatestReviewAndAllReviews() {
        start("13800000012")
        val merchant = signIn("13900000001")
        val coupon = publish(merchant, "火锅套餐")
        val customer = signIn("13800000099")
        // The nickname is set so the review shows a recognizable author name in the detail screen.
        post("/Api/Login/userInformation", "token" to customer, "user_nick_name" to "老食客")
        val got = receive(customer, "13800000099", coupon)
        // The coupon is written off before the review is added, which mirrors a customer reviewing
        // a coupon they have used.
        writeOff(merchant, phone.server.rows("user").first { it.getString("user_phone") == "13900000001" }.getString("id"), barCode(got))
        post("/Api/CouponEvaluate/evaluateAdd", "token" to customer, "coupon_id" to coupon, "score" to "4.0", "evaluate" to "味道不错",
            "img" to "[]", "receive_coupon_id" to got)

        openMyCoupons()   // no coupon yet: the centre's coupons are recommended
        // Row 0 is the list's header, so row 1 is the first coupon.
        phone.tapRow("rv", 1)
        assertEquals("CouponDetailActivity", phone.screenName)
        var screen = texts()
        listOf("火锅套餐", "火锅套餐介绍", "满100元使用", "老食客", "味道不错").forEach { assertTrue(screen, screen.contains(it)) }

        phone.tap("conComment")
        assertEquals("CouponEvaluateActivity", phone.screenName)
        screen = texts()
        assertTrue(screen, screen.contains("老食客") && screen.contains("味道不错"))
    }

    @Test
    fun exchangeCouponForGoldCoinsChecksQuantityAndPayPassword() {
        start("13800000013")
        // Only 2 coupons exist, so any quantity above 2 must be refused.
        val coupon = publish(signIn("13900000001"), "火锅套餐", num = 2)
        grantCoins("13800000013", 50)
        openMyCoupons()
        phone.tapRow("rv", 1)
        phone.tap("btnSubmit")
        assertEquals("CouponExchangeActivity", phone.screenName)
        // The quantity starts at 1, so two taps make it 3, one more than the 2 available.
        phone.tap("tvPlus"); phone.tap("tvPlus")
        phone.tap("btnSubmit")
        assertTrue(phone.screen().contains("toast: 代金券数量不足"))
        phone.tap("tvSub")
        // One tap down brings the quantity back to 2, the most that can be exchanged.
        assertTrue(phone.screen().contains("共计2件"))

        phone.tap("btnSubmit")   // no pay password yet
        assertEquals("PwdPayaActivity", phone.screenName)
        assertTrue(phone.screen().contains("toast: 请设置交易密码"))
        phone.tap("tv_sms_code")
        phone.type("et_sms_code", phone.server.lastSmsCode("13800000013"))
        phone.type("pswView", "123456")
        phone.tap("btn_submit")
        // After the password is set, the app returns to the exchange screen with the quantity
        // kept.
        assertEquals("CouponExchangeActivity", phone.screenName)

        phone.tap("btnSubmit")
        phone.type("pswView", "123456")
        phone.tap("btn_submit")
        assertTrue(phone.screen().contains("toast: 代金券兑换成功"))
        // Both coupons are received in one exchange, giving two `user_coupon` rows for this
        // coupon.
        assertEquals(2, phone.server.rows("user_coupon").count { it.getString("coupon_id") == coupon })
        // Worked cost: 2 coupons at a deduction of 20 each cost 40 coins, so 50 leaves 10.
        assertEquals(50 - 2 * 20, phone.server.rows("user").first { it.getString("user_phone") == "13800000013" }.getIntValue("gold_coin"))
    }

    @Test
    fun myCouponsListUseAndDelete() {
        start("13800000014")
        // The coupon is received with the app's own token, so it belongs to the user who
        // registered in `start`.
        receive(MyApplication.getInstance().token, "13800000014", publish(signIn("13900000001"), "火锅套餐"))
        openMyCoupons()
        var screen = texts()
        // 立即使用 appears only on coupons the user holds; 立即领取 would mean the list has fallen back to
        // recommendations.
        assertTrue(screen, screen.contains("火锅套餐") && screen.contains("立即使用") && !screen.contains("立即领取"))
        phone.tap("立即使用")
        assertEquals("MyCouponDetailActivity", phone.screenName)
        phone.back()

        phone.holdRow("rv", 1)   // row 0 is the header
        phone.tap("删除")   // the long-press menu's row
        phone.tap("btn_right")  // confirm
        screen = texts()        // no coupon left: the centre's coupons are recommended instead
        assertTrue(screen, screen.contains("火锅套餐") && screen.contains("立即领取") && !screen.contains("立即使用"))
        // The delete reaches the server and does not merely hide the row.
        assertTrue(phone.server.rows("user_coupon").isEmpty())
    }

    @Test
    fun couponCodeShownAndWrittenOffByMerchant() {
        start("13800000015")
        val merchant = signIn("13900000001")
        val got = receive(MyApplication.getInstance().token, "13800000015", publish(merchant, "火锅套餐"))
        openMyCoupons()
        phone.tap("立即使用")
        val code = barCode(got)
        // The bar code the server issued has exactly 17 characters, and the screen shows it after
        // 单号：.
        assertEquals(17, code.length)
        val screen = texts()
        assertTrue(screen, screen.contains("单号：$code") && screen.contains("火锅套餐") && screen.contains("满100元使用"))

        writeOff(merchant, phone.server.rows("user").first { it.getString("user_phone") == "13900000001" }.getString("id"), code)
        // The real sleep gives the socket message time to arrive; `waitFor` then lets the app's
        // own clock run so the toast can appear.
        Thread.sleep(500)   // the socket's message crosses the network
        phone.waitFor(1.0)
        assertTrue(phone.screen().contains("toast: 优惠券核销成功"))
        // State 1 is what a write-off leaves on the received coupon.
        assertEquals(1, phone.server.rows("user_coupon")[0].getIntValue("state"))
    }

    @Test
    fun evaluateUsedCouponNeedsTextAndShowsItsPhotoOnMyReviews() {
        start("13800000016")
        val merchant = signIn("13900000001")
        val got = receive(MyApplication.getInstance().token, "13800000016", publish(merchant, "火锅套餐"))
        writeOff(merchant, phone.server.rows("user").first { it.getString("user_phone") == "13900000001" }.getString("id"), barCode(got))
        openMyCoupons()
        // One swipe of the pager moves from the first tab to 已使用.
        phone.swipe("sp_main")   // 已使用
        phone.tap("立即评价")
        assertEquals("PostEvaluateActivity", phone.screenName)
        phone.tap("btn_submit")
        // The first submit happens before any rating or text is given, so the missing text must be
        // reported.
        assertTrue(phone.screen().contains("toast: 请输入评价内容"))
        // The 4-star rating is stored as the string "4.0", as checked below.
        phone.rate("srb", 4)
        phone.type("et_evalate", "服务很好")
        phone.pick(); phone.tapRow("recyclerView", 0)
        phone.tap("btn_submit")
        // The photo upload is asynchronous, so the test waits until the app has returned to the
        // coupon list.
        phone.until("photo uploaded") { phone.screenName == "MyCouponActivity" }
        slid("sp_main")
        assertTrue(texts().contains("已评价"))
        val review = phone.server.rows("evaluate").single()
        assertEquals("服务很好", review.getString("evaluate"))
        assertEquals("4.0", review.getString("score"))
        assertEquals(myId(), review.getString("user_id"))
        // The review's image address must point into the upload folder, which shows the picked
        // photo was uploaded instead of left local.
        assertTrue(review.getString("img"), review.getString("img").contains("/sanchuang/android_images/"))   // where it went
        phone.swipe("sp_main"); phone.swipe("sp_main")   // 我的评价, with the photo
        slid("sp_main")
        assertTrue(texts().contains("服务很好"))
    }

    @Test
    fun myReviewsListAndDelete() {
        start("13800000017")
        val merchant = signIn("13900000001")
        val me = MyApplication.getInstance().token
        val merchantId = phone.server.rows("user").first { it.getString("user_phone") == "13900000001" }.getString("id")
        // Each pass publishes, receives, uses and reviews its own coupon, so the two reviews
        // belong to different coupons.
        listOf("下次再来", "一般般").forEach { text ->
            val coupon = publish(merchant, "火锅套餐")
            val got = receive(me, "13800000017", coupon)
            writeOff(merchant, merchantId, barCode(got))
            post("/Api/CouponEvaluate/evaluateAdd", "token" to me, "coupon_id" to coupon, "score" to "5.0", "evaluate" to text,
                "img" to "[]", "receive_coupon_id" to got)
        }
        openMyCoupons()
        // Three swipes from the first tab reach the reviews tab.
        phone.swipe("sp_main"); phone.swipe("sp_main"); phone.swipe("sp_main")   // 我的评价
        slid("sp_main")
        var screen = texts()
        assertTrue(screen, screen.contains("下次再来") && screen.contains("一般般"))
        phone.tap("tv_del")      // the newest, 一般般
        phone.tap("btn_right")   // confirm
        screen = texts()
        assertTrue(screen, screen.contains("下次再来") && !screen.contains("一般般"))
        // The server keeps only the review that was not deleted.
        assertEquals("下次再来", phone.server.rows("evaluate").single().getString("evaluate"))
    }

    @Test
    fun aReviewDeleteThatFailsListsNoPageTwice() {
        start("13800000018")
        (1..12).forEach { phone.server.insert("evaluate", JSONObject().fluentPut("user_id", myId()).fluentPut("coupon_id", "1")
            .fluentPut("business_id", "1").fluentPut("score", "5.0").fluentPut("evaluate", "第${it}条好评").fluentPut("img", "")) }
        openMyCoupons()
        phone.swipe("sp_main"); phone.swipe("sp_main"); phone.swipe("sp_main")   // 我的评价
        slid("sp_main")
        // The scrolls bring the end of the list into view so that the pull can load the next page.
        repeat(15) { phone.scroll("rv") }
        phone.pull("rv", true)   // page 2: the two oldest
        val rv = phone.find("rv") as RecyclerView
        // Finds the review behind the first visible delete button and deletes it on the server
        // first, so the app's own delete then fails.
        val shown = (rv.adapter as EvaluateAdapter).data[rv.getChildAdapterPosition(rv.findContainingItemView(phone.find("tv_del")!!)!!)]
        post("/Api/CouponEvaluate/evaluateDelete", "token" to MyApplication.getInstance().token, "id" to shown.id)   // on another phone
        phone.tap("tv_del")
        phone.tap("btn_right")   // 记录不存在
        repeat(15) { phone.scroll("rv") }
        phone.pull("rv", true)
        // A page loaded a second time would push the adapter's count above 12.
        assertEquals(12, (rv.adapter as EvaluateAdapter).data.size)   // no page listed twice
    }

    @Test
    fun merchantSeesCouponsRedeemedThisYear() {
        start("13900000002")
        val me = MyApplication.getInstance().token
        val coupon = publish(me, "火锅套餐")
        val customer = signIn("13800000098")
        // The merchant opens the socket as itself, using `myId`, because this time the registered
        // user is the merchant.
        writeOff(me, myId(), barCode(receive(customer, "13800000098", coupon)))
        // A second coupon is received but never written off, so it must not count among the
        // redeemed coupons.
        receive(customer, "13800000098", coupon)   // received, not yet used
        phone.tap("tab3")
        phone.tap("ll2")
        assertEquals("StoreManageActivity", phone.screenName)
        phone.tap("tv3")
        slid("sp_main")
        val screen = texts()
        // Only the redeemed coupon counts, giving 1张; its deduction and threshold show as ￥20.00
        // and ￥100.00.
        assertTrue(screen, screen.contains("火锅套餐") && screen.contains("1张") && screen.contains("￥20.00") && screen.contains("￥100.00"))
    }
}
