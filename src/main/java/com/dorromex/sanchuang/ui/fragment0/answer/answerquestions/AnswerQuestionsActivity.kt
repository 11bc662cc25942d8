/*
 * Runs a quiz screen that shows one multiple-choice question at a time and then submits every
 * chosen answer together. initAll reads the task id and sets up an empty answer list, and
 * processLogic asks the presenter for the questions. The presenter's QuestionDetail callback
 * stores the result in bean, and refreshAQ draws the question at index. The submit button either
 * moves to the next question or builds the answer array for doQuestionTask. The doQuestionTask
 * callback shows a success or failure dialog whose buttons finish the screen with RESULT_OK.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustomShareTaskQuestion
import kotlinx.android.synthetic.main.activity_answer_questions.*
import org.jetbrains.anko.startActivityForResult

class AnswerQuestionsActivity : BaseActivity<AnswerQuestionsContract.Present>(), AnswerQuestionsContract.View {

    override fun getMPresenter(): AnswerQuestionsContract.Present {
        val presenter = AnswerQuestionsPresent()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_answer_questions
    }

    /**
     * The server's CheckQuestion endpoint is asked first; only onSuccess opens this screen for a
     * result with the id as an extra, while a status-0 message opens the share dialog instead.
     */
    fun startAnswerQuestionActivityForResult(context: Context, id: String, requestCode: Int, title: String, url: String, imgUrl: String) {
        Net.post(context, UrlUtils().CheckQuestion, mapOf("id" to id),object : Net.Callback(context,true) {
            override fun onSuccess(t: Any?) {
                (context as Activity).startActivityForResult<AnswerQuestionsActivity>(requestCode, "id" to id)
            }

            override fun onError(apiException: Throwable?) {
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // If the message says the task was already done today, the dialog gets an empty
                // callback; any other status-0 message gets a callback that posts event 2005.
                if (status == 0) {
                    if (msg.contains("今天已经做过任务")) {
                        DialogCustomShareTaskQuestion(context as Activity, title, title, url, imgUrl, id, {
                        }).show()
                    } else {
                        DialogCustomShareTaskQuestion(context as Activity, title, title, url, imgUrl, id, {
                            EventBusUtils.post(EventBusUtils.EventMessage(2005, ""))
                        }).show()
                    }
                }
            }
        })
    }

    var adapter: AnswerQuestionsAdapter? = null
    /**
     * If the intent carries no id extra, initAll falls back to "110".
     */
    var id: String = ""
    override fun initAll() {
        tv_title.text = "答题"
        id = intent.getStringExtra("id") ?: "110"
        // The list starts empty and is filled with each question's answers by refreshAQ through
        // setNewData.
        adapter = AnswerQuestionsAdapter(ArrayList())
        rv.layoutManager = LinearLayoutManager(getMContext())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // apply returns the adapter itself, so data is the whole answer list. The getItem result
        // is not used. isChecked is stored on the answer beans shared with bean.question_detail,
        // so each choice is still there at final submission.
        adapter?.setOnItemClickListener { _, _, position ->
            // Only the tapped answer stays checked
            adapter?.apply {
                getItem(position)
            }?.data?.forEachIndexed { index, answerListBean ->
                answerListBean.isChecked = position == index
            }
            adapter?.notifyDataSetChanged()

        }
        // The current question must have at least one checked answer; otherwise a toast is shown
        // and the click does nothing else.
        btn_submit.setOnClickListener {
            adapter?.run {
                data.filter {
                    it.isChecked
                }
            }?.apply {
                if (size == 0) {
                    ToastUtils.showShort("您还未做出选择")
                    return@setOnClickListener
                }
            }
            //提交任务
            if (index == (bean?.question_detail?.size ?: 1) - 1) {
                val array = JSONArray()
                // Each question becomes one object holding q_detail_id and, when an answer is
                // checked, the id of the first checked answer.
                bean?.question_detail?.forEach {
                    val answersTitle = it.answer_list?.filter { any ->
                        any.isChecked
                    }
                    val answerObject = JSONObject()
                    answerObject.put("q_detail_id", it.id)
                    if ((answersTitle?.size ?: 0) > 0) {
                        answerObject.put("question_answer_id", answersTitle?.get(0)?.id)
                    }
                    array.add(answerObject)
                }
                mPresenter.doQuestionTask(id, array)
            } else {
                index++
                refreshAQ()
            }
        }
    }

    override fun processLogic() {
        // This uses the id that initAll read from the intent.
        mPresenter.QuestionDetail(id)
    }

    override fun getContext(): Context {
        return getMContext()
    }

    var bean: AnswerQuestionsBean? = null
    override fun QuestionDetail(answerQuestionsBean: AnswerQuestionsBean?) {
        // The index is not reset here; refreshAQ shows the question at the current index.
        bean = answerQuestionsBean
        refreshAQ()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * Zero-based position of the current question; only the submit button changes it, and it only
     * counts upward.
     */
    var index: Int = 0
    fun refreshAQ() {
        bean?.apply {
            // Status 1, 2 and 3 each set their own label; any other value leaves the text as it
            // was.
            when (question_info?.task_status) {
                1 -> tv_task_status.text = "未开始"
                2 -> tv_task_status.text = "已结束"
                3 -> tv_task_status.text = "进行中"
            }

            tv_income_anticipated.text = bean?.question_info?.question_prediction_icon.toString()
            tv_income_acquired.text = bean?.question_detail?.size?.toString()
            if (index == (bean?.question_detail?.size ?: 1) - 1) {
                btn_submit.text = "提交"
            } else {
                btn_submit.text = "下一题"
            }
            // List.get throws if index is past the end; the submit logic stops advancing at size -
            // 1.
            question_detail?.get(index)?.apply {
                tv_question.text = "${index + 1}.$title"
                adapter?.setNewData(answer_list)
            }
        }
    }


    override fun doQuestionTask(answerQuestionsResultBean: AnswerQuestionsResultBean?) {
        // A right_count of 0 opens the failure dialog with false_count; any other count opens the
        // success dialog with right_count and right_icon. Both dialogs get direct_url or an empty
        // string. Choices 0 and 1 both set RESULT_OK and finish; other values keep the screen
        // open.
        answerQuestionsResultBean?.apply {
            if (right_count == 0) {
                DialogAQFailed(getMContext(), false_count, bean?.question_info?.direct_url ?: "") {
                    when (it) {
                        0 -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        1 -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }.show()

            } else {
                DialogAQSuccess(getMContext(), right_count, right_icon, bean?.question_info?.direct_url
                        ?: "") {
                    when (it) {
                        0 -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        1 -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }.show()
            }
        }
    }

}
