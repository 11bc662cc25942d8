/*
 * Shows a pageable list of items with overall click, forward and exposure totals, with
 * pull-to-refresh and load more. Both gestures set the shared page counter and ask the presenter
 * for that page. The presenter answers through implantationStatistics or onError. The first page
 * replaces the list and the totals, and later pages append to it.
 */
package com.dorromex.sanchuang.ui.fragment3.hot

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.hot.HotTextBean.HotTextListItem
import kotlinx.android.synthetic.main.activity_hot_text.*

class HotTextActivity : BaseActivity<HotTextContract.Presenter>(), HotTextContract.View {
    override fun getLayoutRes(): Int = R.layout.activity_hot_text
    private val data = ArrayList<HotTextListItem>()
    private val adapter = HotTextAdapter(data)

    override fun getContext(): Context = mContext

    override fun getMPresenter(): HotTextContract.Presenter =
        HotTextPresenter().apply { attachView(this@HotTextActivity) }

    override fun initAll() {
        iv_left.setOnClickListener { finish() }
        tv_title.text = "植入统计"
        topbar_line.visibility = View.INVISIBLE
        refreshLayout.setOnRefreshListener {
            // Setting page back to 1 makes the result handler replace the list and update the
            // totals instead of appending.
            page = 1
            mPresenter.implantationStatistics(page)
        }

        refreshLayout.setOnLoadMoreListener {
            // page is raised before the request is sent, and onError lowers it again if the
            // request fails.
            page++
            mPresenter.implantationStatistics(page)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val emptyView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null)
        adapter.emptyView = emptyView

        // Starting a refresh here runs the refresh listener, so page 1 loads when the screen
        // opens.
        refreshLayout.autoRefresh()

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun onError() {
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
        // For example, a failed load of page 3 sets page back to 2, so the next load more asks for
        // page 3 again. A failed first page stays at 1.
        if (page > 1) page--

    }

    override fun onEmpty() {

    }
    private var page = 1
    override fun implantationStatistics(bean: HotTextBean) {
        // Both indicators are stopped because either gesture may have started this request.
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
        if (bean.list != null && !bean.list.isEmpty()) {
            if (page == 1) {
                tvTotalNum.text = bean.click.toString()
                tvTotalForwardNum.text = bean.forward.toString()
                tvTotalExposureNum.text = bean.exposure.toString()
                data.clear()
                for (h in bean.list) {
                    // The !! throws if the response list holds a null entry.
                    data.add(h!!)
                }
                adapter.notifyDataSetChanged()
            } else {
                for (h in bean.list) {
                    data.add(h!!)
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            // An empty first page still shows the totals from the response.
            if (page == 1) {
                tvTotalNum.text = bean.click.toString()
                tvTotalForwardNum.text = bean.forward.toString()
                tvTotalExposureNum.text = bean.exposure.toString()
            }
        }
    }


}
