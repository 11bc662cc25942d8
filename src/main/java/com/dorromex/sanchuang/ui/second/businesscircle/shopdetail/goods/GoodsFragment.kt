/*
 * Shows a shop's goods in a two-column staggered grid with pull-to-refresh and load-more paging.
 * Gestures set the page counter p and ask the presenter for that page. The answer arrives in
 * getList, onEmpty or onError, which stop the refresh indicators and roll p back when a later page
 * fails or comes back empty. Tapping a cell opens the goods detail screen with that item's id.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_goods.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * Paged grid of a shop's goods.
 * Use the [GoodsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GoodsFragment : BaseFragment<GoodsContract.Present>(), GoodsContract.View {

    var user_id: String = ""
    /**
     * Page of the latest request; 1 means the result replaces the grid, and higher values append
     * to it.
     */
    var p = 1
    var adapter: GoodsAdapter? = null

    override fun getMPresenter(): GoodsContract.Present {
            return GoodsPresent().apply {
                attachView(this@GoodsFragment)
            }
        }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_goods
    }

    override fun initAll() {

        user_id = arguments?.getString("user_id") ?: ""


        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        adapter = GoodsAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // Raised before the request; if page 3 then fails or comes back empty, p drops
                // back to 2, so the next load-more asks for page 3 again.
                p++

                mPresenter?.getList(user_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                p = 1

                mPresenter?.getList(user_id, p)

            }
        })

        adapter?.setOnItemClickListener { adapter, view, i ->

            val bean = this@GoodsFragment.adapter?.getItem(i)

            startActivity<GoodDetailActivity>(
                    "id" to bean?.id
            )

        }

    }

    override fun processLogic() {

        // Fires the onRefresh listener, so page 1 loads when the fragment starts.
        srl?.autoRefresh()

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p > 1) p--
    }

    override fun onError() {

        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Same rollback on failure; a failed refresh leaves p at 1.
        if (p > 1) p--
    }

    override fun getList(mutableList: MutableList<GoodsBean>?) {

        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p == 1) {

            if (mutableList != null && mutableList.size != 0) {

                adapter?.setNewData(mutableList)

            } else {

                // Clearing the rows first lets the empty layout show instead of stale results.
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)

            }

        } else {

            if (mutableList != null && mutableList.size != 0) {

                adapter?.addData(mutableList)

            } else {

                p--
            }
        }

    }

    companion object {


        fun newInstance(args: Bundle?): GoodsFragment {
            val fragment = GoodsFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
