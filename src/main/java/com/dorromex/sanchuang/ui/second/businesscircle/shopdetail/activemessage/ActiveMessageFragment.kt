/*
 * Shows a paged list of activity entries for the user_id taken from the fragment arguments, with a
 * two-column goods grid attached as the list's footer. The refresh and load-more callbacks set the
 * page counter p and ask the presenter for that page. The answer comes back through getList, which
 * replaces the list on page 1 and appends on later pages. Tapping an activity opens its link in a
 * web view, and tapping a good opens its detail screen by id. The goods and more-goods click
 * handlers only attach if setListener runs after initAll has built the footer.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.LinearLayout
import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_active_message.view.*
import org.jetbrains.anko.support.v4.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ActiveMessageFragment : BaseFragment<ActiveMessageContract.Present>(), ActiveMessageContract.View {

    var adapter: ActiveMessageAdapter? = null
    /**
     * One-based page number sent as "p"; getList, onError and onEmpty read it to decide between
     * replacing, appending or stepping back.
     */
    var p = 1
    var user_id = ""

    var rv_goods : RecyclerView? = null
    var ll_more_goods : LinearLayout? = null
    var headerViewGoods: View? = null
    var adapterGoods: GoodsAdapter? = null

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
        view!!.rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ActiveMessageAdapter(mutableListOf())
        // The adapter must exist before initHeaderViewGoods runs, because that method adds the
        // goods footer to it.
        adapter?.bindToRecyclerView(view!!.rv)
        initHeaderViewGoods()
    }

    override fun setListener() {
        view!!.srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(user_id , p)

            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Advanced before the request so getList sees p > 1 and appends; it is stepped
                // back if that page turns out empty or fails.
                p++
                mPresenter?.getList(user_id , p)
            }

        })
        // The lambda's own adapter parameter shadows the field, so the item is read through
        // this.adapter.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            startActivity<WebViewActivity>("url" to item?.link)
        }
        adapterGoods?.setOnItemClickListener { adapter, view, position ->
            val item = adapterGoods?.getItem(position)
            startActivity<GoodDetailActivity>("id" to item?.id)
        }
        // Jumps to the host ShopDetailActivity's first tab in its cstl tab layout.
        ll_more_goods?.setOnClickListener {
            (activity as ShopDetailActivity).findViewById<SlidingTabLayout>(R.id.cstl).currentTab = 0
        }
    }

    override fun processLogic() {
        view!!.srl?.autoRefresh()
    }

    override fun getMPresenter(): ActiveMessageContract.Present {
        val pre = ActiveMessagePresent()
        // Attaching the fragment before returning lets presenter callbacks reach getList and
        // onError.
        pre.attachView(this)
        return pre
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_active_message
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Both spinners are ended because either a refresh or a load-more may be waiting. For example,
     * if load-more asks for p=3 and gets an empty list, p drops back to 2, so the next load-more
     * asks for page 3 again. If a refresh gets null, the list is cleared.
     */
    override fun getList(activeMessageBean: ActiveMessageBean?) {
        view!!.srl?.finishRefresh()
        view!!.srl?.finishLoadMore()
        val list = activeMessageBean?.activities
        if (p == 1) {
            if (list != null && list.size != 0) {
                adapter?.setNewData(list)
            } else {
                adapter?.setNewData(mutableListOf())
            }
        } else {
            if (list != null && list.size != 0) {
                adapter?.addData(list)
            } else {
                p--
            }
        }
        // The goods grid is replaced on every response, including later pages.
        adapterGoods?.setNewData(activeMessageBean?.shop_goods)
    }

    override fun onError() {
        view!!.srl?.finishRefresh()
        view!!.srl?.finishLoadMore()
        // Rolls back the page advance; after a failed refresh p stays 1.
        if (p > 1) p--
    }

    /**
     * Only the spinners and the page counter change here, so the rows already shown stay.
     */
    override fun onEmpty() {
        view!!.srl?.finishRefresh()
        view!!.srl?.finishLoadMore()
        if (p > 1) p--
    }

    companion object {

        fun newInstance(args: Bundle?) =
                ActiveMessageFragment().apply {
                    arguments = args
                }
    }

    fun initHeaderViewGoods(){
        // The view is inflated without a parent because it is only attached later as the activity
        // adapter's footer.
        headerViewGoods = layoutInflater!!.inflate(R.layout.header_fragment_coupon2_goods , null)
        rv_goods = headerViewGoods?.findViewById(R.id.rv_goods)
        ll_more_goods = headerViewGoods?.findViewById(R.id.ll_more_goods)
        rv_goods?.layoutManager = StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL)
        adapterGoods = GoodsAdapter(mutableListOf())
        adapterGoods?.bindToRecyclerView(rv_goods)
        adapter?.addFooterView(headerViewGoods)
    }
}
