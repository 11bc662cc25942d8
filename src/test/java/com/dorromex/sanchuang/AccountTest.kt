/*
 * Robolectric tests of the account flow, driven by tapping views through Phone against its own
 * server. The first walks the guide pages, the empty-number check, SMS-code login and profile
 * completion, ending on the five main tabs. The second changes sex during registration and reads
 * the stored value.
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
class AccountTest {
    private val phone = Phone()

    /**
     * Stops the phone's server after each test; JUnit makes a new instance, and with it a new
     * Phone, for every test.
     */
    @After
    fun stop() = phone.server.shutdown()

    @Test
    fun registerBySmsCodeReachesTheFiveTabs() {
        phone.launch()
        assertEquals("GuideActivity", phone.screenName)
        phone.swipe("vp"); phone.swipe("vp"); phone.tap("btn_next")
        assertEquals("LoginActivity", phone.screenName)
        phone.tap("tv_login")
        assertTrue(phone.screen().contains("toast: 请输入手机号"))

        phone.type("et_mobile", "13800000001")
        phone.tap("tv_smsCode")
        // The code comes from the server's record of the last SMS sent to this number.
        phone.type("et_code", phone.server.lastSmsCode("13800000001"))
        phone.tap("tv_login")
        assertEquals("PerfectInfoActivity", phone.screenName)
        phone.type("et_nickname", "小王")
        phone.tap("tv_preserve")

        assertEquals("MainActivity", phone.screenName)
        val screen = phone.screen()
        listOf("商圈", "答题", "发布", "任务", "我的").forEach { assertTrue(it, screen.contains(it)) }
    }

    @Test
    fun sexChangedFromMaleToSecretIsSavedAsSecret() {
        phone.register("13800000002") { tap("ll_sex"); tap("男"); tap("ll_sex"); tap("保密") }
        // The user picks 男 and then 保密, so the stored sex must be "0": the later choice replaces
        // the earlier one.
        assertEquals("0", phone.server.rows("user").single { it.getString("user_phone") == "13800000002" }.getString("sex"))
    }
}
