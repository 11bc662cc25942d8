/*
 * Shows one paged, pull-to-refresh list of ForwardBean rows for the state given in the "state"
 * argument, and lets the user open a task or delete the whole list. Every load goes through the
 * presenter with the shared pageNumber and type, and the answer comes back through getTaskList or
 * onError, which close the refresh and load-more spinners. Page 1 replaces the adapter's backing
 * list and later pages append to it. A row tap asks the server for the task first and opens
 * TaskActivity only if it has a title. del confirms, the presenter deletes, and delAllTaskCensus
 * reloads page 1.
 */
package com.dorromex.sanchuang.ui.fragment3.task.forward

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.task.TaskActivity
import com.dorromex.sanchuang.ui.fragment0.task.TaskBean
import com.dorromex.sanchuang.ui.fragment3.task.TaskContract
import com.dorromex.sanchuang.ui.fragment3.task.TaskPresenter
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.internals.AnkoInternals

class ForwardStatisticsChildFragment : BaseFragment<TaskContract.Presenter>(), TaskContract.View {

    override fun getLayoutRes(): Int = R.layout.fragment_refresh_layout
    /**
     * The adapter's own backing list, so each change here must be followed by
     * notifyDataSetChanged.
     */
    private val data = ArrayList<ForwardBean>()
    private val adapter: ForwardTaskAdapter by lazy { ForwardTaskAdapter(data) }
    /**
     * The presenter is handed this fragment as its view, which is how results reach getTaskList,
     * onError and delAllTaskCensus.
     */
    override fun getMPresenter(): TaskContract.Presenter =
        TaskPresenter().apply { attachView(this@ForwardStatisticsChildFragment) }


    /**
     * 1-based page number; the value 1 is what tells getTaskList to replace the list instead of
     * appending.
     */
    private var pageNumber = 1
    private var type = 1


    /**
     * Each time the tab becomes visible, autoRefresh fires the refresh listener, so page 1 is
     * reloaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The pager may make this page visible before its view exists
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    companion object {
        fun newInstance(args: Bundle?): ForwardStatisticsChildFragment {
            val fragment = ForwardStatisticsChildFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun processLogic() {

    }

    override fun setListener() {

    }


    override fun initAll() {
        // The host passes 1, 2 or 3; with no arguments the list falls back to 1.
        type = arguments?.getInt("state") ?: 1

        // Resetting to page 1 makes the next getTaskList clear the old rows.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageNumber = 1
            mPresenter.getTaskList(pageNumber, type)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page number is incremented before the request; onError steps it back.
            pageNumber++
            mPresenter.getTaskList(pageNumber, type)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@ForwardStatisticsChildFragment.adapter

        }

        // The adapter shows this view whenever the data list is empty.
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null)
        adapter.emptyView = emptyView

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = this@ForwardStatisticsChildFragment.adapter.getItem(position)

                // With no item at the position, task_id is sent empty.
                Net.post(mContext, UrlUtils().getTaskOneInfo, mapOf("task_id" to (item?.id ?: "")), object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // The untyped result is turned into JSON and parsed back, so that it maps
                        // onto TaskBean.
                        val bean = JSON.parseObject(JSON.toJSONString(t), TaskBean::class.java)
                        // A task with an empty title is treated as missing, so only a toast is
                        // shown and nothing opens.
                        if (StringUtils.isEmpty(bean.title)) {
                            ToastUtils.showLong("任务不存在")
                        } else {

                            AnkoInternals.internalStartActivity(requireActivity(), TaskActivity::class.java,
                                    arrayOf("is_banner" to 1, "task_id" to item?.id)
                            )
                        }
                    }

                    override fun onError(apiException: Throwable?) {

                    }
                })
            }

        }

        // Runs after the listeners are attached, because autoRefresh calls the refresh listener
        // for the first load.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onEmpty() {

    }

    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        // Undoes the load-more increment. For example, a failed load of page 3 goes back to 2, and
        // a failed refresh stays at 1.
        if (pageNumber > 1) pageNumber--
    }

    override fun getTaskList(beans: List<ForwardBean>) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        // For example, refreshing after three pages have been loaded drops every old row and keeps
        // only the new page 1.
        if (pageNumber == 1) {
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

    fun del() {

        // The confirmation dialog appears only when there are rows to delete.
        if (adapter.data.size > 0) {
            DialogCustom(mContext, "是否删除当前页面全部列表？", {
                // Only a callback value of 1 starts the deletion; any other value closes the
                // dialog without effect.
                if (it == 1) {
                    mPresenter.delAllTaskCensus(type)
                }
            }).show()
        }
    }


    /**
     * Reloads from page 1 so that the emptied list replaces what is shown.
     */
    override fun delAllTaskCensus() {
        ToastUtils.showShort("删除成功")
        pageNumber = 1
        mPresenter.getTaskList(pageNumber, type)
    }

}
