/*
 * Shows a paged, pull-to-refresh list of shops for one industry. The arguments give the list type,
 * industry and location. Refresh and load-more both go through load(), which sends the current
 * filter and page to the presenter. Replies come back through getShopList, onEmpty or onError,
 * which stop both spinners and keep p in step with the pages actually shown.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.coupon.item.ScreenConditionBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_child.*

/**
 * One industry page of shops (type 1 all shops, 2 the followed ones); p is the 1-based page and is
 * rolled back when a page fails or comes back empty. FocusFragment pushes filters in with
 * refreshData, then refreshes.
 */
class FocusChildFragment : BaseFragment<FocusChildContract.Present>(), FocusChildContract.View {
    private var type = 1
    // Only load-more raises it and only refresh resets it, so its value decides whether the next
    // reply replaces or extends the list.
    private var p = 1
    private var industry_id = ""
    // The location fields come from the arguments; evaluate, sales and distance keep whatever the
    // bean starts with until refreshData replaces the whole filter.
    private var filter = ScreenConditionBean()
    private var adapter: FocusChildAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_focus_child

    override fun getMPresenter(): FocusChildContract.Present = FocusChildPresent().apply { attachView(this@FocusChildFragment) }

    override fun initAll() {
        type = arguments?.getInt("type", 1) ?: 1
        industry_id = arguments?.getString("industry_id") ?: ""
        filter.latitude = arguments?.getString("latitude") ?: ""
        filter.longitude = arguments?.getString("longitude") ?: ""
        filter.province = arguments?.getString("province") ?: ""
        filter.city = arguments?.getString("city") ?: ""
        // The argument key is district but the filter field is area.
        filter.area = arguments?.getString("district") ?: ""
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = FocusChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request so load() asks for the next page; a failed or
                // empty reply lowers it again.
                p++
                load()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                load()
            }
        })
    }

    override fun processLogic() {
        srl.autoRefresh()
    }

    private fun load() {
        mPresenter.getShopList(type, industry_id, filter.longitude, filter.latitude, filter.evaluate, filter.sales,
                filter.distance, filter.province, filter.city, filter.area, p)
    }

    /** Takes the new filter; the caller refreshes the page afterwards. */
    fun refreshData(bean: ScreenConditionBean) {
        // Refresh is left to the caller, so the list keeps the old filter's rows until then.
        filter = bean.copy()
    }

    override fun getShopList(mutableList: MutableList<FocusChildBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            adapter?.setNewData(mutableList ?: ArrayList())
            if (mutableList.isNullOrEmpty()) adapter?.setEmptyView(R.layout.layout_empty)
        } else if (mutableList.isNullOrEmpty()) {
            // Trace: after page 3, load-more asks for 4; an empty reply sets p back to 3, so the
            // next load-more asks for page 4 again.
            p--
        } else {
            adapter?.addData(mutableList)
        }
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // At p == 1 nothing changes, so a failed first page leaves the rows already shown.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getContext(): Context = mContext

    companion object {
        fun newInstance(args: Bundle?) = FocusChildFragment().apply { arguments = args }
    }
}
