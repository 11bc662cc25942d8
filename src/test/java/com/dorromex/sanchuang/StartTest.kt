/*
 * Robolectric tests that drive the app through a Phone: they tap and type by view id or visible
 * text, then check the top activity's class name, the screen text (toasts show up in it as "toast:
 * ..." lines) or the server's rows. Most tests start with the register extension from Session.kt,
 * which leaves the app on MainActivity. The login-check tests stop earlier, on the login screen,
 * through toLogin. The private helpers chain taps in the order the screens appear, so each one
 * assumes the screen the previous step left. The phone's server is shut down after every test.
 */
package com.dorromex.sanchuang

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.dorromex.sanchuang.ui.fragmentplus.IndexPlusFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import phone.Phone

/** Start and main navigation, and the account jobs around login (A1, A3, A4, A5). */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val phone = Phone()
    /**
     * The one number these tests register; recoverAccountMovesItToANewPhone moves its account to
     * 13900000009.
     */
    private val number = "13800000009"

    @After
    fun stop() = phone.server.shutdown()

    @Test
    fun startShowsFiveTabsThatSwitchAndExitsOnSecondBack() {
        phone.register(number)
        val pager = phone.find("sp_main") as ViewPager
        // Tab ids do not match page indices: tab2 shows page 3 and tab3 shows page 4. The pairs
        // end on tab0, so the pager is back on page 0 before the plus overlay opens.
        listOf("tab1" to 1, "tab2" to 3, "tab3" to 4, "tab0" to 0).forEach { (tab, page) ->
            phone.tap(tab)
            assertEquals(tab, page, pager.currentItem)
        }
        // The plus tab does not switch pages: it adds a fragment into fl_cotainer of the top
        // activity. Tapping iv removes it again, so plusOverlay then gives null.
        phone.tap("tab_plus")
        assertTrue(plusOverlay() is IndexPlusFragment)
        assertTrue(phone.screen().contains("发布任务"))
        phone.tap("iv")
        assertNull(plusOverlay())

        // The first back on the main screen only shows a toast and keeps the activity. An empty
        // stack after the second back shows the app has finished.
        phone.back()
        assertTrue(phone.screen().contains("toast: 再按一次退出"))
        assertEquals("MainActivity", phone.screenName)
        phone.back()   // within 3 s: the app is left
        assertTrue(phone.stack.isEmpty())
    }

    @Test
    fun myHubOpensTheScreensItsRowsName() {
        phone.register(number)
        phone.tap("tab3")
        // Each pair goes through opens, which returns with one back. Several VIP rows share
        // VipBusinessActivity, so only the class name is checked, not which variant opened.
        listOf("rl_my_info" to "MyInfoActivity", "iv_scan" to "ScanActivity", "cv_invite" to "InviteActivity",
            "ll_my_qr_code" to "TuiJianCodeActivity", "iv_vip_gjhy" to "VipRankActivity", "iv_vip_xsdb" to "VipBusinessActivity",
            "iv_vip_dls" to "VipBusinessActivity", "iv_vip_jms" to "VipBusinessActivity",
            "ll_authentication_center" to "NameVerifyActivity", "ll_games" to "WebViewActivity", "ll_tutorial" to "TutorialActivity",
            "ll_new_message" to "NotificationActivity", "ll_setting" to "SettingActivity", "ll_wallet" to "WalletActivity",
            "ll0" to "TaskActivity", "ll1" to "RankActivity", "ll2" to "StoreManageActivity", "ll3" to "MyPostActivity",
            "ll_shop" to "GoldCoinMallActivity", "ll_coupon" to "MyCouponActivity", "tv_fensi" to "InvitePeopleActivity"
        ).forEach { (id, screen) -> opens(id, screen) }
        // tv_guanzhu opens no screen; it switches the main pager to page 0.
        phone.tap("tv_guanzhu")
        assertEquals(0, (phone.find("sp_main") as ViewPager).currentItem)
    }

    @Test
    fun postHubOpensTheScreensItsButtonsName() {
        phone.register(number)
        phone.tap("iv"); phone.tap("iv"); phone.tap("iv")   // the overlay, closed once and opened again
        listOf("tv_fb_rw" to "PostTaskActivity", "tv_fb_rwzr" to "HotTextActivity", "tv_fb_djq" to "TicketActivity",
            "tv_fb_zmt" to "SelfMediaActivity", "iv_zmt" to "SelfMediaActivity", "iv_rw" to "PostTaskHomeActivity",
            "iv_zzfw" to "AddedServicesActivity", "iv_sq" to "SettledCirclesActivity"
        ).forEach { (id, screen) -> opens(id, screen) }
    }

    @Test
    fun logInWithPasswordOrSmsCode() {
        phone.register(number)
        // The new password is set through settings, so a later password login has one to match.
        phone.tap("tab3"); phone.tap("ll_setting"); phone.tap("ll_pwd_reset")
        phone.type("et_password", "abc123"); phone.type("et_password_2", "abc123"); phone.tap("btn_submit")
        // logOut begins by tapping tab3, so this back must leave the phone on MainActivity.
        phone.back()
        logOut()

        // tv_type switches the login from SMS code to password; loginChecksTheFieldOfItsMode shows
        // that the code field is the one checked before this switch.
        phone.tap("tv_type")
        phone.type("et_mobile", number)
        // One wrong character: the server rejects it, and the login screen stays with a toast.
        phone.type("et_pwd", "abc124"); phone.tap("tv_login")
        assertTrue(phone.screen().contains("toast: 账号或密码错误"))
        phone.type("et_pwd", "abc123"); phone.tap("tv_login")
        assertEquals("MainActivity", phone.screenName)

        logOut()
        logInByCode(number)
        assertEquals("MainActivity", phone.screenName)
    }

    @Test
    fun loginChecksTheFieldOfItsMode() {
        // Nothing is registered here, so even a filled-in password ends in the same error toast as
        // a wrong one.
        toLogin()
        phone.type("et_mobile", number)
        phone.tap("tv_login")
        assertTrue(phone.screen().contains("toast: 请输入验证码"))
        phone.tap("tv_type")
        phone.tap("tv_login")
        assertTrue(phone.screen().contains("toast: 请输入密码"))
        phone.type("et_pwd", "abc123"); phone.tap("tv_login")
        assertTrue(phone.screen().contains("toast: 账号或密码错误"))
    }

    @Test
    fun weChatSignInBindsAPhoneThenSignsInAgain() {
        toLogin()
        phone.tap("iv_weixin")
        assertEquals("BindActivity", phone.screenName)
        phone.tap("tv_smsCode")
        assertTrue(phone.screen().contains("toast: 请输入手机号"))
        phone.type("et_mobile", number)
        phone.tap("tv_smsCode")
        // The SMS code is read from the server, since no real SMS arrives.
        phone.type("et_code", phone.server.lastSmsCode(number))
        phone.tap("tv_login")
        assertEquals("PerfectInfoActivity", phone.screenName)
        phone.type("et_nickname", "微信用户")
        phone.tap("tv_preserve")
        assertEquals(listOf("MainActivity"), phone.stack.map { it.controller.get().javaClass.simpleName })   // no login screen behind 首页
        // single() also proves that binding made exactly one user row; its wx_openid is kept to
        // compare after the second sign-in.
        val openId = phone.server.rows("user").single().getString("wx_openid")

        logOut()
        // The second WeChat sign-in goes straight to MainActivity and leaves the one row with the
        // same openid, so no second account is made.
        phone.tap("iv_weixin")
        assertEquals("MainActivity", phone.screenName)
        assertEquals(openId, phone.server.rows("user").single().getString("wx_openid"))
        logOut()
        phone.tap("iv_qq")
        assertEquals("BindActivity", phone.screenName)   // another platform, another account
    }

    @Test
    fun recoverAccountMovesItToANewPhone() {
        phone.register(number, "老王")
        // The recovery form is checked against this name and ID number, so they must match the
        // values typed below.
        verified("王五", "110101199001011234")
        logOut()

        phone.tap("tv_forget")
        phone.tap("tv_submit")
        assertTrue(phone.screen().contains("toast: 请输入姓名"))
        phone.type("et_name", "王五")
        phone.type("et_cert", "110101199001011234")
        phone.type("et_old_phone", number)
        phone.tap("tv_local")
        // Three picks of the first row, one per list level, build the address text checked next.
        repeat(3) { phone.tapRow("rv", 0) }
        assertTrue(phone.screen().contains("北京市北京市朝阳区"))
        phone.type("et_new_phone", "13900000009")
        phone.tap("tv_smsCode")
        phone.type("et_code", phone.server.lastSmsCode("13900000009"))
        phone.tap("tv_submit")
        assertTrue(phone.screen().contains("toast: 手机号已找回"))
        // After recovery the user is not logged in: the app returns to the login screen.
        assertEquals("LoginActivity", phone.screenName)

        logInByCode("13900000009")
        assertEquals("MainActivity", phone.screenName)
        phone.tap("tab3")
        // The nickname from the old account shows under the new number, so the account moved
        // rather than a new one being made.
        assertTrue(phone.screen().contains("老王"))
    }

    @Test
    fun logOutAsksFirstThenLeavesOnlyTheLoginScreen() {
        phone.register(number)
        phone.tap("tab3"); phone.tap("ll_setting"); phone.tap("btn_exit")
        // Cancelling the dialog must keep the settings screen and the login.
        phone.tap("取消")
        assertEquals("SettingActivity", phone.screenName)
        phone.tap("btn_exit"); phone.tap("确定")
        assertEquals("LoginActivity", phone.screenName)
        // Logout clears the back stack to the login screen alone and drops the stored token.
        assertEquals(1, phone.stack.size)
        assertNull(MyApplication.getInstance().token)

        // A fresh launch must also go to login, so no login survives in storage.
        relaunch()
        assertEquals("LoginActivity", phone.screenName)
    }

    @Test
    fun aLoginTheServerNoLongerKnowsLeadsBackToLogin() {
        phone.register(number)
        // With the server down, the new launch cannot confirm the stored login; the test expects
        // the login screen with the token cleared.
        phone.server.shutdown()
        phone.launch()
        assertEquals("LoginActivity", phone.screenName)
        assertNull(MyApplication.getInstance().token)
    }

    private fun toLogin() {
        // Two swipes pass the guide pages and btn_next opens login, the same start as register but
        // without typing.
        phone.launch()
        phone.swipe("vp"); phone.swipe("vp"); phone.tap("btn_next")
    }

    private fun logOut() {
        phone.tap("tab3"); phone.tap("ll_setting"); phone.tap("btn_exit"); phone.tap("确定")
    }

    private fun logInByCode(number: String) {
        phone.type("et_mobile", number)
        phone.tap("tv_smsCode")
        phone.type("et_code", phone.server.lastSmsCode(number))
        phone.tap("tv_login")
    }

    private fun opens(id: String, screen: String) {
        phone.tap(id)
        // The id is the assertion message, so a failure names the row. The back must return to
        // MainActivity, or the next opens would tap on the wrong screen.
        assertEquals(id, screen, phone.screenName)
        phone.back()
        assertEquals(id, "MainActivity", phone.screenName)
    }

    /**
     * This is a cast on the top activity, so it throws if the top screen is not an
     * AppCompatActivity.
     */
    private fun plusOverlay() = (phone.top() as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fl_cotainer)

    /** Taps the launcher icon again. */
    private fun relaunch() {
        val app = RuntimeEnvironment.getApplication()
        // The intent is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK. settle lets the launch run.
        app.startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.settle()
    }

    /** The identity check done on the verification screens (its photo upload aside), sent as that screen's request. */
    private fun verified(name: String, idCard: String) {
        // This uses the current token, so it must run while logged in. The reply's status is not
        // checked.
        phone.post("/Api/User/authentication", "token" to MyApplication.getInstance().token, "real_name" to name, "id_card" to idCard)
    }
}
