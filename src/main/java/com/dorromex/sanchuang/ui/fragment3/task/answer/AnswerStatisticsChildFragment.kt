/*
 * Shows a paged list of AnswerBean items for one type and lets the user open, follow or
 * bulk-delete them through a TaskPresenter. initAll wires the refresh, load-more and click
 * handlers, then calls autoRefresh, so the first page is requested through the same refresh path.
 * The presenter reports back through getQuestionAnswerList, onError and delAllQuestionAnswer.
 * pageNum and type are shared by every request, and pageNum also decides in the callback whether
 * results replace the list or are appended to it.
 */
package com.dorromex.sanchuang.ui.fragment3.task.answer

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsBean
import com.dorromex.sanchuang.ui.fragment1.task.TaskActivity
import com.dorromex.sanchuang.ui.fragment3.task.TaskContract
import com.dorromex.sanchuang.ui.fragment3.task.TaskPresenter
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.support.v4.startActivity

class AnswerStatisticsChildFragment : BaseFragment<TaskContract.Presenter>(), TaskContract.View {
    override fun setListener() {

    }

    override fun getLayoutRes(): Int = R.layout.fragment_refresh_layout

    /**
     * Every call builds a new presenter and attaches this fragment as its view, so results arrive
     * through this class's View callbacks.
     */
    override fun getMPresenter(): TaskContract.Presenter {
        val taskPresenter = TaskPresenter()
        taskPresenter.attachView(this@AnswerStatisticsChildFragment)
        return taskPresenter
    }

    override fun initAll() {
        // Falls back to 1 only when arguments is null; a bundle without "state" yields 0 from
        // getInt.
        type = arguments?.getInt("state") ?: 1
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Resetting to page 1 makes getQuestionAnswerList replace the list instead of
            // appending to it.
            pageNum = 1
            mPresenter.getQuestionAnswerList(pageNum, type)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            pageNum++
            mPresenter.getQuestionAnswerList(pageNum, type)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        var emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null)
        // The adapter shows this layout whenever data is empty.
        adapter.emptyView = emptyView
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.getItem(position) as AnswerBean?
            Net.post(mContext, UrlUtils().QuestionDetail, mapOf("id" to (item?.id ?: "")), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    var answerQuestionBean = JSON.parseObject(JSON.toJSONString(t), AnswerQuestionsBean::class.java)
                    // An empty title in the detail is treated as a deleted task, so a toast is
                    // shown instead of opening TaskActivity.
                    if (StringUtils.isEmpty(answerQuestionBean.question_info.title)) {
                        ToastUtils.showLong("任务不存在")
                    } else {
                        startActivity<TaskActivity>("is_banner" to 1, "id" to item?.id)
                    }
                }

                override fun onError(apiException: Throwable?) {

                }
            })
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position) as AnswerBean?
            if (view.id == R.id.tvLink) {
                // Status "1" opens directUrl in a web view. Any other status switches MainActivity
                // to index 1, unless isEnd is "1", in which case the tap does nothing.
                if (item?.status == "1") {
                    startActivity<WebViewActivity>("title" to item.title, "url" to item.directUrl)
                } else {
                    if (item?.isEnd == "1") return@setOnItemChildClickListener
                    startActivity<MainActivity>("index" to 1)
                }
            }
        }
        // Triggers the refresh listener, which loads page 1 under the current type.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Backing list passed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private val data = arrayListOf<AnswerBean>()
    internal val adapter: AnswerTaskAdapter by lazy {
        AnswerTaskAdapter(data)
    }

    override fun getQuestionAnswerList(beans: List<AnswerBean>) {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        // For example, with 10 rows shown, page 2 returning 10 beans leaves 20 rows, while page 1
        // always leaves only the new beans.
        if (pageNum == 1) {
            data.clear()
            data.addAll(beans)
            adapter.notifyDataSetChanged()
        } else {
            data.addAll(beans)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    private var pageNum = 1
    private var type: Int = 1
    override fun onEmpty() {
    }

    override fun processLogic() {

    }

    /**
     * Stops both indicators so neither spinner is left running after a failed request.
     */
    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    companion object {
        fun newInstance(args: Bundle?): AnswerStatisticsChildFragment {
            val fragment = AnswerStatisticsChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 删除
     */
    fun del() {
        // No dialog is shown when the list is empty; the dialog's callback value 1 deletes every
        // entry of the current type.
        if (adapter.data.size <= 0) return
        DialogCustom(mContext, "是否删除当前页面全部列表？") { if (it == 1) mPresenter.delAllQuestionAnswer(type) }.show()
    }

    override fun delAllQuestionAnswer() {
        ToastUtils.showShort("删除成功")
        // Reloading page 1 clears the list once the presenter answers.
        pageNum = 1
        mPresenter.getQuestionAnswerList(pageNum, type)
    }
}
