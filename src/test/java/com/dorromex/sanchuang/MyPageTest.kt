/*
 * Robolectric tests of the 我的 tab and the screens it opens: profile, region, addresses, invoice
 * titles, payout account binding, referral code, personal and enterprise verification, settings,
 * invitations, leaderboard, notices, tutorial, mini game and membership. Most tests register the
 * number held in me through myPage, tap views by id through Phone, and then check both the screen
 * and the server's table rows. view() finds a view by resource id anywhere in the top window,
 * optionally limited to one ViewPager page because pages repeat ids. pick() calls phone.pick()
 * before tapping and then waits for the upload to land in the activity's field. registerInvitedBy
 * acts as a second phone over HTTP.
 */
package com.dorromex.sanchuang

import android.content.ClipboardManager
import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import phone.Phone

@RunWith(RobolectricTestRunner::class)
class MyPageTest {
    private val phone = Phone()
    private val me = "13900000001"

    @After
    fun stop() = phone.server.shutdown()

    /** Registers and opens the 我的 tab. */
    private fun myPage(): Phone {
        // Registers with the nickname 小李, which later tests expect to see on screen.
        phone.register(me, "小李")
        phone.tap("tab3")
        return phone
    }

    /**
     * Toasts appear in the screen text with a "toast: " prefix, so this checks for that line.
     */
    private fun toast(text: String) = phone.shows("toast: $text")

    /**
     * Reads the first user row with the given number; by default this is the tester's own row.
     */
    private fun user(phoneNo: String = me): JSONObject = phone.server.rows("user").first { it.getString("user_phone") == phoneNo }

    /** The person picks a photo through the view [id] that opens the gallery; waits until the screen holds its upload in [field]. */
    private fun pick(id: String, field: String) {
        phone.pick(); phone.tap(id)
        // The activity is captured before the wait so that the reflective read keeps targeting
        // this screen even if another opens on top.
        val screen = phone.top()
        // Polls until the named private String field of that activity is non-empty, which happens
        // once the upload reply has been stored.
        phone.until("$id uploaded") { ReflectionHelpers.getField<String>(screen, field).isNotEmpty() }
    }

    private fun pickIdCards() {
        // Fills the front, back and hand-held ID photos in that order; pick() waits for each
        // upload before the next tap.
        pick("iv_id_card1", "id_card_front"); pick("iv_id_card2", "id_card_back"); pick("iv_id_card3", "id_card_img")
    }

    /** The view with this id on pager page [page] (pages repeat the same ids), or the first one for -1. */
    private fun view(id: String, page: Int = -1): View {
        // Turns the id name into the app's resource id; a name that does not resolve gives 0.
        val res = RuntimeEnvironment.getApplication().resources.getIdentifier(id, "id", RuntimeEnvironment.getApplication().packageName)
        val all = ArrayList<View>()
        // Depth-first walk, so matches are collected in layout order and first() returns the
        // earliest in the tree.
        fun walk(v: View) {
            if (v.id == res) all.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(phone.top().window.decorView)
        fun pageOf(v: View): Int {
            var c = v
            // Climbs parents until the ancestor whose parent is a ViewPager, or the top of the
            // tree.
            while (c.parent is View && c.parent !is ViewPager) c = c.parent as View
            // Reads the private position field of the page's ViewPager.LayoutParams. A view
            // outside any pager reports page -1.
            return if (c.parent is ViewPager) ReflectionHelpers.getField<Int>(c.layoutParams, "position") else -1
        }
        // first() throws if nothing matches, so a missing id or page fails the test here.
        return if (page < 0) all.first() else all.first { pageOf(it) == page }
    }

    /**
     * Casts to TextView, so an id that names any other kind of view throws.
     */
    private fun text(id: String, page: Int = -1) = (view(id, page) as TextView).text.toString()

    /** Real-name verification through 认证中心 → 个人认证, with three picked photos. */
    private fun verifyPerson() {
        phone.tap("ll_authentication_center")
        phone.tap("rl_smrz_person")
        phone.type("et_id_name", "李明")
        phone.type("et_id_number", "11010119900307123X")
        pickIdCards()
        phone.tap("btn_submit")
        // Leaves the verification screen so that callers continue from the 我的 tab.
        phone.back()
    }

    /** Another person's phone: registers [number] with an invite code over HTTP. */
    private fun registerInvitedBy(inviteCode: String, number: String, nickname: String) {
        phone.post("/api/userpublic/send_code", "user_phone" to number, "type" to "1")
        val login = phone.post("/api/login/userlogin", "user_phone" to number, "type" to "2", "code" to phone.server.lastSmsCode(number))
        // The invite code ties the new account to the inviter, which gives the bonus and list
        // entries checked in f11 and f12.
        phone.post("/api/login/userinformation", "token" to login.getJSONObject("data").getString("token"),
                "user_nick_name" to nickname, "invite_code" to inviteCode, "user_sex" to "1", "user_age" to "20")
    }

    @Test
    fun f1SummaryShowsProfilePricesAndNoticeBadge() {
        myPage()
        phone.shows("小李", "ID:$me", "99元/年", "299元/年", "￥999", "粉丝·0", "关注·0")
        // The badge sits on page 4 of the tab pager. It reads 1 for the single welcome notice that
        // f13 opens.
        assertEquals("1", text("tv_msg_count", 4))
    }

    @Test
    fun f2EditNicknameNeedsTextAndShowsOnMyPage() {
        myPage().tap("rl_my_info")
        phone.shows("个人信息", "小李", me)
        phone.tap("ll_nickname")
        // An empty nickname must be rejected with a toast and no save.
        phone.type("et_nickname", "")
        phone.tap("tv_right")
        toast("请输入昵称")
        phone.type("et_nickname", "老李")
        phone.tap("tv_right")
        assertEquals("MyInfoActivity", phone.screenName)
        phone.shows("老李")
        // The server row is checked as well as the screen, so the save really reached the server.
        assertEquals("老李", user().getString("nickname"))
        phone.back()
        phone.shows("老李")
    }

    @Test
    fun f2MoreSetsSexAndAgeShownAsTextWithTheRegion() {
        // During registration the region rows 0, 0 and 1 are tapped; the More screen then shows
        // them joined as 北京市北京市海淀区.
        phone.register(me, "小李") { tap("ll_location"); tapRow("rv", 0); tapRow("rv", 0); tapRow("rv", 1) }
        phone.tap("tab3"); phone.tap("rl_my_info"); phone.tap("ll_more")
        phone.shows("北京市北京市海淀区", "保密")
        phone.tap("tv_sex"); phone.tap("rb2")
        phone.tap("tv_age")
        // Types straight into the NumberPicker's own input field before confirming.
        phone.type("android:numberpicker_input", "30")
        phone.tap("确定")
        assertEquals("女", text("tv_sex"))
        assertEquals("30", text("tv_age"))
        // Picking rb2 shows 女 and stores sex "2".
        assertEquals("2", user().getString("sex"))
        assertEquals("30", user().getString("age"))
    }

    @Test
    fun f3AddressAddedWithRegionBecomesDefaultThenDeleted() {
        myPage().tap("rl_my_info")
        phone.tap("ll_deliver_address")
        phone.tap("iv_right")
        phone.tap("btn_submit")
        toast("请输入收货人")
        phone.type("et_consignee", "李明")
        phone.type("tv_phone", "13911112222")
        phone.tap("btn_submit")
        toast("请选择所在地址")
        phone.tap("ll_deliver_address")
        // The same row choice as in the region test produces the 北京市北京市海淀区 text checked next.
        phone.tapRow("rv", 0); phone.tapRow("rv", 0); phone.tapRow("rv", 1)
        phone.shows("北京市北京市海淀区")
        phone.type("et_address", "中关村1号")
        phone.tap("btn_submit")
        assertEquals("DeliverAddressActivity", phone.screenName)
        phone.shows("李明", "13911112222", "中关村1号")
        // The only address becomes the default even though the form had no default choice.
        assertEquals("1", phone.server.rows("address").single().getString("is_default"))

        phone.tap("tv_delete")
        // Deleting asks for confirmation; btn_right confirms it, and the server row goes away.
        phone.tap("btn_right")
        assertTrue(phone.server.rows("address").isEmpty())
        assertFalse(phone.screen().contains("中关村1号"))
    }

    @Test
    fun f4InvoiceTitlesPersonalAndCompanyAreSavedAndReloaded() {
        myPage().tap("rl_my_info")
        phone.tap("ll_invoice_head")
        phone.tap("btn_submit")
        toast("请输入发票抬头")
        phone.type("tv_invoice_title", "李明")
        phone.type("tv_user_email", "li@example.com")
        phone.tap("btn_submit")
        assertEquals("MyInfoActivity", phone.screenName)

        phone.tap("ll_invoice_head")
        assertEquals("李明", text("tv_invoice_title"))
        // Swiping the pager moves to the company form, which adds a tax-number check.
        phone.swipe("sp_main")
        phone.type("tv_company_invoice_title", "三创科技")
        phone.tap("btn_submit")
        toast("请输入税号")
        phone.type("tv_tax_number", "91110000123456789X")
        phone.tap("btn_submit")
        // One invoice row holds both titles: the personal title stays in invoice_title, and the
        // company save adds tax_number.
        val inv = phone.server.rows("invoice").single()
        assertEquals("李明", inv.getString("invoice_title"))
        assertEquals("91110000123456789X", inv.getString("tax_number"))
    }

    @Test
    fun f5AlipayNeedsRealNameThenBindsBySmsCode() {
        myPage().tap("rl_my_info")
        phone.tap("ll_ali_account")
        phone.shows("绑定支付宝需要进行实名认证，是否认证？")
        // Declining the verification prompt leaves the account unbound.
        phone.tap("否")
        phone.back()

        verifyPerson()
        phone.tap("rl_my_info")
        phone.tap("ll_ali_account")
        assertEquals("AliAccountActivity", phone.screenName)
        // After verification the bind screen shows the verified real name.
        phone.shows("李明")
        phone.tap("tv_smsCode")
        phone.type("tv_ali_account", "li@alipay.example")
        // The bind code is sent to the user's own number.
        phone.type("et_code", phone.server.lastSmsCode(me))
        phone.tap("btn_submit")
        assertEquals("MyInfoActivity", phone.screenName)
        phone.shows("li@alipay.example")
        assertEquals("li@alipay.example", user().getString("account"))
    }

    @Test
    fun f6ReferralCodeCopiesInviteLinkAndOpensPoster() {
        myPage().tap("ll_my_qr_code")
        val code = user().getString("invite_code")
        phone.shows("推荐码", code)
        phone.tap("tv_copy")
        toast("复制成功")
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is the invite link, ending in the user's own invite_code.
        assertTrue(clip.getItemAt(0).text.toString().endsWith("?invite_code=$code"))
        // Tapping the nickname on the code screen opens the poster dialog.
        phone.tap("小李")
        assertTrue(phone.screen().contains("-- dialog --"))
    }

    @Test
    fun f7PersonNeedsFieldsAndPhotosThenIsVerified() {
        myPage().tap("ll_authentication_center")
        phone.tap("rl_smrz_person")
        phone.tap("btn_submit")
        toast("请输入姓名")
        phone.type("et_id_name", "李明")
        phone.type("et_id_number", "11010119900307123X")
        // Tapped without phone.pick() first, unlike pick(), so no front photo is uploaded and
        // submit is refused with the front-photo toast.
        phone.tap("iv_id_card1")
        phone.tap("btn_submit")
        toast("请上传身份证正面照")
        pickIdCards()
        phone.tap("btn_submit")
        assertEquals("NameVerifyActivity", phone.screenName)
        assertEquals(View.VISIBLE, phone.find("iv_smrz_verified1")?.visibility)
        val u = user()
        // Passing verification sets user_type to 2.
        assertEquals(2, u.getIntValue("user_type"))
        // Downloads the stored hand-held photo and checks bytes 1 to 3, the PNG signature's
        // letters, so a real image file was uploaded.
        OkHttpClient().newCall(Request.Builder().url(u.getString("id_card_img")).build()).execute().use { assertEquals("PNG", String(it.body()!!.bytes(), 1, 3)) }
    }

    @Test
    fun f7EnterpriseSubmittedGoesToReview() {
        myPage().tap("ll_authentication_center")
        phone.tap("rl_smrz_enterprise")
        phone.tap("btn_submit")
        toast("请输入公司名称")
        phone.type("et_name_enterprise", "三创科技")
        phone.type("et_address_enterprise", "北京市海淀区")
        phone.type("et_principal_enterprise", "李明")
        phone.type("et_contact_way_enterprise", "13911112222")
        phone.type("et_id_name", "李明")
        phone.type("et_id_number", "11010119900307123X")
        pick("iv_add", "business_card"); pickIdCards()
        phone.tap("btn_submit")
        assertEquals("NameVerifyActivity", phone.screenName)
        // Submission marks company_type 1.
        assertEquals(1, user().getIntValue("company_type"))
        phone.tap("rl_smrz_enterprise")
        // Once submitted, opening enterprise verification leads to the waiting screen instead of
        // the form.
        assertEquals("VerifyingActivity", phone.screenName)
    }

    @Test
    fun f8SettingsSetsLoginAndPayPasswords() {
        myPage().tap("ll_setting")
        phone.shows("系统设置", me, "未绑定")
        phone.tap("ll_pwd_reset")
        phone.type("et_password", "abc123")
        phone.type("et_password_2", "abc124")
        phone.tap("btn_submit")
        // Different entries are rejected before anything is sent.
        toast("两次输入的密码不一致")
        phone.type("et_password_2", "abc123")
        phone.tap("btn_submit")
        assertEquals("SettingActivity", phone.screenName)
        // The server stores the login password as typed.
        assertEquals("abc123", user().getString("password"))
        phone.tap("ll_pwd_reset")
        // With a password set, the same entry opens a different screen.
        assertEquals("PwdLoginbActivity", phone.screenName)
        phone.back()

        phone.tap("ll_pwd_pay")
        phone.tap("tv_sms_code")
        phone.type("et_sms_code", phone.server.lastSmsCode(me))
        phone.type("pswView", "123456")
        phone.tap("btn_submit")
        assertEquals("SettingActivity", phone.screenName)
        assertEquals("123456", user().getString("pay_pwd"))
        phone.tap("ll_pwd_pay")
        // With a pay password set, the pay entry also opens a different screen.
        assertEquals("PwdPaybActivity", phone.screenName)
    }

    @Test
    fun f8ChangePhoneBySmsCodesOfOldAndNewNumber() {
        myPage().tap("ll_setting")
        phone.tap("ll_moblile_bd")
        phone.tap("btn_submit")
        // Submitting before any code is entered is refused.
        toast("请输入验证码")
        phone.tap("tv_sms_code")
        phone.type("et_sms_code", phone.server.lastSmsCode(me))
        phone.type("et_phone_new", "13900000009")
        phone.tap("tv_sms_code_new")
        // The new number gets its own code, read from the server like the old one.
        phone.type("et_sms_code_new", phone.server.lastSmsCode("13900000009"))
        phone.tap("btn_submit")
        assertEquals("SettingActivity", phone.screenName)
        // The number is changed in place on the single user row.
        assertEquals("13900000009", phone.server.rows("user").single().getString("user_phone"))
        phone.shows("13900000009")
        phone.waitFor(61.0)   // both code count-downs end after their screen has closed
        // The app must still be on SettingActivity after the 61-second wait.
        assertEquals("SettingActivity", phone.screenName)
    }

    @Test
    fun f8SettingsAboutFeedbackWechatAndLogout() {
        myPage().tap("ll_setting")
        phone.tap("ll_about_us")
        phone.tap("ll_check_version")
        // The version check reports no update.
        toast("已是最新版本")
        phone.back()
        phone.tap("ll_feed_back")
        phone.tap("btn_submit")
        toast("请输入反馈内容")
        phone.type("et_feedback", "很好用")
        phone.tap("btn_submit")
        assertEquals("SettingActivity", phone.screenName)
        assertEquals("很好用", phone.server.rows("feedback").single().getString("content"))
        phone.tap("ll_wechat_bd")
        phone.shows("已绑定")
        // Binding fills wx_openid on the user row.
        assertTrue(user().getString("wx_openid").isNotEmpty())
        phone.tap("btn_exit")
        phone.tap("确定")
        // Confirming the exit dialog returns to LoginActivity.
        assertEquals("LoginActivity", phone.screenName)
    }

    @Test
    fun f11InvitedFriendShowsInBonusAndList() {
        myPage()
        registerInvitedBy(user().getString("invite_code"), "13900000002", "小张")
        phone.tap("cv_invite")
        // One invited friend shows as 1.00 profit and a count of 1.
        assertEquals("1.00", text("tv_profit"))
        assertEquals("1", text("tv_person_number"))
        phone.tap("ll_invite")
        phone.shows("小张")
    }

    @Test
    fun f12InviteLeaderboardRanksMe() {
        myPage()
        registerInvitedBy(user().getString("invite_code"), "13900000002", "小张")
        phone.tap("ll1")
        phone.shows("榜单统计", "曝光英雄榜")
        // The leaderboard pager repeats its ids, so the page index picks the board. Page 1 ranks
        // the inviter with one invitation, and page 0 shows 0.
        assertEquals("小李", text("tvName", 1))
        assertEquals("1", text("tvNum", 1))
        assertEquals("0", text("tvNum", 0))
    }

    @Test
    fun f13NotificationsListNoticesAndClearBadge() {
        myPage().tap("ll_new_message")
        phone.shows("消息通知", "欢迎", "欢迎注册，完善资料后即可领取任务")
        phone.back()
        // After the notice list has been viewed, the badge on page 4 is hidden.
        assertEquals(View.GONE, view("tv_msg_count", 4).visibility)
    }

    @Test
    fun f14TutorialOpensAgreementPage() {
        myPage().tap("ll_tutorial")
        phone.tap("iv_tutorial2")
        assertEquals("WebViewActivity", phone.screenName)
        phone.shows("如何赚取金币")
        // Which page opens depends on the url extra the WebView activity was started with.
        assertTrue(phone.top().intent.getStringExtra("url")!!.contains("36"))
    }

    @Test
    fun f15MiniGameOpensWithMyPhoneAndId() {
        myPage().tap("ll_games")
        assertEquals("WebViewActivity", phone.screenName)
        phone.shows("小游戏")
        // The game URL carries the user's phone and server id as its final query parameters.
        assertTrue(phone.top().intent.getStringExtra("url")!!.endsWith("tel=$me&user_id=${user().getString("id")}"))
    }

    @Test
    fun f16SeniorMembershipStaysUnpaidUntilPaid() {
        myPage().tap("iv_vip_gjhy")
        assertEquals("VipRankActivity", phone.screenName)
        // Page 1 of the membership pager shows both prices.
        assertEquals("￥99", text("tv_r2", 1))
        assertEquals("￥79", text("tv_l2", 1))
        phone.tap("btn_pay")
        // Paying without ticking the agreement is refused.
        toast("请先阅读并同意《营销号服务合同》")
        phone.tap("check_pro")
        phone.tap("ll_balance")
        phone.tap("btn_pay")
        // A balance payment without a pay password is refused and sends the user to set one.
        toast("请设置交易密码")
        assertEquals("PwdPayaActivity", phone.screenName)
        phone.back()

        phone.tap("ll_wx")
        phone.tap("btn_pay")
        // The WeChat payment is reported as unavailable, and the membership stays unpaid.
        toast("微信支付不可用")
        assertEquals(0, user().getIntValue("is_senior"))
        // is_senior changes only when the server marks the last order paid.
        phone.server.markPaid(phone.server.lastOrderNo())
        assertEquals(1, user().getIntValue("is_senior"))
        // Backs out, at most three times, until MainActivity is on top.
        repeat(3) { if (phone.screenName != "MainActivity") phone.back() }
        // The button text refreshes asynchronously, so the test polls until it reads 已开通.
        phone.until("已开通 shown") { text("btn_vip_price_gjhy") == "已开通" }
    }
}
