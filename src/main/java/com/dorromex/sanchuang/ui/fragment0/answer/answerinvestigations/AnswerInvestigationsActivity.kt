/*
 * Runs a survey screen that shows one question at a time and submits every chosen answer at the
 * end. initAll reads the survey id, binds an initially empty adapter and asks the presenter for
 * the survey detail. The presenter answers through SurveyDetail, which stores the bean and calls
 * refreshAQ to render the question at index. The submit button either advances index and
 * re-renders, or, on the last question, sends one JSON object per question to doSurveyTask. The
 * doSurveyTask callback then shows a result dialog that closes the activity.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations

import android.app.Activity
import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsResultBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_answer_investigations.*
import kotlinx.android.synthetic.main.dialog_task_specification3.view.*
import org.jetbrains.anko.startActivityForResult

class AnswerInvestigationsActivity : BaseActivity<AnswerInvestigationsContract.Present>(), AnswerInvestigationsContract.View {
    var adapter: AnswerInvestigationsAdapter? = null
    var id = ""
    var bean: AnswerInvestigationsBean? = null
    /**
     * Position in bean.question_detail of the question on screen; it starts at 0 and is only ever
     * increased, by the submit button.
     */
    var index = 0

    override fun getMPresenter(): AnswerInvestigationsContract.Present = AnswerInvestigationsPresent().apply { attachView(this@AnswerInvestigationsActivity) }

    override fun getLayoutRes(): Int = R.layout.activity_answer_investigations

    override fun processLogic() {}

    override fun initAll() {
        tv_title.text = "调查问卷"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "任务说明"

        // A missing extra becomes an empty id, which is still sent to the presenter.
        id = intent.getStringExtra("id") ?: ""

        // The list starts empty; refreshAQ later replaces it with the current question's
        // answer_list.
        val listML = mutableListOf<AnswerInvestigationsBean.QuestionDetailBean.AnswerListBean>()
        adapter = AnswerInvestigationsAdapter(listML)
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter?.bindToRecyclerView(rv)

        getMPresenter().SurveyDetail(id)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        tv_right.setOnClickListener {
            dialogShow()
        }

        // Each tap flips that answer's isChecked, so several answers can be chosen;
        // notifyDataSetChanged redraws every row.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.apply {
                isChecked = !isChecked
            }

            adapter?.notifyDataSetChanged()
        }

        //提交按钮
        btn_submit.setOnClickListener {
            // If adapter is null, nextList is null, and null != 0 lets the check pass.
            val nextList = adapter?.data?.filter { it.isChecked }
            if (nextList?.size != 0) {
                // The last question is size - 1, so with 5 questions index 4 submits; if
                // question_detail is null the size defaults to 1, making index 0 last.
                if (index == (bean?.question_detail?.size ?: 1) - 1) {
                    val array = JSONArray()
                    bean?.question_detail?.forEach {
                        val obj = JSONObject().apply {
                            put("q_detail_id", it.id)
                            // Joins the checked answer ids with commas: ids 3 and 7 give "3,7,"
                            // and then "3,7"; a question with nothing checked sends an empty
                            // string.
                            var i = ""
                            it.answer_list?.filter { it.isChecked }?.forEach {
                                i = i + it.id + ","
                            }

                            // drop the trailing comma
                            if (i.isNotEmpty()) {
                                i = i.substring(0, i.length - 1)
                            }

                            put("check_answer", i)
                        }
                        array.add(obj)
                    }

                    // The array covers every question in bean, not just the one on screen.
                    getMPresenter().doSurveyTask(id, array)
                } else {
                    index++

                    refreshAQ()
                }
            } else {
                ToastUtils.showShort("您还未做出选择")
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Rendering starts from the current index, which is 0 on first load.
     */
    override fun SurveyDetail(bean: AnswerInvestigationsBean?) {
        this.bean = bean

        refreshAQ()
    }

    //刷新答案、问题
    fun refreshAQ() {
        bean?.apply {
            run {
                // Status codes other than 1, 2 and 3 leave the label unchanged.
                when (question_info?.task_status) {
                    1 -> tv_task_status.text = "未开始"
                    2 -> tv_task_status.text = "已结束"
                    3 -> tv_task_status.text = "进行中"
                }

                tv_income_anticipated.text = bean?.question_info?.question_prediction_icon.toString()
                // This label is filled with the number of questions.
                tv_income_acquired.text = bean?.question_detail?.size?.toString()

                //下一题
                if (index == (bean?.question_detail?.size ?: 1) - 1) {
                    btn_submit.text = "提交"
                } else {
                    btn_submit.text = "下一题"
                }

                // The submit logic never moves index past size - 1, so this lookup stays in range
                // once data is loaded.
                bean?.question_detail?.get(index)?.apply {
                    tv_question.text = "${index + 1}.$title"

                    adapter?.setNewData(answer_list)
                }
            }
        }
    }

    override fun doSurveyTask(bean: AnswerQuestionsResultBean?) {
        // Null reward or URL become empty strings; both dialog results 0 and 1 finish the
        // activity.
        DialogInvestigationFinished(mContext, bean?.right_icon ?: "", this.bean?.question_info?.direct_url
                ?: "") {
            when (it) {
                0 -> {
                    finish()
                }

                1 -> {
                    finish()
                }
            }
        }.show()
    }

    private fun dialogShow() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)

        val cancelOrderView = LayoutInflater.from(baseContext).inflate(R.layout.dialog_task_specification3, null, false)
        builder.setView(cancelOrderView)

        val dialog = builder.create()
        dialog.show()

        cancelOrderView.apply {
            iv_close.setOnClickListener {
                dialog.dismiss()
            }

            // Inside apply the receiver is the inflated view, so btn_submit here is the dialog's
            // button, not the activity's submit button.
            btn_submit.setOnClickListener {
                dialog.dismiss()
            }

            // The numbers are wrapped in font tags to colour them; a null value is rendered as the
            // text "null".
            findViewById<TextView>(R.id.tv0).text = Html.fromHtml("答题奖励：<font color='#FF0057'>${bean?.question_info?.answer_icon}</font>金币/题、共计<font color='#FF0057'>${bean?.question_detail?.size.toString()}</font>题")

            findViewById<TextView>(R.id.tv1).text = Html.fromHtml("最高可得：<font color='#FF0057'>${bean?.question_info?.question_prediction_icon}</font>金币")
        }
    }

    /**
     * Posts the id to CheckSurvey and opens this activity with that id only on success; context
     * must be an Activity for the cast, and a failed check opens nothing.
     */
    fun startAnswerInvestigationsActivityForResult(context: Context, id: String, requestCode: Int) {
        Net.post(context, UrlUtils().CheckSurvey, mapOf("id" to id), object : Net.Callback(context, true) {
            override fun onSuccess(t: Any?) {
                (context as Activity).startActivityForResult<AnswerInvestigationsActivity>(requestCode, "id" to id)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
