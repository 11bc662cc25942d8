/*
 * Shows a shop's coupons in a paged, pull-to-refresh list, with three sections below it for the
 * shop's evaluations, goods and activity messages. initAll builds the coupon adapter, then
 * inflates each section with its own RecyclerView and adapter. setListener wires refresh, paging
 * and click handlers onto those adapters, and processLogic starts the first load. Each load asks
 * the presenter's getList for the user_id and page counter p. The reply arrives in getList,
 * onEmpty or onError, which close the spinners and keep p in step with the pages shown.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.coupon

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
import com.dorromex.sanchuang.ui.coupon.comment.CouponEvaluateAdapter
import com.dorromex.sanchuang.ui.coupon.detail.CouponDetailActivity
import com.dorromex.sanchuang.ui.coupon.exchange.CouponExchangeActivity
import com.dorromex.sanchuang.ui.coupon.item.CouponAdapter
import com.dorromex.sanchuang.ui.coupon.item.CouponBean
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage.ActiveMessageAdapter
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.support.v4.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CouponFragment : BaseFragment<CouponContract.Present>(), CouponContract.View {

    /**
     * The presenter is created with this fragment attached as its view, so its replies come back
     * to getList, onEmpty and onError below.
     */
    override fun getMPresenter(): CouponContract.Present = CouponPresent().apply { attachView(this@CouponFragment) }

    var adapter: CouponAdapter? = null
    var adapterEvaluate: CouponEvaluateAdapter? = null
    var adapterGoods: GoodsAdapter? = null
    var adapterMessage: ActiveMessageAdapter? = null
    companion object {
        /**
         * The bundle is passed through as arguments. initAll reads "user_id" from it and uses an
         * empty string when the key is absent.
         */
        fun newInstance(args: Bundle?): CouponFragment {
            val fragment = CouponFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var headerViewEvaluate: View? = null
    var headerViewGoods: View? = null
    var headerViewMessage: View? = null
    var rv_evaluate: RecyclerView? = null
    var rv_goods: RecyclerView? = null
    var rv_message: RecyclerView? = null
    var ll_more_evaluate: LinearLayout? = null
    var ll_more_goods: LinearLayout? = null
    var ll_more_message: LinearLayout? = null
    /**
     * Number of the last coupon page requested. When it is 1, a reply replaces the list instead of
     * appending to it.
     */
    var p = 1
    var user_id = ""
    override fun getLayoutRes(): Int = R.layout.fragment_coupon2

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = CouponAdapter(ArrayList())
        // The coupon adapter has to exist before the three init methods run, because each one
        // attaches its section to it with addFooterView.
        adapter?.bindToRecyclerView(view!!.findViewById(R.id.rv))
        // Sections are added in this order, so below the coupons they appear as evaluations, then
        // goods, then messages.
        initHeaderViewEvaluate()
        initHeaderViewGoods()
        initHeaderViewMessage()
    }

    override fun setListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is sent. If the reply is empty or fails,
                // the callbacks step it back, so the next load asks for the same page again.
                p++
                mPresenter.getList(user_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts at page 1, which makes getList replace the list
                // instead of appending.
                p = 1
                mPresenter.getList(user_id, p)
            }

        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CouponBean
            // The bean's id must be non-null here, because the !! throws when it is null.
            CouponDetailActivity.launch(mContext,bean.id!!)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CouponBean
            when (view.id) {
                R.id.tvBuy -> {
                    CouponExchangeActivity.launch(mContext,bean)
                }
            }
        }
        // These adapters are non-null only if the init methods ran before setListener. Otherwise
        // the ?. calls skip, and no listener is attached.
        adapterEvaluate?.setOnItemClickListener { adapter, view, position ->
            var bean = adapterEvaluate?.getItem(position)
        }
        adapterGoods?.setOnItemClickListener { _, _, position ->
            var bean = adapterGoods?.getItem(position)
            startActivity<GoodDetailActivity>("id" to bean?.id)
        }
        adapterMessage?.setOnItemClickListener { adapter, view, position ->
            var bean = adapterMessage?.getItem(position)
            startActivity<WebViewActivity>("url" to bean?.link)
        }
        // The "more" links switch to the matching tab of the shop detail page
        ll_more_evaluate?.setOnClickListener {
            // The cast means a click only works while the fragment is hosted by
            // ShopDetailActivity. Under any other host it throws ClassCastException.
            val tabLayout = (activity as ShopDetailActivity).findViewById<SlidingTabLayout>(R.id.cstl)
            tabLayout.currentTab = 2
        }
        ll_more_goods?.setOnClickListener {
            val tabLayout = (activity as ShopDetailActivity).findViewById<SlidingTabLayout>(R.id.cstl)
            tabLayout.currentTab = 0
        }
        ll_more_message?.setOnClickListener {
            val tabLayout = (activity as ShopDetailActivity).findViewById<SlidingTabLayout>(R.id.cstl)
            tabLayout.currentTab = 4
        }
    }

    override fun processLogic() {
        // autoRefresh triggers onRefresh above, so the first load takes the same path as a
        // pull-down.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context = mContext

    override fun onEmpty() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment made in onLoadMore, but never goes below 1. For example, a failing
        // page 3 returns p to 2, while p stays 1 when page 1 fails.
        if (p > 1) p--
    }

    override fun onError() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getList(shopCouponBean: ShopCouponBean?) {
        // Both spinners are closed because this one reply serves both refresh and load-more
        // requests.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        var data = shopCouponBean?.coupon_list
        // On page 1, a null or empty list clears the adapter. On later pages, an empty reply keeps
        // the items already shown and steps p back, so p=4 with no data returns to 3.
        if (p == 1) {
            if (data != null && data.size != 0) {
                adapter?.setNewData(data)
            } else {
                adapter?.setNewData(ArrayList())
            }
        } else {
            if (data != null && data.size != 0) {
                adapter?.addData(data)
            } else {
                p--
            }
        }
        // The three section lists are replaced on every reply, including load-more pages, with
        // whatever that response carries.
        adapterEvaluate?.setNewData(shopCouponBean?.shop_evaluate)
        adapterGoods?.setNewData(shopCouponBean?.shop_goods)
        adapterMessage?.setNewData(shopCouponBean?.business_activities)
    }

    fun initHeaderViewEvaluate() {
        // The view is inflated without a parent and then added to the coupon adapter as a footer,
        // below the coupon items.
        headerViewEvaluate = layoutInflater!!.inflate(R.layout.header_fragment_coupon2_value, null)
        rv_evaluate = headerViewEvaluate?.findViewById(R.id.rv_evaluate)
        ll_more_evaluate = headerViewEvaluate?.findViewById(R.id.ll_more_evaluate)
        rv_evaluate?.layoutManager = LinearLayoutManager(mContext)
        adapterEvaluate = CouponEvaluateAdapter(ArrayList())
        adapterEvaluate?.bindToRecyclerView(rv_evaluate)
        adapter?.addFooterView(headerViewEvaluate)
    }

    fun initHeaderViewGoods() {
        headerViewGoods = layoutInflater!!.inflate(R.layout.header_fragment_coupon2_goods, null)
        rv_goods = headerViewGoods?.findViewById(R.id.rv_goods)
        ll_more_goods = headerViewGoods?.findViewById(R.id.ll_more_goods)
        // Goods are laid out in a vertical staggered grid with two columns.
        rv_goods?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapterGoods = GoodsAdapter(ArrayList())
        adapterGoods?.bindToRecyclerView(rv_goods)
        adapter?.addFooterView(headerViewGoods)
    }

    fun initHeaderViewMessage() {
        headerViewMessage = layoutInflater!!.inflate(R.layout.header_fragment_coupon2_message, null)
        rv_message = headerViewMessage?.findViewById(R.id.rv_message)
        ll_more_message = headerViewMessage?.findViewById(R.id.ll_more_message)
        rv_message?.layoutManager = LinearLayoutManager(mContext)
        adapterMessage = ActiveMessageAdapter(ArrayList())
        adapterMessage?.bindToRecyclerView(rv_message)
        adapter?.addFooterView(headerViewMessage)
    }
}
