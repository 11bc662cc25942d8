/*
 * Shows a quiz or survey task in an embedded web page and controls the bottom button that starts,
 * blocks or shares it. processLogic asks the presenter for question or survey details based on the
 * launch extra. The detail callback loads the page through AgentWeb and sets up the button. For
 * questions, a second CheckQuestion round trip picks the button state from the server's reply
 * text, and an EventBus event with code 2005 repeats that check. The answer screens are launched
 * with request code 1, and an OK result from them closes this screen.
 */
package com.dorromex.sanchuang.ui.fragment1.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsBean
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsBean
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustomShareTaskQuestion

import kotlinx.android.synthetic.main.activity_task2.*
import kotlinx.android.synthetic.main.dialog_task_specification2.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskActivity2 : BaseActivity<TaskContract.Present>(), TaskContract.View {

    private val mWebChromeClient = object : WebChromeClient() {
        // Changes the header only while the title field is empty; the page's own title is never
        // shown. Both detail callbacks fill the field before the page loads.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            //   设置网站title
            if (TextUtils.isEmpty(this@TaskActivity2.title)) {
                tv_title.text = "答题任务"
            }
        }
    }

    /**
     * A new TaskPresent is created and bound to this view each time the base class asks for the
     * presenter.
     */
    override fun getMPresenter(): TaskContract.Present {
        var present = TaskPresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_task2
    }

    /**
     * Used as the share dialog's title and as the flag that the page title callback checks.
     */
    var title = ""

    var url = ""
    /**
     * Set only on the question path: the share_url extra plus "/shareuser/" and the current user's
     * id. It is passed to the answer screen when the server asks for a share first.
     */
    var share_url = ""
    var timer: CountDownTimer? = null
    var mAgentWeb: AgentWeb? = null


    /**
     * 6000 ms, the length of the countdown before the start button becomes active.
     */
    var time = 6 * 1000.toLong()

    var id = ""

    var question_or_survey: Int = 1   //1答题 2调查
    var answer_price: String = ""
    var return_icon: String = ""

    /**
     * Kept so the button click handlers set in CheckQuestion can read the task title and picture
     * URL later.
     */
    var detailQuestionBean: AnswerQuestionsBean? = null
    var detailSurveyBean: AnswerInvestigationsBean? = null
    /**
     * Shown in the task description dialog as the question count. It is 0 when the detail list is
     * missing.
     */
    var question_size: Int = 0

    var type: Int = 0
    var is_banner: Int = 0

    override fun onError() {
    }

    override fun initAll() {
        //1答题 2调查
        id = intent.getStringExtra("id") ?: ""
        // A missing extra defaults to 1, so the screen acts as a question task unless 2 is passed.
        question_or_survey = intent.getIntExtra("question_or_survey", 1)
        //显示，点击事件
        tv_right.visibility = View.VISIBLE
        tv_right.text = "任务说明"

        // Paired with the unregister call in onDestroy, so onReceiveEvent only gets events while
        // the activity exists.
        EventBusUtils.register(this)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener {
            dialogShow()
        }
    }

    override fun processLogic() {
        //1答题 2调查
        when (question_or_survey) {
            1 -> {
                tv_title.text = "答题任务"
                mPresenter?.QuestionDetail(id)
            }
            2 -> {
                tv_title.text = "调查任务"
                mPresenter?.SurveyDetail(id)
            }
            else -> {
            }
        }
    }


    override fun onEmpty() {
    }

    override fun QuestionDetail(bean: AnswerQuestionsBean?) {
        // An empty or missing title is taken to mean the task does not exist. The user sees a
        // toast and the screen closes.
        if (StringUtils.isEmpty(bean?.question_info?.title)) {
            ToastUtils.showLong("任务不存在")
            finish()

        } else {
            detailQuestionBean = bean
            // If answer_icon is null, toString gives the text "null", and the dialog shows that
            // text.
            answer_price = bean?.question_info?.answer_icon.toString() + ""
            return_icon = bean?.question_info?.question_prediction_icon.toString() + ""
            question_size = bean?.question_detail?.size ?: 0

            title = "答题任务"
            // Unlike the survey path, the page URL comes from the launch extra, not from the
            // detail response.
            url = intent.getStringExtra("share_url")
            share_url = intent.getStringExtra("share_url") + "/shareuser/" +
                    MyApplication.getInstance().user_2.user_id
            // The two -1 values are MATCH_PARENT, so the web view fills rl_cotainer. The page can
            // call this activity's methods under the script name "android".
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(findViewById<RelativeLayout>(R.id.rl_cotainer), LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setWebChromeClient(mWebChromeClient)
                    .addJavascriptInterface("android", JavaScriptinterface())
                    .createAgentWeb()
                    .ready()
                    .go(url)

        }

        // Status 1 turns the button grey and makes it unclickable, and no availability check is
        // made. Otherwise the presenter's reply arrives in CheckQuestion(msg).
        if (bean?.question_info?.status_task == 1) {
            btn_share.text = "已抢光"
            btn_share.setTextColor(Color.BLACK)
            btn_share.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            btn_share.setClickable(false)
        } else {
            mPresenter?.CheckQuestion(id)
        }
    }

    override fun SurveyDetail(bean: AnswerInvestigationsBean?) {
        if (StringUtils.isEmpty(bean?.question_info?.title)) {
            ToastUtils.showLong("任务不存在")
            finish()

        } else {
            detailSurveyBean = bean
            answer_price = bean?.question_info?.answer_icon.toString() + ""
            return_icon = bean?.question_info?.question_prediction_icon.toString() + ""
            question_size = bean?.question_detail?.size ?: 0

            title = "答题任务"
            // Surveys load content_url from the response. A missing value loads an empty URL.
            url = bean?.question_info?.content_url ?: ""

            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(findViewById<RelativeLayout>(R.id.rl_cotainer), LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setWebChromeClient(mWebChromeClient)
                    .addJavascriptInterface("android", JavaScriptinterface())
                    .createAgentWeb()
                    .ready()
                    .go(url)

            // Surveys skip the server availability check and start the countdown right away.
            timer = object : CountDownTimer(time, 1000) {//总时长,设置的是6秒，间隔时间为1秒，
                override fun onTick(millisUntilFinished: Long) {
                    if (btn_share != null) {
                        // Integer division rounds down. With 5999 ms left this shows "5s", so the
                        // numbers run from 5 to 1, and "开始答题" appears when the timer finishes.
                        btn_share.text = (millisUntilFinished / 1000).toString() + "s"
                    }
                }

                override fun onFinish() {
                    btn_share.text = "开始答题"
                    btn_share.setOnClickListener {
                        // Request code 1 matches the check in onActivityResult, so a finished
                        // survey that returns RESULT_OK also closes this screen.
                        AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(
                                mContext,
                                id,
                                1
                        )
                    }
                }
            }
            timer?.start()

        }
    }

    /**
     * The button state is picked by exact match on the server's message text. Any other message,
     * including an empty one, falls to the countdown branch.
     */
    override fun CheckQuestion(msg: String) {
        btn_share.visibility = View.VISIBLE
        // "Share before claiming the task": the answer screen gets share_url, which carries the
        // user id. The branch below for "already done today" passes the plain page url instead.
        if (StringUtils.equals(msg, "请分享之后再领取任务！")) {
            btn_share.text = "分享后可再次答题"
            btn_share.setOnClickListener {
                AnswerQuestionsActivity().startAnswerQuestionActivityForResult(
                    mContext,
                    id,
                    1,
                    detailQuestionBean?.question_info?.title ?: "",
                    share_url,
                    detailQuestionBean?.question_info?.picture_url ?: ""
                )
            }
        } else if (StringUtils.equals(msg, "您今天已经做过任务了！")) {
            btn_share.text = "已答题可分享"
            btn_share.setOnClickListener {
                AnswerQuestionsActivity().startAnswerQuestionActivityForResult(
                    mContext,
                    id,
                    1,
                    detailQuestionBean?.question_info?.title ?: "",
                    url,
                    detailQuestionBean?.question_info?.picture_url ?: ""
                )
            }
        } else if (StringUtils.equals(msg, "该任务已结束！")) {
            // The task has ended but can still be shared; mActionListener is an empty callback, so
            // closing the dialog changes nothing here.
            btn_share.text = "已抢光，可分享"
            // Only the look of the button changes here. It stays clickable and opens the share
            // dialog.
            btn_share.setTextColor(Color.BLACK)
            btn_share.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            btn_share.setOnClickListener {
                DialogCustomShareTaskQuestion(
                    getMContext(), title, title, url,
                    detailQuestionBean?.question_info?.picture_url ?: "",
                    id,
                    mActionListener = {
                    })
                    .show()
            }
        } else if (StringUtils.equals(msg, "已抢光！")) {
            btn_share.text = "已抢光，可分享"
            btn_share.setTextColor(Color.BLACK)
            btn_share.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            // This message disables the button completely, unlike the ended-task branch above,
            // which still allows sharing.
            btn_share.setClickable(false)
        } else {
            // Each pass through this branch builds and starts a new timer and stores it in the
            // same field, including a pass triggered by event 2005.
            timer = object : CountDownTimer(time, 1000) {//总时长,设置的是6秒，间隔时间为1秒，
                override fun onTick(millisUntilFinished: Long) {
                    if (btn_share != null) {
                        btn_share.text = (millisUntilFinished / 1000).toString() + "s"
                    }
                }

                override fun onFinish() {
                    btn_share.text = "开始答题"
                    btn_share.setOnClickListener {
                        AnswerQuestionsActivity().startAnswerQuestionActivityForResult(
                            mContext,
                            id,
                            1,
                            detailQuestionBean?.question_info?.title ?: "",
                            url,
                            detailQuestionBean?.question_info?.picture_url ?: ""
                        )
                    }


                }
            }
            timer?.start()
        }

    }

    override fun onPause() {
        // AgentWeb is paused before the activity's own pause and resumed before its resume. The
        // safe call skips it when no page has been created yet.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // The web view is torn down before the EventBus unregister and the super call.
        mAgentWeb?.webLifeCycle?.onDestroy()
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // mAgentWeb is only created once a detail response arrives with a non-empty title, so
        // pressing back before that, or after a "task not found" result, uses the default
        // handling. back() returns true when the page had history to go back through.
        if (mAgentWeb?.back() != true) {
            super.onBackPressed()
        }
    }


    inner class JavaScriptinterface {

        @JavascriptInterface
        fun alreadyFound(order_sn: String) {

            // The call comes in on the web view's JavaScript thread, so any UI work has to be
            // posted here.
            this@TaskActivity2.runOnUiThread {
            }

        }
    }


    /**
     * Shows the task description dialog from the "任务说明" header button. The closing and report
     * buttons both only dismiss it.
     */
    private fun dialogShow() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        val inflate = LayoutInflater.from(baseContext)
                .inflate(R.layout.dialog_task_specification2, null, false)
        builder.setView(inflate)
        val dialog = builder.create()
        dialog.show()

        inflate.iv_close.setOnClickListener {
            dialog.dismiss()
        }

        inflate.bt_report.setOnClickListener {
            dialog.dismiss()
        }

        // Html.fromHtml colours the price per question and the question count. Both values come
        // from the last detail response and are empty or 0 before it arrives.
        inflate.findViewById<TextView>(R.id.tv0).text = Html.fromHtml("答题奖励：<font color='#FF0057'>" + answer_price + "</font>金币/题、共计<font color='#FF0057'>" + question_size + "</font>题")

        inflate.findViewById<TextView>(R.id.tv1).text = Html.fromHtml("最高可得：<font color='#FF0057'>" + return_icon + "</font>金币")

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is used to launch the answer screens, so any OK result from them
        // ends this task screen.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1) {
            this@TaskActivity2.finish()
        }
    }


    /**
     * Runs on the main thread because the handler may end up changing the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Code 2005 asks the server again whether the question task can be taken, refreshing
            // the button through CheckQuestion(msg). Other codes are ignored.
            2005 -> {
                mPresenter?.CheckQuestion(id)
            }
            else -> {
            }
        }
    }
}
