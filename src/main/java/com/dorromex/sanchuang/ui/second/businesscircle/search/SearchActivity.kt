/*
 * Shows a paged, pull-to-refresh list of shops that match the typed key and a type taken from the
 * launching intent. The search button, a pull, or scrolling to the end drives the refresh layout,
 * whose listener calls the presenter's getList with the current text, type and page p. Results
 * return through getList, onEmpty or onError. Each of these stops both spinners, then either
 * replaces the list on page 1, appends a later page, or steps p back. Tapping a row opens
 * ShopDetailActivity with that row's id and user_id.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.search

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild.FocusChildAdapter
import com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild.FocusChildBean
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.startActivity

class SearchActivity : BaseActivity<SearchContract.Present>(), SearchContract.View {
    override fun getContext(): Context = getMContext()

    override fun getMPresenter(): SearchContract.Present {

        // A new presenter is created and attached to this view on every call.
        val present = SearchPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int = R.layout.activity_search

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        // When the intent has no "type" extra, the type is 1.
        type = intent.getIntExtra("type", 1)
        adapter = FocusChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    /**
     * Page last requested. It starts at 1 and is raised before a load-more request is sent.
     */
    var p = 1
    var type = 1
    var adapter: FocusChildAdapter? = null
    override fun setListener() {

        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getList(etSearch.text.toString(), type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(etSearch.text.toString(), type, p)
            }
        })
        // The row click listener is attached only if initAll has already created the adapter.
        adapter?.setOnItemClickListener { adapter, view, position ->
            var bean = this.adapter?.getItem(position)
            startActivity<ShopDetailActivity>("shop_id" to bean?.id, "user_id" to bean?.user_id)

        }
        tvSearch.setOnClickListener {
            // autoRefresh fires onRefresh, which resets p to 1 and searches the current text.
            srl?.autoRefresh()
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // onEmpty and onError undo the increment made in onLoadMore, so a failed page is retried.
        // After a refresh p stays 1.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getList(mutableList: MutableList<FocusChildBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            // An empty or null first page clears old results and shows the empty layout.
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // An empty later page means there is nothing more to show. For example, if page 3
                // comes back empty, p drops to 2, so the next load-more asks for page 3 again.
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }
}
