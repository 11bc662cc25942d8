/*
 * Shows an answering task: it embeds the task's web page in an AgentWeb view, asks the presenter
 * for the task details, then asks whether the user may answer, and turns that answer into the
 * label and click action of one button. initAll reads the intent extras, and for non-banner
 * launches it builds the web view at once. processLogic starts the chain. The QuestionDetail
 * callback fills the income fields, builds the web view for banner launches, and then triggers
 * CheckQuestion unless the task is sold out. An EventBus event with code 2005 repeats the check,
 * and a RESULT_OK for request 1 closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment1.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.just.agentweb.AgentWeb
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsBean
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsBean
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustomShareTaskQuestion

import kotlinx.android.synthetic.main.activity_task2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskActivity : BaseActivity<TaskContract.Present>() ,TaskContract.View{


    var mAgentWeb: AgentWeb? = null
    /**
     * 0 means the launching intent carries the price, title and URL extras; 1 means these come
     * from the detail response in QuestionDetail.
     */
    var is_banner = 0
    var question_size = 0
    var taskTitle = ""
    var url = ""
    var share_url = ""
    var detailBean: AnswerQuestionsBean? = null
    var timer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds for the default branch of CheckQuestion, ticking once per
     * second.
     */
    var time: Long = 6000
    var answer_price = ""
    var return_icon = ""
    var type = 0
    override fun getLayoutRes(): Int {
        return R.layout.activity_task2
    }

    override fun getMPresenter(): TaskContract.Present {
        val present = TaskPresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    var id: String  = ""
    var question_or_survey = 1//1:答题任务 2:问卷调查

    override fun initAll() {
        id = intent.getStringExtra("id") ?: ""
        question_or_survey = intent.getIntExtra("question_or_survey",1)

        BarUtils.setStatusBarAlpha(this,0)
        BarUtils.setAndroidNativeLightStatusBar(this,true)
        iv_left.visibility = View.VISIBLE
        tv_right.visibility = View.VISIBLE
        tv_right.text = "任务说明"

        is_banner = intent.getIntExtra("is_banner",0)

        if (is_banner == 0){
            answer_price = intent.getStringExtra("answer_price") ?: ""
            return_icon = intent.getStringExtra("return_icon") ?: ""

            taskTitle = intent.getStringExtra("title") ?: ""
            // url is the page shown and the link handed on when answering starts; share_url is the
            // same base with "/shareuser/<user_id>" appended, so base B and user id 42 give
            // "B/shareuser/42".
            url = intent.getStringExtra("share_url")

            var share_url1 = intent.getStringExtra("share_url")
            share_url = "$share_url1/shareuser/${MyApplication.getInstance().user.user_id}"
            // The web view is built here only for non-banner launches; banner launches build it
            // after the detail response, so until then mAgentWeb is null.
            mAgentWeb = AgentWeb.with(this)//传入Activity
                    .setAgentWebParent(rl_cotainer, LinearLayout.LayoutParams(-1, -1))//传入AgentWebView的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .setWebChromeClient(mWebChromeClient)
                    .addJavascriptInterface("android", JavaScriptinterface())
                    .createAgentWeb()
                    .ready()
                    .go(url)
            tv_title.setText("答题任务")
        }

        iv_left.setOnClickListener {
            finish()
        }




        // Only picks the header image; any value other than 1 or 2 leaves iv_type unchanged.
        when (question_or_survey) {
            1 -> {
                iv_type.setImageResource(R.drawable.tit_dt)
            }
            2 -> {
                iv_type.setImageResource(R.drawable.tit_dc)
            }
        }




        //注册eventbus
        EventBusUtils.register(this)
    }

    override fun setListener() {
        tv_right.setOnClickListener { dialogShow() }
    }

    override fun processLogic() {
        // The result comes back through QuestionDetail(bean), which in turn may call
        // CheckQuestion.
        mPresenter?.QuestionDetail(id!!)
    }


    /**
     * The page's own title is ignored; the heading is set to the fixed text only while taskTitle
     * is empty.
     */
    private val mWebChromeClient: com.just.agentweb.WebChromeClient = object : com.just.agentweb.WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            if (TextUtils.isEmpty(taskTitle)) {
                tv_title.text = "答题任务"
            }
        }
    }

    override fun QuestionDetail(bean: AnswerQuestionsBean?) {
        // A missing title is treated as a task that does not exist: a toast is shown, the screen
        // closes, and nothing below runs.
        if (StringUtils.isEmpty(bean?.question_info?.title)){
            ToastUtils.showLong("任务不存在")
            finish()
            return
        }
        detailBean = bean
        // Status codes 1, 2 and 3 map to not started, ended and in progress; any other code leaves
        // the status text as it was.
        when (bean?.question_info?.task_status) {
            1 -> {
                tv_task_status.text = "未开始"
            }
            2 -> {
                tv_task_status.text = "已结束"
            }
            3 -> {
                tv_task_status.text = "进行中"
            }
        }

        iv_gold_coin.visibility = View.VISIBLE
        tv_income_anticipated.text = "预计收益${bean?.question_info?.question_prediction_icon}"
        tv_income_acquired.text = bean?.question_info?.earned_income
        // These assignments overwrite the intent values for every launch, so the specification
        // dialog shows the server's prices.
        answer_price = bean?.question_info?.answer_icon ?: ""
        return_icon = bean?.question_info?.question_prediction_icon?: ""
        question_size = bean?.question_detail?.size ?: 0

        if (is_banner == 1){
            // Here the values are concatenated with "", so a null price becomes the text "null"
            // rather than the empty string used above.
            answer_price = bean?.question_info?.answer_icon + ""
            return_icon = bean?.question_info?.question_prediction_icon + ""
            taskTitle = "答题任务"
            url = bean?.question_info?.content_url ?: ""
            share_url = "$url/shareuser/${MyApplication.getInstance().user.user_id}"
            mAgentWeb = AgentWeb.with(this)//传入Activity
                    .setAgentWebParent(rl_cotainer, LinearLayout.LayoutParams(-1, -1))//传入AgentWebView的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .setWebChromeClient(mWebChromeClient)
                    .addJavascriptInterface("android", JavaScriptinterface())
                    .createAgentWeb()
                    .ready()
                    .go(url)
            tv_title.setText("答题任务")
        }

        // status_task 1 marks the task as sold out: the button is greyed and made unclickable, and
        // the availability check is skipped.
        if (bean?.question_info?.status_task == 1){
            btn_share.text = "已抢光"
            btn_share.setTextColor(Color.BLACK)
            btn_share.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            btn_share.isClickable = false
            return
        }
        mPresenter?.CheckQuestion(id!!)
    }

    /**
     * msg is matched by its exact server text. Any other message falls into the countdown branch,
     * which is the only branch that ends in "start answering".
     */
    override fun CheckQuestion(msg: String) {
        btn_share.visibility = View.VISIBLE
        when(msg){
            "请分享之后再领取任务！" -> {
                btn_share.text = "分享后可再次答题"
                btn_share.setOnClickListener {
                    // This branch passes share_url to the answer screen, while the other answer
                    // starters pass url.
                    AnswerQuestionsActivity().startAnswerQuestionActivityForResult(mContext,id!!,1,detailBean?.question_info?.title?:"",share_url,detailBean?.question_info?.picture_url?:"")
                }
            }
            "您今天已经做过任务了！" -> {
                btn_share.text = "已答题可分享"
                btn_share.setOnClickListener {
                    AnswerQuestionsActivity().startAnswerQuestionActivityForResult(mContext,id!!,1,detailBean?.question_info?.title?:"",url,detailBean?.question_info?.picture_url?:"")
                }
            }
            "该任务已结束！" -> {
                btn_share.text = "已抢光，可分享"
                btn_share.setTextColor(Color.BLACK)
                btn_share.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                btn_share.setOnClickListener {
                    // An ended task opens the share dialog instead of the answer screen, with
                    // taskTitle used for both title arguments.
                    DialogCustomShareTaskQuestion(mContext,taskTitle,taskTitle,url,detailBean?.question_info?.picture_url?:"",id!!){

                    }.show()
                }
            }
            "已抢光！" -> {
                btn_share.text = "已抢光，可分享"
                btn_share.setTextColor(Color.BLACK)
                btn_share.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                btn_share.isClickable = false
            }
            else -> {
                //开启定时器，默认定时6秒钟，时间到了后才能去做任务
                timer = object : CountDownTimer(time, 1000) {
                    override fun onFinish() {
                        btn_share.setText("开始答题")
                        btn_share.setOnClickListener {
                            AnswerQuestionsActivity().startAnswerQuestionActivityForResult(mContext,id!!,1,detailBean?.question_info?.title?:"",url,detailBean?.question_info?.picture_url?:"")
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // The integer division rounds down, so 4300 ms remaining shows "4s".
                        btn_share?.setText("${millisUntilFinished / 1000}s")
                    }
                }
                timer!!.start()
            }
        }
    }

    override fun SurveyDetail(answerInvestigationsBean: AnswerInvestigationsBean?) {

    }

    /**
     * Registered under the name "android", so page script reaches alreadyFound through that
     * object. JavaScript interface calls do not arrive on the UI thread, which is why any UI work
     * has to go through runOnUiThread.
     */
    inner class JavaScriptinterface {
        @JavascriptInterface
        fun alreadyFound(order_sn: String) {
            runOnUiThread { }
        }
    }

    override fun onPause() {
        // The null check is needed because banner launches have no web view until the detail
        // response arrives.
        if (mAgentWeb?.webLifeCycle != null)
            mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        if (mAgentWeb?.webLifeCycle != null)
            mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        if (mAgentWeb?.webLifeCycle != null)
            // This pairs with the EventBusUtils.register call in initAll.
            mAgentWeb?.webLifeCycle?.onDestroy()
        //注销eventbus
        EventBusUtils.unregister(this)

        super.onDestroy()
    }

    override fun onBackPressed() {
        // back() is null when there is no web view, and false when there is no page history; in
        // both cases normal activity back handling runs.
        if (mAgentWeb?.back() != true) {  //有页面回退，就回退网页，没有回到Activitiy
            super.onBackPressed()
        }
    }


    private fun dialogShow() {
        val builder = android.support.v7.app.AlertDialog.Builder(this, R.style.DialogTheme)
        val view = LayoutInflater.from(baseContext).inflate(R.layout.dialog_task_specification2, null, false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.btn_join1).setOnClickListener { dialog.dismiss() }
        // Html.fromHtml colours the numbers. question_size stays 0 until the detail response sets
        // it.
        view.findViewById<TextView>(R.id.tv0).text = Html.fromHtml("答题奖励：<font color='#FF0057'>$answer_price</font>金币/题、共计<font color='#FF0057'>$question_size</font>题")
        view.findViewById<TextView>(R.id.tv1).text = Html.fromHtml("最高可得：<font color='#FF0057'>$return_icon</font>金币")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the code passed to startAnswerQuestionActivityForResult. A successful
        // return from answering closes this screen too.
        if (resultCode == Activity.RESULT_OK){
            when (requestCode) {
                1 -> {
                    finish()
                }
            }
        }
    }

    /**
     * 接收eventbus的信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Code 2005 re-runs the availability check, so the button is rebuilt from the new
            // server message.
            2005 -> {
                mPresenter?.CheckQuestion(id!!)
            }
        }
    }
}
