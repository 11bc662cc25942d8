/*
 * Robolectric tests of the answer tab, the task tab and task statistics. A second account
 * publishes the tasks through the server's HTTP API, not through the UI. start launches the app,
 * runs publish, then an optional operator hook that edits server rows, and only after that walks
 * the guide and registers me. Because of this order, the lists already hold the paid tasks when
 * the user first sees them. Tests then check screen text and, for money and records, the server's
 * tables through myRows, which keeps only me's rows.
 */
package com.dorromex.sanchuang

import android.support.v7.widget.RecyclerView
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
import phone.Phone

/** The answer tab (答题), the task tab (任务) and my task statistics; tasks come from another user's phone. */
@RunWith(RobolectricTestRunner::class)
class TaskTabsTest {
    private val phone = Phone()
    private val me = "13800000001"
    private val http = OkHttpClient()

    @After
    fun stop() = phone.server.shutdown()

    /**
     * Every API step must succeed: the assertion message is the whole reply, and the data object
     * is returned for the next call.
     */
    private fun call(path: String, vararg params: Pair<String, String>): JSONObject {
        val reply = phone.post(path, *params)
        assertEquals(reply.toString(), 1, reply.getIntValue("status"))
        return reply.getJSONObject("data")
    }

    /** The publisher signs in by SMS code, fills the profile, and publishes a quiz, a survey and a forward task, each paid. */
    private fun publish() {
        val number = "13900000009"
        // The send_code request must come first, so lastSmsCode has a code for the publisher's
        // login.
        phone.post("/api/userpublic/send_code", "user_phone" to number, "type" to "1")
        val token = phone.post("/api/login/userlogin", "user_phone" to number, "type" to "2", "code" to phone.server.lastSmsCode(number))
            .getJSONObject("data").getString("token")
        call("/api/login/userinformation", "token" to token, "user_nick_name" to "老板", "user_sex" to "1", "user_age" to "30")
        // A quiz with one question at 0.5 per right answer; the row of the right answer, "2", is
        // 1.
        pay(token, call("/api/userquestion/addquestiontask", "token" to token, "type" to "1", "title" to "答题一", "pay_money" to "100",
            "answer_price" to "0.5", "question" to """[{"q_title":"一加一等于几","answer":["1","2"],"q_answer_right":"2"}]"""))
        // Two questions at 0.8 each, so two right answers pay 1.60. The right answers sit at rows
        // 1 and 0.
        pay(token, call("/api/userquestion/addquestiontask", "token" to token, "type" to "1", "title" to "答题二", "pay_money" to "100",
            "answer_price" to "0.8", "question" to """[{"q_title":"一加一","answer":["1","2"],"q_answer_right":"2"},{"q_title":"二加二","answer":["4","5"],"q_answer_right":"4"}]"""))
        // A type 2 task with no right answer: the tests treat it as the survey.
        pay(token, call("/api/userquestion/addquestiontask", "token" to token, "type" to "2", "title" to "问卷一", "pay_money" to "100",
            "answer_price" to "0.5", "question" to """[{"q_title":"你喜欢什么水果","answer":["苹果","香蕉"]}]"""))
        // Pays 0.1 per read up to 1 in total. The tests expect it to be listed under QQ and not
        // Weibo, and its share sheet to offer 微信 and QQ but not 微博.
        pay(token, call("/api/task/addtranspondtask", "token" to token, "title" to "转发一", "picture_url" to phone.server.url() + "/p.png",
            "content_url" to phone.server.url() + "/Home/Index/agreement/id/2", "platform_id" to """["1","2"]""", "pay_money" to "100",
            "read_price" to "0.1", "max_get_money" to "1"))
    }

    /** Pays a task's budget by WeChat: the payment itself is the test's own call. */
    private fun pay(token: String, task: JSONObject) {
        // The amount, id and task type come from the data reply of the add call.
        call("/api/wxpay/dopay", "token" to token, "order_amount" to task.getString("pay_money"), "type" to "3",
            "task_id" to task.getString("task_id"), "task_type" to task.getString("task_type"))
        // This takes the last order number, so it must run right after dopay; it marks that order
        // as paid.
        phone.server.markPaid(phone.server.lastOrderNo())
    }

    /** Opens the app after the tasks are published (and what [operator] adds) and registers [me]: ends on MainActivity. */
    private fun start(operator: () -> Unit = {}) {
        phone.launch()
        // Publishing runs after launch but before registration, and operator runs after it, so the
        // hook can read or copy the published rows.
        publish()
        operator()
        phone.swipe("vp"); phone.swipe("vp"); phone.tap("btn_next")
        phone.type("et_mobile", me)
        phone.tap("tv_smsCode")
        phone.type("et_code", phone.server.lastSmsCode(me))
        phone.tap("tv_login")
        phone.type("et_nickname", "小王")
        phone.tap("tv_preserve")
        assertEquals("MainActivity", phone.screenName)
    }

    /** Taps a task row by its title (the lists indent titles). */
    private fun tapTask(title: String) = phone.tap("          $title")

    /**
     * myId uses first, which throws if me has no user row yet, so call these only after start.
     */
    private fun myRows(table: String) = phone.server.rows(table).filter { it.getString("user_id") == myId() }

    private fun myId() = phone.server.rows("user").first { it.getString("user_phone") == me }.getString("id")

    private fun assertShows(vararg texts: String) {
        val screen = phone.screen()
        texts.forEach { assertTrue("$it not in\n$screen", screen.contains(it)) }
    }

    /** From the answer tab: the quiz page, its 6 s count-down, then the question screen. */
    private fun openQuiz(title: String = "答题一") {
        phone.tap("tab1")
        tapTask(title)
        assertEquals("TaskActivity2", phone.screenName)
        // Seven seconds cover the 6 s count-down before 开始答题 appears.
        phone.waitFor(7.0)
        assertShows("开始答题")
        phone.tap("btn_share")
        assertEquals("AnswerQuestionsActivity", phone.screenName)
    }

    @Test
    fun answerTabListsQuizzesAndSurveys() {
        start()
        phone.tap("tab1")
        // 0.50 is the price of 答题一 and 问卷一; 答题二 shows 0.80.
        assertShows("答题一", "问卷一", "共1题", "答题领币", "调查领币", "0.50")
    }

    @Test
    fun answeringAQuestionSetRightCreditsTheCoinsShown() {
        start()
        openQuiz()
        assertShows("1.一加一等于几", "提交")
        phone.tap("btn_submit")
        assertShows("toast: 您还未做出选择")
        // Row 1 is the answer "2", the right one.
        phone.tapRow("rv", 1)
        phone.tap("btn_submit")
        assertShows("恭喜，您已答对1题", "0.50金币")
        phone.tap("btn_left")
        assertEquals("MainActivity", phone.screenName)
        tapTask("答题一")
        assertShows("已答题可分享")
        phone.back()
        phone.tap("tab3"); phone.tap("ll_wallet"); phone.tap("tv_wallet")
        assertEquals("0.50", (phone.find("tv_gold") as TextView).text.toString())   // as gold coins, and no money
        assertEquals("0.00", (phone.find("tv_money") as TextView).text.toString())
    }

    @Test
    fun aQuizPaysItsPriceForEachRightAnswer() {
        start()
        openQuiz("答题二")
        assertShows("1.60")   // 预计收益: 0.80 × 2题
        // Answers "2" and then "4" are both right, so 2 × 0.80 gives 1.60, both in coins and in
        // the task's used_money.
        phone.tapRow("rv", 1); phone.tap("btn_submit")
        phone.tapRow("rv", 0); phone.tap("btn_submit")
        assertShows("恭喜，您已答对2题", "1.60金币")
        assertEquals("1.60", phone.server.rows("question").first { it.getString("title") == "答题二" }.getString("used_money"))
    }

    @Test
    fun aWrongAnswerShowsTheFailureAndPaysNothing() {
        start()
        openQuiz()
        // Row 0 is "1", the wrong answer, so no coin row is made for me.
        phone.tapRow("rv", 0)
        phone.tap("btn_submit")
        assertShows("很遗憾，您已答错1题")
        assertTrue(myRows("coin").isEmpty())
    }

    @Test
    fun fillingASurveyPaysTheRewardOnce() {
        start()
        phone.tap("tab1")
        tapTask("问卷一")
        assertEquals("AnswerInvestigationsActivity", phone.screenName)
        assertShows("1.你喜欢什么水果")
        phone.tap("btn_submit")
        assertShows("toast: 您还未做出选择")
        // Both rows are chosen, so the stored choices value splits into two items.
        phone.tapRow("rv", 0); phone.tapRow("rv", 1)
        phone.tap("btn_submit")
        assertShows("调查完成，感谢您的参与", "0.50金币")
        val answer = phone.server.rows("answer").single()
        assertEquals(2, answer.getJSONObject("choices").values.single().toString().split(",").size)
        phone.tap("btn_left")
        assertShows("已调查")
        // A second try at the survey is refused with a toast.
        tapTask("问卷一")
        assertShows("toast: 已调查请领其他任务")
    }

    @Test
    fun sharingAnAnsweredQuizReportsTheShare() {
        start()
        openQuiz()
        phone.tapRow("rv", 1)
        phone.tap("btn_submit")
        phone.tap("btn_left")
        tapTask("答题一")
        // The share is reported in the background, so until polls for forward to reach 1.
        phone.tap("已答题可分享")
        phone.tap("ll0")
        assertShows("toast: 分享成功")
        phone.until("shareTask") { phone.server.rows("question").first { it.getString("title") == "答题一" }.getIntValue("forward") == 1 }
    }

    @Test
    fun taskTabListsForwardTasksByPlatform() {
        start()
        phone.tap("tab2")
        assertShows("转发一", "分享赚钱", "1.00")
        phone.tap("tv_platform")
        phone.tap("tvWeibo")
        assertFalse(phone.screen().contains("转发一"))
        phone.tap("tv_platform")
        phone.tap("tvQQ")
        assertShows("转发一")
    }

    @Test
    fun aPagedTaskListListsEachTaskOnceAfterATaskIsOpened() {
        // Makes ten copies of the one forward task without id, titled 转发2 to 转发11, so the list has
        // 11 tasks over more than one page.
        start { val t = phone.server.rows("task").single(); (2..11).forEach { phone.server.insert("task", (t.clone() as JSONObject).fluentRemove("id").fluentPut("title", "转发$it")) } }
        phone.tap("tab2")
        repeat(8) { phone.scroll("rv") }
        phone.pull("rv", true)
        phone.scroll("rv")
        tapTask("转发一")
        phone.back()
        repeat(8) { phone.scroll("rv") }
        phone.pull("rv", true)
        // Opening a task and reloading must not add rows again.
        assertEquals(11, (phone.find("rv") as RecyclerView).adapter!!.itemCount)   // the 11 tasks (转发一 on page 2), each once
    }

    @Test
    fun aBannerOpensTheForwardTaskItNames() {
        start {
            val task = phone.server.rows("task").single().getString("id")
            // The ad row points at the task through content_id. The test expects the banner iv on
            // the task tab to open TaskActivity for it.
            phone.server.insert("ad", JSONObject().fluentPut("show_position", "1").fluentPut("open_type", 2).fluentPut("content_id", task)
                .fluentPut("ad_img", "").fluentPut("ad_link", ""))
        }
        phone.tap("tab2")
        phone.tap("iv")
        assertEquals("TaskActivity", phone.screenName)
        assertShows("分享赚0.10元×好友阅读数")
    }

    @Test
    fun sharingAForwardTaskEarnsPerFriendsRead() {
        start()
        phone.tap("tab2")
        tapTask("转发一")
        assertEquals("TaskActivity", phone.screenName)
        // The reward shown is read_price per friend's read, and 1.00 is the task's max_get_money.
        assertShows("分享赚0.10元×好友阅读数", "预计收益1.00元")
        phone.tap("btn_share")
        assertShows("微信", "QQ")
        assertFalse(phone.screen().contains("微博"))
        // Row 0 of the share sheet is 微信. The share writes a "shared to Wechat" line with the link
        // into the screen text, and a task_user row for me.
        phone.tapRow("rv", 0)
        val chat = phone.screen()
        assertTrue(chat, chat.contains("toast: 分享成功"))
        assertEquals(1, myRows("task_user").size)

        // a friend opens the link the share carries
        val link = Regex("shared to Wechat: .* (http\\S+)").find(chat)!!.groupValues[1]
        // Fetching the link counts one read, so the detail then shows 0.10 earned.
        assertTrue(http.newCall(Request.Builder().url(link).build()).execute().body()!!.string().contains("阅读已计入"))
        phone.back()
        tapTask("转发一")
        assertShows("已领取，可再次分享", "0.10")
    }

    @Test
    fun taskStatisticsListAndClearWhatITook() {
        start()
        openQuiz()
        phone.tapRow("rv", 1)
        phone.tap("btn_submit")
        phone.tap("btn_left")
        phone.tap("tab2")
        tapTask("转发一")
        phone.tap("btn_share")
        phone.tapRow("rv", 0)
        phone.back()

        phone.tap("tab3")
        // On tab3, ll0 opens TaskActivity as 任务统计, the same class as the forward-task detail. It
        // starts on forward tasks, and tv1 switches to the answered ones.
        phone.tap("ll0")
        assertEquals("TaskActivity", phone.screenName)
        assertShows("任务统计", "转发一")
        phone.tap("tv1")
        phone.waitFor(1.0)   // the pager slides over
        assertShows("答题一", "0.50")
        // Clearing needs the confirm dialog, and afterwards the answered quiz is gone from the
        // list.
        phone.tap("btnAllDel")
        phone.tap("确定")
        assertShows("toast: 删除成功")
        assertFalse(phone.screen().contains("答题一"))
        phone.tap("btnAgain")   // 去答题: 首页 (the one screen) on 答题
        assertEquals(listOf("MainActivity"), phone.stack.map { it.controller.get().javaClass.simpleName })
        // The survey was never answered, so it is still listed on the answer tab.
        assertShows("问卷一")
    }
}
