/*
 * Shows a paged, pull-to-refresh list of questionnaire items, loaded through a
 * TaskContract.Presenter that reports back through getSurveyAnswerList, onError and
 * delAllSurveyAnswer. The page field is shared state: refresh sets it to 1, load-more raises it,
 * and the list callback reads it to decide whether to replace or append. Tapping an item first
 * posts its id to the survey detail endpoint and opens the answer screen only if a question title
 * comes back. A confirmed delete-all goes to the presenter, whose success callback reloads page 1.
 */
package com.dorromex.sanchuang.ui.fragment3.task.questionnaire

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsBean
import com.dorromex.sanchuang.ui.fragment3.task.TaskContract
import com.dorromex.sanchuang.ui.fragment3.task.TaskPresenter
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom
import kotlinx.android.synthetic.main.fragment_questionnaire_statistics.*
import org.jetbrains.anko.internals.AnkoInternals

class QuestionnaireStatisticsFragment : BaseFragment<TaskContract.Presenter>(), TaskContract.View {
    /**
     * Backing list that the adapter wraps; it is changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private val data: ArrayList<QuestionnaireBean> = ArrayList()
    private val adapter: QuestionnaireTaskAdapter by lazy { QuestionnaireTaskAdapter(data) }
    /**
     * Page number of the latest request; getSurveyAnswerList uses it to choose between replacing
     * and appending.
     */
    private var page: Int = 1

    /**
     * Attaching the view here is what routes the presenter's results to this fragment's callbacks.
     */
    override fun getMPresenter(): TaskContract.Presenter {
        val taskPresenter = TaskPresenter()
        taskPresenter.attachView(this)
        return taskPresenter
    }

    override fun processLogic() {
    }

    override fun initAll() {
        // Setting page to 1 makes the response replace the list instead of appending to it.
        refreshLayout.setOnRefreshListener { page = 1;mPresenter.getSurveyAnswerList(page) }
        // The page number is raised before the response arrives; onError rolls it back, so a
        // failed load-more asks for the same page again.
        refreshLayout.setOnLoadMoreListener { page += 1;mPresenter.getSurveyAnswerList(page) }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null)
        adapter.emptyView = emptyView
        // If the item is null, an empty id is sent.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            var questionnaireBean: QuestionnaireBean? = adapter.getItem(i) as QuestionnaireBean?
            Net.post(mContext, UrlUtils().SurveyDetail, mapOf("id" to (questionnaireBean?.id ?: "")), object :Net.Callback(mContext,true){
                override fun onSuccess(t: Any?) {
                    // Serializing and parsing again turns the untyped result into an
                    // AnswerInvestigationsBean.
                    var answerInvestigationsBean = JSON.parseObject(JSON.toJSONString(t), AnswerInvestigationsBean::class.java)
                    // An empty question title is treated as a missing task, so no screen is
                    // opened.
                    if (StringUtils.isEmpty(answerInvestigationsBean.question_info.title)){
                        ToastUtils.showLong("任务不存在")
                    }else{
                        AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(mContext, questionnaireBean?.id
                                ?: "", 1)
                    }
                }

                // A failed detail request is ignored here and nothing is opened.
                override fun onError(apiException: Throwable?) {
                }

            })
        }
        adapter.setOnItemChildClickListener { _, view, i ->
            var item = adapter.getItem(i) as QuestionnaireBean?
            when (view.id) {
                // Only the link view is handled; it passes the item's title and directUrl as the
                // "title" and "url" extras.
                R.id.tvLink -> AnkoInternals.internalStartActivity(activity, WebViewActivity::class.java, arrayOf("title" to item?.title, "url" to item?.directUrl))
                else -> {
                }
            }
        }
        // This starts the refresh listener, so page 1 loads when the fragment opens.
        refreshLayout.autoRefresh()
    }

    /**
     * Both indicators are stopped whichever action ran. For example, after a refresh the old items
     * are cleared and the new batch replaces them, while page 3 adds its items after the ones
     * already shown.
     */
    override fun getSurveyAnswerList(beans: List<QuestionnaireBean>) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        if (page == 1) {
            data.clear()
            data.addAll(beans)
            adapter.notifyDataSetChanged()
        } else {
            data.addAll(beans)
            adapter.notifyDataSetChanged()

        }
    }

    override fun delAllSurveyAnswer() {
        ToastUtils.showShort("删除成功")
        // Resetting to page 1 makes the reload replace the list.
        page = 1
        mPresenter.getSurveyAnswerList(page)
    }

    override fun setListener() {
        btnAllDel.setOnClickListener {
            // The dialog appears only when the list has items, and deletion runs only when its
            // callback receives 1.
            if (adapter.data.size > 0)
                DialogCustom(mContext, "是否删除当前页面全部列表？", {
                    if (it == 1) {
                        mPresenter.delAllSurveyAnswer()
                    }
                }).show()

        }
        btnAgain.setOnClickListener {
            AnkoInternals.internalStartActivity(activity, MainActivity::class.java, arrayOf("index" to 1))
        }
    }

    override fun onError() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // Page 1 is never decremented, so the counter stays at 1 or above.
        if (page > 1) page--
    }

    override fun onEmpty() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_questionnaire_statistics
    }

    override fun getContext(): Context {
        return mContext
    }

    companion object{
        fun newInstance(args: Bundle?):QuestionnaireStatisticsFragment{
            val questionnaireStatisticsFragment = QuestionnaireStatisticsFragment()
            questionnaireStatisticsFragment.arguments = args
            return questionnaireStatisticsFragment
        }
    }
}
