/*
 * Robolectric tests of publishing: forward, quiz and survey tasks, paying for a posted task by
 * WeChat or from balance, taking a task down and deleting it, and the member-only video and
 * rich-text landing pages. The forms are filled through the app screens. Steps that belong to
 * other features (verification, top-ups, memberships, pay passwords) are done by api() calls with
 * the app's current token. Outside payments are completed by markPaid on the server's last order.
 * Results are checked in the server's tables, in the screen text, and in the pages served from the
 * generated links.
 */
package com.dorromex.sanchuang

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import phone.Phone
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PublishTest {
    private val phone = Phone()

    @After
    fun stop() = phone.server.shutdown()

    /** This user's phone calling the server directly (for what other jobs do: verification, top-up, membership). */
    private fun api(path: String, vararg kv: Pair<String, String>): JSONObject {
        // Puts the logged-in app's token first, so it works only after register.
        return phone.post(path, "token" to MyApplication.getInstance().token, *kv)
    }

    /** A registered, real-name verified user; [plus] opens the 发布 tab (the plus button). */
    private fun publisher(number: String, plus: Boolean = true) {
        phone.register(number)
        // Real-name verification goes through the API so that each test can start publishing at
        // once.
        api("/api/user/authentication", "real_name" to "张三", "id_card" to "110101199001011234")
        if (plus) phone.tap("iv")
    }

    /** Pays an outside (WeChat) order of this user, as the test's own call. */
    private fun paidOrder(vararg kv: Pair<String, String>) {
        api("/api/wxpay/dopay", *kv)
        // Marks the order that dopay just created as paid, so each call settles exactly its own
        // order.
        phone.server.markPaid(phone.server.lastOrderNo())
    }

    /**
     * Buys the senior membership that the video and rich-text editors require.
     */
    private fun buySenior() = paidOrder("type" to "2", "identity" to "senior", "continuity" to "0")

    private fun setPayPassword(number: String) {
        api("/api/userpublic/send_code", "user_phone" to number, "type" to "4")
        // Sets the pay password to 123456; the balance payments below rely on it.
        api("/api/user/setpaymentpwd", "code" to phone.server.lastSmsCode(number), "pay_password" to "123456")
    }

    private fun fragment(cls: Class<*>): Fragment =
        (phone.top() as FragmentActivity).supportFragmentManager.fragments.first { cls.isInstance(it) }

    private fun dates() {
        // Confirms each date picker at its preset value.
        phone.tap("ll_time_start"); phone.tap("确定")
        phone.tap("ll_time_end"); phone.tap("确定")
    }

    /**
     * Exactly one row with this title must exist, or single() throws.
     */
    private fun task(table: String, title: String) = phone.server.rows(table).single { it.getString("title") == title }

    @Test
    fun p1PublishForwardTask() {
        publisher("13800001401")
        phone.tap("tv_fb_rw")
        assertEquals("PostTaskActivity", phone.screenName)
        phone.type("et_content_url", "http://127.0.0.1/spring")
        phone.type("et_title", "春季新品")
        val form = fragment(PostTaskLeftFragment::class.java)
        phone.pick()
        phone.tap("iv")
        // The cover upload is asynchronous, so the test waits until the form fragment holds its
        // URL.
        phone.until("cover uploaded") { ReflectionHelpers.getField<String>(form, "picture_url").isNotEmpty() }
        phone.tap("ll_industry")
        // The industry list loads from the server, so the test waits for it before tapping row 0.
        phone.until("industries") { phone.screen().contains("餐饮美食") }
        phone.tapRow("rv", 0); phone.tap("tv_right")
        phone.tap("ll_platform"); phone.tapRow("rv", 2); phone.tap("btn_submit")
        phone.type("et_pay_money", "50"); phone.type("et_read_price", "0.1"); phone.type("et_max_get_money", "1")
        dates()
        phone.tap("btn_submit")
        phone.shows("toast: 请阅读并同意《发布协议》和《发布规则》")
        phone.tap("cb")
        phone.tap("btn_submit")
        // A budget of 50 is below the 100 minimum, so it is refused, and the budget is then raised
        // to 100.
        phone.shows("toast: 推广预算(100元起)")
        phone.type("et_pay_money", "100")
        phone.tap("btn_submit")

        assertEquals("PostTaskPayActivity", phone.screenName)
        phone.shows("￥100")
        val t = task("task", "春季新品")
        // Row 2 of the platform list is stored as id "1" in a JSON array.
        assertEquals("[\"1\"]", t.getJSONArray("platform_id").toJSONString())
        assertEquals("1", t.getString("industry_id"))
        // The cover URL points at the test server, so the picked image was uploaded there.
        assertTrue(t.getString("picture_url"), t.getString("picture_url").startsWith(phone.server.url()))
        // Publishing creates the task unpaid; payment happens on the next screen.
        assertEquals(0, t.getIntValue("paid"))
    }

    @Test
    fun p2PublishQuizTask() {
        publisher("13800001402")
        phone.tap("iv_rw"); phone.tap("tv_c_img_btn1")
        assertEquals("PostTaskCenterActivity", phone.screenName)
        phone.type("et_title", "常识问答")
        phone.tap("ll_question")
        phone.tap("tv_add_more")
        phone.type("et_q_title", "一加一等于几")
        phone.type("et_a0", "1"); phone.type("et_a1", "2")
        phone.tap("btn_submit")
        // Only two of the three answer fields are filled.
        phone.shows("toast: 有问题未设置全部答案")
        phone.type("et_a2", "3")
        phone.tap("btn_submit")
        phone.shows("toast: 有问题未设置正确答案")
        // cb1 marks the second answer as correct, giving is_true 0, 1, 0.
        phone.tap("cb1")
        phone.tap("btn_submit")
        assertEquals("PostTaskCenterActivity", phone.screenName)
        phone.type("et_pay_money", "100")
        phone.tap("cb")
        phone.tap("btn_submit")
        // The quiz also needs a price per answer before it is saved.
        phone.shows("toast: 请输入答题单价")
        phone.type("et_answer_price", "0.5")
        dates()
        phone.tap("btn_submit")

        assertEquals("PostTaskPayActivity", phone.screenName)
        phone.shows("￥100")
        val q = task("question", "常识问答")
        // Quiz tasks are stored with type 1 and surveys with type 2.
        assertEquals(1, q.getIntValue("type"))
        val answers = q.getJSONArray("details").getJSONObject(0).getJSONArray("answer_list")
        assertEquals(listOf("0", "1", "0"), answers.map { (it as JSONObject).getString("is_true") })
    }

    @Test
    fun p3PublishSurveyTask() {
        publisher("13800001403")
        phone.tap("iv_rw"); phone.tap("tv_c_img_btn2")
        assertEquals("PostTaskRightActivity", phone.screenName)
        phone.type("et_title", "口味调查")
        phone.tap("ll_question")
        phone.tap("tv_add_more")
        phone.type("et_q_title", "你喜欢什么口味")
        phone.type("et", "甜")
        phone.tap("btn_submit")
        phone.tap("cb")
        phone.type("et_pay_money", "100")
        phone.tap("btn_submit")
        phone.shows("toast: 请输入每题奖励")
        phone.type("et_answer_price", "0.5")
        dates()
        phone.tap("btn_submit")

        assertEquals("PostTaskPayActivity", phone.screenName)
        val q = task("question", "口味调查")
        assertEquals(2, q.getIntValue("type"))
        assertEquals("你喜欢什么口味", q.getJSONArray("details").getJSONObject(0).getString("title"))
    }

    /** A forward task this user posted through the server, unpaid; then 我的 → 我的发布. */
    private fun myPosts(number: String, title: String): JSONObject {
        publisher(number, false)
        // The task is created over the API, so it starts unpaid and appears under 我的发布 as 待支付.
        val t = api("/api/task/addtranspondtask", "title" to title, "picture_url" to phone.server.url() + "/p.png",
            "platform_id" to "[\"1\"]", "pay_money" to "100", "read_price" to "0.1", "max_get_money" to "1").getJSONObject("data")
        setPayPassword(number)
        phone.tap("tab3"); phone.tap("ll3")
        assertEquals("MyPostActivity", phone.screenName)
        return t
    }

    @Test
    fun p4WeChatPayStaysUnpaidUntilPaid() {
        myPosts("13800001404", "待付任务")
        phone.shows("待付任务", "待支付")
        phone.tap("btn0")
        assertEquals("PostTaskPayActivity", phone.screenName)
        phone.tap("btn_pay")
        // The WeChat attempt leaves the screen in place and the task unpaid.
        assertEquals("PostTaskPayActivity", phone.screenName)
        assertEquals(0, task("task", "待付任务").getIntValue("paid"))

        phone.server.markPaid(phone.server.lastOrderNo())
        // Only the server's markPaid sets paid to 1.
        assertEquals(1, task("task", "待付任务").getIntValue("paid"))
    }

    @Test
    fun p4BalancePay() {
        myPosts("13800001405", "余额任务")
        phone.tap("btn0")
        phone.tap("ll_balance"); phone.tap("btn_pay")
        phone.type("pswView", "123456"); phone.tap("btn_submit")
        // The new account's balance is zero, so the payment is refused.
        phone.shows("toast: 余额不足")

        // A 150 top-up through an outside order that is marked paid.
        paidOrder("type" to "1", "order_amount" to "150")
        phone.tap("btn_pay")
        phone.type("pswView", "654321"); phone.tap("btn_submit")
        // A wrong password is refused, and the balance is not charged.
        phone.shows("toast: 支付密码错误")
        phone.tap("btn_pay")
        phone.type("pswView", "123456"); phone.tap("btn_submit")

        assertEquals("MyPostActivity", phone.screenName)
        phone.shows("余额任务", "进行中")
        val me = phone.server.rows("user").single { it.getString("user_phone") == "13800001405" }
        // 150 topped up minus the 100 task budget leaves 50.00.
        assertEquals("50.00", me.getString("money"))
        assertEquals(1, task("task", "余额任务").getIntValue("paid"))
    }

    @Test
    fun f18TakeDownAndDeletePostedTask() {
        myPosts("13800001406", "我的转发")
        phone.back()
        // The task is paid for by a type 3 outside order for 100, so the balance is untouched
        // until it is taken down.
        paidOrder("type" to "3", "task_id" to task("task", "我的转发").getString("id"), "task_type" to "1", "order_amount" to "100")
        phone.tap("ll3")
        phone.shows("我的转发", "进行中", "￥100")
        phone.tap("btn1"); phone.tap("btn_right")
        phone.shows("已下架")
        val me = phone.server.rows("user").single { it.getString("user_phone") == "13800001406" }
        // Taking the task down credits its 100 budget to the balance: 0 + 100 = 100.00.
        assertEquals("100.00", me.getString("money"))
        phone.tap("btn1"); phone.tap("btn_right")
        // A second btn1 on the taken-down task deletes its server row.
        assertTrue(phone.server.rows("task").isEmpty())
        assertTrue(!phone.screen().contains("我的转发"))
    }

    @Test
    fun p5VideoLandingPage() {
        publisher("13800001407")
        phone.tap("iv_rw"); phone.tap("tv_vip_img_btn3")
        phone.tap("ll_image_text_video")
        // Without a membership the video editor is refused.
        phone.shows("toast: 请先开通会员")
        buySenior()
        // After buying the membership, the user backs out and reopens the same template.
        phone.tap("iv_left"); phone.tap("tv_vip_img_btn3")
        phone.tap("ll_image_text_video")
        assertEquals("VideoEditorActivity", phone.screenName)
        val editor = phone.top()
        phone.type("et_video_title", "新店开业")
        phone.tap("btn_submit")
        // The video is required before any other field is checked.
        phone.shows("toast: 请上传视频")
        // The next pick returns a 1 KiB temporary .mp4 file, which the video list row then
        // uploads.
        phone.pick(File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(1024)) }.path)
        phone.tapRow("recyclerView_video", 0)
        phone.pick()
        phone.tap("iv_code")
        // Both uploads are asynchronous, so the test waits until the editor holds the QR-code and
        // video URLs.
        phone.until("uploads") { ReflectionHelpers.getField<String>(editor, "code").isNotEmpty() && ReflectionHelpers.getField<String>(editor, "video_url").isNotEmpty() }
        phone.type("et_contacts_name", "李四"); phone.type("et_contacts_phone", "13800001407")
        phone.type("et_contacts_address", "北京市朝阳区"); phone.type("et_code_title", "扫码有礼"); phone.type("et_code_content", "http://127.0.0.1/shop")
        phone.tap("btn_submit")

        assertEquals("PostTaskActivity", phone.screenName)
        val video = phone.server.rows("video").single()
        assertEquals("新店开业", video.getString("title"))
        phone.shows(video.getString("link"))
        // The generated link serves a page that contains the contact name typed above.
        assertTrue(get(video.getString("link")).contains("李四"))
    }

    /**
     * Plain HTTP GET of a page served by the test server; it returns the body text.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()

    @Test
    fun p6RichTextEditor() {
        publisher("13800001408")
        buySenior()
        phone.tap("iv_rw"); phone.tap("tv_vip_img_btn2")
        phone.tap("ll_image_text_video")
        assertEquals("EditorActivity", phone.screenName)
        phone.type("content", "<p>春季上新</p>")
        phone.tap("tv_right")   // 生成链接: the page's articleContent() saves the text and hands the reply to the app

        assertEquals("PostTaskActivity", phone.screenName)
        val link = phone.server.rows("article").single().getString("link")
        phone.shows(link)
        // The article link serves the saved HTML unchanged.
        assertTrue(get(link).contains("<p>春季上新</p>"))
    }
}
