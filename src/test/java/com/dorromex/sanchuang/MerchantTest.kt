/*
 * Walks the merchant jobs reached from the app's posting tab, including value-added service
 * requests, deposits, coupon publishing, the business circle, shop info and goods, activities,
 * self-media and ad implants, asserting both screens and server rows. `hub` registers the user and
 * may mark them verified; `merchant` and `openShop` build on it, and `wallet` adds a pay password
 * and a paid balance. Other users' steps and operator steps go through `api` and by writing rows
 * on `phone.server` directly. Asynchronous uploads are awaited by reading a form field via
 * `ReflectionHelpers` inside `phone.until`.
 */
package com.dorromex.sanchuang

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import phone.Phone
import java.net.URL
import javax.imageio.ImageIO

/** The posting hub's merchant jobs: ad implants, self-media, coupons, deposit, shops and services. */
@RunWith(RobolectricTestRunner::class)
class MerchantTest {
    /**
     * Each test gets a fresh `Phone` and server; `stop` shuts the server down after each test.
     */
    private val phone = Phone()

    @After
    fun stop() = phone.server.shutdown()

    /** This user's phone calling the server directly (for what other jobs do: verification, top-up, pay password). */
    private fun api(path: String, vararg kv: Pair<String, String>, token: String = MyApplication.getInstance().token): JSONObject {
        // The token goes first and the given pairs follow. Its default is read from the app
        // whenever `api` is called, so it follows whoever is signed in at that moment.
        return phone.post(path, "token" to token, *kv)
    }

    /** Another user's phone logs in by SMS code; returns its token. */
    private fun otherPhone(number: String = "13900000009"): String {
        api("/api/userpublic/send_code", "user_phone" to number, "type" to "1")
        // The login reply's data object carries the new session token.
        return api("/api/login/userlogin", "user_phone" to number, "type" to "2", "code" to phone.server.lastSmsCode(number))
            .getJSONObject("data").getString("token")
    }

    /**
     * `single` fails if no row, or more than one row, has this user's phone number.
     */
    private fun me() = phone.server.rows("user").single { it.getString("user_phone") == number }

    /**
     * Every helper that looks up the current user reads this number.
     */
    private var number = "13900000001"

    /** A registered user on the 发布 tab; [verified]: real-name verified, and the enterprise verification passed by the operator. */
    private fun hub(verified: Boolean = true) {
        phone.register(number)
        if (verified) {
            // Submits the enterprise verification as the user would; the next line marks it
            // passed, as the operator would.
            api("/api/user/company_certification", "company_name" to "三创小店", "id_card" to "110101199001011234", "real_name" to "张三")
            me().put("company_type", 2)
        }
        // Opens the posting tab, where every test that uses `hub` begins.
        phone.tap("iv")
    }

    /** Pay password 123456 and a balance topped up by a paid outside order. */
    private fun wallet(amount: String) {
        api("/api/userpublic/send_code", "user_phone" to number, "type" to "3")
        // The code requested with type 3 is spent here on the pay password, so these two calls
        // must stay in order.
        api("/api/user/setpaymentpwd", "code" to phone.server.lastSmsCode(number), "pay_password" to "123456")
        api("/api/wxpay/dopay", "type" to "1", "order_amount" to amount)
        // A WeChat top-up counts only once its order is marked paid; marking the last order
        // credits the amount.
        phone.server.markPaid(phone.server.lastOrderNo())
    }

    private fun fragment(cls: String): Fragment =
        (phone.top() as FragmentActivity).supportFragmentManager.fragments.first { it.javaClass.simpleName == cls }

    private fun text(id: String) = (phone.find(id) as TextView).text.toString()

    private fun dates(start: String, end: String) {
        // Each picker is confirmed with the value it offers first.
        phone.tap(start); phone.tap("确定")
        phone.tap(end); phone.tap("确定")
    }

    @Test
    fun p14RequestAValueAddedService() {
        hub(verified = false)
        phone.tap("iv_zzfw")
        assertEquals("AddedServicesActivity", phone.screenName)
        phone.tap("btn_submit")
        // The first submit comes before a type is chosen, so the type check fires first.
        phone.shows("toast: 请选择类型")
        phone.tap("ll_type")
        phone.tap("tv_3")
        phone.type("et_contact", "张三")
        phone.tap("btn_submit")
        phone.shows("toast: 请输入电话")
        phone.type("et_mobile", "13911112222")
        phone.tap("btn_submit")
        val row = phone.server.rows("service").single()
        // Choosing `tv_3` stores type "3".
        assertEquals("3", row.getString("type"))
        assertEquals("张三", row.getString("contacts"))
        assertEquals("MainActivity", phone.screenName)
    }

    @Test
    fun p10PayDepositByBalanceThenRelease() {
        // The deposit needs verification, which the default `hub` provides.
        hub()
        wallet("600")
        phone.tap("tv_fb_djq"); phone.tap("tv_right")
        assertEquals("InstructionsActivity", phone.screenName)
        phone.tap("btn_submit")
        assertEquals("CashDepositActivity", phone.screenName)
        // The deposit is ￥500; with the 600 topped up, the balance path can pay it.
        phone.shows("￥500")
        phone.tap("btn_pay")
        phone.shows("toast: 请先阅读并同意《发布协议》")
        // The agreement must be ticked before any pay method takes effect; `ll_balance` selects
        // paying from the balance.
        phone.tap("check_pro"); phone.tap("ll_balance"); phone.tap("btn_pay")
        phone.type("pswView", "123456"); phone.tap("btn_submit")
        assertEquals("InstructionsActivity", phone.screenName)
        assertEquals(1, me().getIntValue("is_business"))
        assertEquals("100.00", me().getString("money"))
        // Worked split: 600 minus the 500 deposit leaves 100.00 spendable, and the 500.00 moves to
        // frozen.
        assertEquals("500.00", me().getString("frozen"))

        phone.tap("tv_relieve"); phone.tap("btn_submit")
        assertEquals("TicketActivity", phone.screenName)
        assertEquals(0, me().getIntValue("is_business"))
        // Release drops the merchant flag and returns the frozen 500 to make 600.00 again.
        assertEquals("600.00", me().getString("money"))
    }

    @Test
    fun p10WeChatDepositStaysUnpaidUntilPaid() {
        hub()
        phone.tap("tv_fb_djq"); phone.tap("btn_submit")
        // Publishing a coupon without a deposit sends the user to the deposit screen with this
        // prompt.
        phone.shows("toast: 请先缴纳保证金")
        assertEquals("CashDepositActivity", phone.screenName)
        // Without `ll_balance` the WeChat path is used, so an order is created and left unpaid.
        phone.tap("check_pro"); phone.tap("btn_pay")
        assertEquals("CashDepositActivity", phone.screenName)
        assertEquals(0, me().getIntValue("is_business"))
        phone.server.markPaid(phone.server.lastOrderNo())
        // Marking that order paid flips the merchant flag on the server without any further step
        // in the app.
        assertEquals(1, me().getIntValue("is_business"))
    }

    @Test
    fun p9PublishCoupon() {
        hub(verified = false)
        phone.tap("tv_fb_djq")
        assertEquals("TicketActivity", phone.screenName)
        phone.tap("btn_submit")
        // Unverified users are stopped by a dialog before the form is checked.
        phone.shows("企业发布代金券需进行企业认证")
        phone.tap("btn_cancel")
        phone.back()
        api("/api/user/company_certification", "company_name" to "三创小店", "id_card" to "110101199001011234", "real_name" to "张三")
        me().put("company_type", 2)
        wallet("500")
        // The deposit is paid by API from the 500 balance, so the coupon form opens directly this
        // time.
        api("/api/identity/deposit", "user_pay_pwd" to "123456")
        phone.tap("tv_fb_djq")
        // The activity is captured now so the upload wait below can read its `strList` field.
        val form = phone.top()
        phone.tap("btn_submit")
        phone.shows("toast: 请上传代金券图片")
        phone.pick()
        phone.tapRow("recyclerView", 0)
        // The upload runs in the background; the form's image list fills only when it finishes.
        phone.until("image uploaded") { ReflectionHelpers.getField<List<String>>(form, "strList").isNotEmpty() }
        phone.type("et_title", "满100减20")
        phone.type("et_djq_man", "100"); phone.type("et_djq_dikou", "20")
        dates("tv_time_start", "tv_time_end")
        phone.type("et_djq_jieshao", "全场通用")
        phone.tap("btn_submit")
        // Every field but the quantity is filled, so the quantity is the check that fails.
        phone.shows("toast: 请输入代金券数量")
        phone.type("et_djq_number", "50")
        // Ticks the agreement box, which submitting also requires.
        phone.tap("checkBox")
        phone.tap("btn_submit")

        assertEquals("MainActivity", phone.screenName)
        phone.shows("toast: 发布代金券成功")
        val c = phone.server.rows("coupon").single()
        assertEquals("满100减20", c.getString("coupon_title"))
        assertEquals("50", c.getString("coupon_num"))
        assertTrue(c.getString("coupon_img"), c.getString("coupon_img").contains("/sanchuang/android_images/"))

        // Opening a coupon from shop management reopens the same form for editing.
        phone.tap("tab3"); phone.tap("ll2"); phone.tap("tv2")   // 店铺管理 › 代金券: the coupon edited
        phone.tap("btn0")
        assertEquals("TicketActivity", phone.screenName)
        phone.type("et_title", "满100减25"); phone.type("et_djq_dikou", "25")
        phone.type("et_contact_mobile", "13700000000")
        dates("tv_time_start", "tv_time_end")
        phone.tap("checkBox")
        phone.tap("btn_submit")
        phone.shows("toast: 发布代金券成功")
        // `single` shows that the edit updated the coupon rather than adding a second one.
        val edited = phone.server.rows("coupon").single()
        assertEquals("满100减25", edited.getString("coupon_title"))
        assertEquals("13700000000", edited.getString("telephone"))
    }

    @Test
    fun p11JoinBusinessCircleFirstYearFree() {
        hub(verified = false)
        phone.tap("iv_sq")
        assertEquals("SettledCirclesActivity", phone.screenName)
        phone.shows("首次入驻免费")
        phone.tap("btn_pay")
        // Joining needs verification first, and the dialog says so.
        phone.shows("入驻商圈需完成个人认证")
        phone.tap("btn_cancel")
        api("/api/user/company_certification", "company_name" to "三创小店", "id_card" to "110101199001011234", "real_name" to "张三")
        me().put("company_type", 2)
        // Going back and reopening reloads the screen after the verification changed.
        phone.back(); phone.tap("iv_sq")
        phone.tap("btn_pay")
        phone.shows("toast: 请先阅读并同意《入驻协议》")
        phone.tap("check_pro"); phone.tap("btn_pay")
        assertEquals("StoreInfoActivity", phone.screenName)
        // The first year is free, so joining marks the shop paid without any payment.
        assertEquals(1, phone.server.rows("shop").single().getIntValue("paid"))
    }

    /** A user who has joined the business circle (first year free), on the 发布 tab. */
    private fun merchant() {
        hub()
        // Joins the circle by API, taking the first free year, so the shop row exists with no name
        // yet.
        api("/api/shop/firstyear")
    }

    @Test
    fun p12EditStoreInfo() {
        merchant()
        phone.tap("iv_sq")
        assertEquals("StoreInfoActivity", phone.screenName)
        val form = fragment("StoreInfoFragment")
        phone.tap("btn_submit")
        // An empty form fails on the logo first.
        phone.shows("toast: 请上传店铺logo")
        phone.pick()
        phone.tapRow("recyclerView_logo", 0)
        phone.until("logo uploaded") { ReflectionHelpers.getField<String>(form, "logo").isNotEmpty() }
        phone.type("et_store_name", "三创咖啡")
        phone.type("et_store_content", "现磨咖啡")
        // Picking industry row 0 stores industry id "1".
        phone.tap("tv_industry"); phone.tapRow("rv", 0); phone.tap("btn_submit")
        phone.tap("tv_address")
        // Three taps of row 0 pick each address level in turn, building the line checked next.
        phone.tapRow("rv", 0); phone.tapRow("rv", 0); phone.tapRow("rv", 0)
        phone.shows("北京市北京市朝阳区")
        phone.tap("tv_address_detail")
        // The location is typed as latitude and longitude plus a street line, then confirmed with
        // `tv_right`.
        phone.type("et_lat", "39.9"); phone.type("et_lng", "116.4"); phone.type("et_address", "朝阳路1号"); phone.tap("tv_right")
        phone.tap("btn_submit")
        phone.shows("toast: 请输入联系电话")
        phone.type("et_contact_mobile", "13900000001")
        phone.tap("btn_submit")

        // Once the info is saved, the app moves on to the posting screen.
        assertEquals("PostCirclesActivity", phone.screenName)
        val shop = phone.server.rows("shop").single()
        assertEquals("三创咖啡", shop.getString("shop_name"))
        assertEquals("朝阳路1号", shop.getString("address"))
        assertEquals("1", shop.getString("industry_id"))
        // The logo is stored as an address on the test server, which shows it was uploaded.
        assertTrue(shop.getString("logo").startsWith(phone.server.url()))
        assertEquals("现磨咖啡", shop.getString("brief"))
    }

    @Test
    fun p12StoreInfoTabOfAShopWithoutIndustry() {
        openShop()
        phone.tap("iv_sq"); phone.tap("店铺信息")
        // The name set in `openShop` loads into the form even though the shop has no industry.
        assertEquals("三创咖啡", text("et_store_name"))
    }

    /** A merchant whose shop is filled in: 入驻商圈 opens the posting screen. */
    private fun openShop() {
        merchant()
        // With a name and mobile set, the shop counts as filled in, so 入驻商圈 opens the posting
        // screen.
        phone.server.rows("shop").single().fluentPut("shop_name", "三创咖啡").fluentPut("mobile", number)
    }

    @Test
    fun p13PostBusinessCircleActivity() {
        openShop()
        phone.tap("iv_sq")
        assertEquals("PostCirclesActivity", phone.screenName)
        val form = fragment("ActivitiesFragment")
        phone.type("et_activity_title", "开业大酬宾")
        phone.tap("btn_submit")
        phone.shows("toast: 请上传封面")
        phone.pick()
        phone.tapRow("recyclerView", 0)
        // The cover upload is asynchronous; the fragment's `activity_img` fills when it is done.
        phone.until("cover uploaded") { ReflectionHelpers.getField<String>(form, "activity_img").isNotEmpty() }
        phone.tap("btn_submit")
        phone.shows("toast: 请编辑活动内容或输入活动链接")
        // Switches to the link mode, so a link alone satisfies the content check.
        phone.tap("活动链接")
        phone.type("et_activity_website", "http://127.0.0.1/typo")
        // The title is cleared so the title check can be seen.
        phone.type("et_activity_title", "")
        phone.tap("btn_submit")
        phone.shows("toast: 请输入活动标题")
        phone.type("et_activity_title", "开业大酬宾")
        phone.type("et_activity_website", "http://127.0.0.1/open")   // and the link corrected
        phone.tap("btn_submit")

        assertEquals("MainActivity", phone.screenName)
        val a = phone.server.rows("activity").single()
        assertEquals("开业大酬宾", a.getString("title"))
        // Only the corrected link is stored.
        assertEquals("http://127.0.0.1/open", a.getString("link"))
        assertTrue(a.getString("activity_img").startsWith(phone.server.url()))
    }

    @Test
    fun p13PublishGoodsWithTheEditor() {
        openShop()
        phone.tap("iv_sq"); phone.tap("商品")
        phone.type("et_commodity_name", "拿铁"); phone.type("et_commodity_price", "18")
        phone.pick()
        phone.tapRow("recyclerView", 0)
        // The picture upload is awaited through the goods fragment's field.
        phone.until("picture uploaded") { ReflectionHelpers.getField<String>(fragment("CommodityFragment"), "goods_img").isNotEmpty() }
        phone.tap("ll_shop_introduction")
        // The text is typed into the editor page, and `tv_right` brings it back to the form.
        phone.type("content", "<p>现磨拿铁</p>")   // into the editor page's field
        phone.tap("tv_right")
        phone.tap("checkBox"); phone.tap("btn_submit")

        phone.shows("toast: 商品发布成功")
        val goods = phone.server.rows("goods").single()
        assertEquals("<p>现磨拿铁</p>", goods.getString("goods_content"))
        phone.tap("tab3"); phone.tap("ll2")
        // Shop management lists the goods with its id after 订单号：.
        phone.shows("订单号：" + goods.getString("id"))
    }

    @Test
    fun f20StoreManagementTakesDownAnActivity() {
        openShop()
        // Creates the activity directly, so the test starts in shop management.
        api("/api/businessactivities/activitiesadd", "title" to "周末特惠", "link" to "http://127.0.0.1/w", "activity_img" to "")
        phone.tap("tab3"); phone.tap("ll2")
        assertEquals("StoreManageActivity", phone.screenName)
        phone.tap("tv1")
        phone.shows("周末特惠")
        phone.tap("btn0"); phone.tap("确定")
        // Type 2 is what taking an activity down leaves on its row.
        assertEquals(2, phone.server.rows("activity").single().getIntValue("type"))
    }

    @Test
    fun f21ShopQrCode() {
        openShop()
        phone.tap("tab3")
        phone.tap("ll_shop_code")
        assertEquals("ShopCodeActivity", phone.screenName)
        phone.shows("商家二维码")
        // The QR image is set asynchronously, so the test waits for a drawable.
        phone.until("QR shown") { (phone.find("iv_qr_code") as ImageView).drawable != null }
    }

    @Test
    fun f17SelfMediaApplyEditAndMyTasks() {
        hub()
        // The exposure of this user's forward tasks, which the application asks for.
        phone.server.insert("task", JSONObject().fluentPut("user_id", me().getString("id")).fluentPut("read_count", 5).fluentPut("type", 1))
        phone.tap("tab3"); phone.tap("ll_we_media")
        assertEquals("WeMediaActivity", phone.screenName)
        phone.tap("btn_submit"); phone.tap("ll_wx")
        assertEquals("ApplyForActivity", phone.screenName)
        phone.tap("btn_submit")
        phone.shows("toast: 请选择推广行业")
        // Picks rows 0 and 1 in the industry list; the next assertion shows they are stored as
        // "1,2".
        phone.tap("tv_like"); phone.tapRow("rv", 0); phone.tapRow("rv", 1); phone.tap("btn_submit")
        phone.type("et_friend_number", "300"); phone.type("et_unit_price", "0.2")
        phone.tap("btn_submit")
        phone.shows("toast: 请输入我的优势")
        phone.type("et_explain", "好友多")
        phone.tap("btn_submit")

        val m = phone.server.rows("self_media").single()
        assertEquals("1,2", m.getString("like"))
        // The friend count typed for WeChat becomes the first platform's number.
        assertEquals("300", m.getJSONArray("platforms").getJSONObject(0).getString("number"))
        // Backs out until the main screen whatever depth the application flow left.
        while (phone.screenName != "MainActivity") phone.back()
        // Approval is set directly on the server row, in place of the operator.
        m.put("approved", 1)
        // Switching tabs away and back reloads the tab, so it picks up the approval.
        phone.tap("tab2"); phone.tap("tab3")
        assertEquals("我的自媒体", text("tv_we_media"))   // below the fold
        // Edit: add QQ with its friend count and a new explanation.
        phone.tap("ll_we_media"); phone.tap("ll_qq")
        assertEquals("EditWeMediaActivity", phone.screenName)
        phone.type("et_friend_number", "80"); phone.type("et_explain", "粉丝活跃")
        phone.tap("btn_submit")
        assertEquals("PlatformSelectActivity", phone.screenName)
        assertEquals("粉丝活跃", m.getString("explain"))
        // The QQ entry, platform id "2", holds the new count; the explanation is replaced too.
        assertEquals("80", m.getJSONArray("platforms").map { it as JSONObject }.single { it.getString("platform_id") == "2" }.getString("number"))
        phone.back()
        // Another merchant's phone publishes a self-media task naming this account and pays it by WeChat.
        val other = otherPhone()
        // The other merchant names this account in `self_media_id`, which is a JSON array of ids.
        val task = api("/api/task/addtranspondtask", "type" to "3", "title" to "新店推广", "picture_url" to phone.server.url() + "/p.png",
            "self_media_id" to "[\"${m.getString("id")}\"]", "pay_money" to "150", token = other).getJSONObject("data").getString("task_id")
        api("/api/wxpay/dopay", "type" to "3", "task_id" to task, "task_type" to "3", "order_amount" to "150", token = other)
        // The WeChat payment counts once its order is marked paid.
        phone.server.markPaid(phone.server.lastOrderNo())
        phone.tap("ll_we_media_my")
        assertEquals("MyWeMediaActivity", phone.screenName)
        // Nothing has been spent, so all of the 150 remains and the share shows 100%.
        phone.shows("新店推广", "剩余\n100%")   // none of its 150.00 spent
    }

    @Test
    fun p8PromoteThroughSelfMedia() {
        hub()
        // Another user, on their own phone, applies as a WeChat self-media.
        val other = otherPhone()
        // The other user applies as a WeChat self-media account, so there is one to choose.
        api("/api/selfmedia/addselfmedia", "like" to "1", "platform" to "微信", "click_quote" to "0.5", "explain" to "好友多",
            "number" to "200", "platform_id" to "1", token = other)
        phone.tap("tv_fb_zmt")
        assertEquals("SelfMediaActivity", phone.screenName)
        phone.tap("tvExtension")
        phone.shows("toast: 请选择自媒体")
        // Ticking the listed account clears the "select a self-media" check.
        phone.tap("checkBox"); phone.tap("tvExtension")
        assertEquals("PostSelfMediumActivity", phone.screenName)
        val form = fragment("PostSelfMediumFragment")
        phone.type("et_title", "新品推广")
        phone.pick()
        phone.tap("iv")
        // The picked cover uploads in the background; `picture_url` fills when it is done.
        phone.until("cover uploaded") { ReflectionHelpers.getField<String>(form, "picture_url").isNotEmpty() }
        phone.tap("btn_submit")
        phone.shows("toast: 请阅读并同意《发布协议》")
        phone.tap("cb")
        dates("ll_time_start", "ll_time_end")
        // The dates are set after the agreement, and the next submit opens payment.
        phone.tap("btn_submit")

        assertEquals("PostTaskPayActivity", phone.screenName)
        val t = phone.server.rows("task").single { it.getString("title") == "新品推广" }
        assertEquals(3, t.getIntValue("type"))
        // One account was chosen, so the task names one self-media id.
        assertEquals(1, t.getJSONArray("self_media_id").size)
    }

    /** A trending article an operator put in the news feed. */
    private fun news() = phone.server.insert("news", JSONObject().fluentPut("channel", "头条").fluentPut("title", "春季养生指南")
        .fluentPut("pic", "").fluentPut("time", "2024-03-01").fluentPut("url", phone.server.url() + "/Home/Index/agreement/id/36").fluentPut("content", "<p>多喝水</p>"))

    @Test
    fun p7ImplantAdsIntoTrendingArticleAndPublish() {
        hub()
        news()
        // Sets a user flag straight on the server row before the ad flow begins.
        me().put("is_senior", 1)
        phone.tap("tv_fb_rwzr")
        assertEquals("HotTextActivity", phone.screenName)
        phone.tapRow("rv", 0)
        phone.shows("春季养生指南")
        phone.tap("tv_insert")
        assertEquals("ArticleDetailActivity", phone.screenName)
        // A new top ad's 置顶显示 box keeps its stored (unticked) state when the ad screen opens again.
        phone.tap("ll_model"); phone.tap("ll_add_banner")
        phone.tap("tv_right"); phone.tap("ll_model")
        // The new top ad was saved unticked, and reopening the screen must keep it so.
        assertFalse((phone.find("box") as CheckBox).isChecked)
        phone.tap("tv_right")
        phone.tap("iv_publishorshare"); phone.tap("btn_submit")
        val implant = phone.server.rows("implant").single()
        assertEquals(phone.server.url() + "/Home/Index/agreement/id/36", implant.getString("content_url"))
        // The stored top-ad JSON must carry `is_show_top` 0, matching the unticked box.
        assertTrue(implant.getString("advertisment_top"), implant.getString("advertisment_top").contains("\"is_show_top\":0"))
        // Publishing the implant goes straight on to the task form for the article.
        assertEquals("PostHotTextActivity", phone.screenName)
        val form = fragment("PostHotTextFragment")
        phone.type("et_title", "养生热文")
        phone.pick()
        phone.tap("iv")
        phone.until("cover uploaded") { ReflectionHelpers.getField<String>(form, "picture_url").isNotEmpty() }
        phone.tap("ll_platform"); phone.tapRow("rv", 0); phone.tap("btn_submit")
        phone.type("et_pay_money", "100"); phone.type("et_read_price", "0.1"); phone.type("et_max_get_money", "1")
        phone.tap("btn_submit")
        phone.shows("toast: 请阅读并同意《发布协议》和《发布规则》")
        phone.tap("cb")
        dates("ll_time_start", "ll_time_end")
        phone.tap("btn_submit")

        assertEquals("PostTaskPayActivity", phone.screenName)
        val t = phone.server.rows("task").single()
        assertEquals(2, t.getIntValue("type"))
        // The task points at the implant just made.
        assertEquals(implant.getString("id"), t.getString("implant_advertisment_id"))
        // The picked cover itself is stored behind the task's picture address.
        assertNotNull(ImageIO.read(URL(t.getString("picture_url"))))
    }

    @Test
    fun p7TrendingArticleIsSharedWithItsOwnTitle() {
        hub()
        news()
        phone.tap("tv_fb_rwzr"); phone.tapRow("rv", 0); phone.tap("tv_insert")
        phone.tap("iv_publishorshare"); phone.tap("btn_share"); phone.tap("ll0")
        // The share uses the title of the loaded page instead of the news row's title, followed by
        // the implant's share address.
        phone.shows("shared to Wechat: 新手教程：充值 " + phone.server.rows("implant").single().getString("share_url"))   // 分享 → 微信: the page's own title
    }

    @Test
    fun f22AdImplantStatistics() {
        hub()
        // A type 2 task is created by API, so the statistics have a row to total.
        api("/api/task/addtranspondtask", "type" to "2", "title" to "养生热文", "picture_url" to phone.server.url() + "/p.png",
            "platform_id" to "[\"1\"]", "pay_money" to "100").getJSONObject("data")
        // The counters are set directly on the row so that the totals are known in advance.
        phone.server.rows("task").single().fluentPut("click", 7).fluentPut("forward", 3).fluentPut("exposure", 40)
        phone.tap("tv_fb_rwzr"); phone.tap("tv_right")
        // Checks the full class name, so the test knows exactly which screen `tv_right` opened.
        assertEquals("com.dorromex.sanchuang.ui.fragment3.hot.HotTextActivity", phone.top().javaClass.name)
        phone.shows("植入统计", "养生热文")
        // The three totals show the seeded 7 clicks, 3 forwards and 40 exposures.
        assertEquals(listOf("7", "3", "40"), listOf("tvTotalNum", "tvTotalForwardNum", "tvTotalExposureNum").map { text(it) })
    }
}
