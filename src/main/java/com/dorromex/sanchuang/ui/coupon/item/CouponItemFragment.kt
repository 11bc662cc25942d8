/*
 * Shows a paged, pull-to-refresh list of coupon merchants for one industry and passes each page
 * request to the presenter. A refresh resets the page to 1 and rereads the coordinates from
 * preferences. A load-more increments the page and reuses the stored coordinates and filter
 * fields. The presenter replies through getCouponList, which replaces or appends to the shared
 * data list behind the adapter, or through onError, which rolls back the page counter.
 * processLogic triggers the first load by calling autoRefresh.
 */
package com.dorromex.sanchuang.ui.coupon.item

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.coupon.detail.CouponDetailActivity
import com.dorromex.sanchuang.ui.coupon.exchange.CouponExchangeActivity
import com.dorromex.sanchuang.util.PreferencesUtils
import kotlinx.android.synthetic.main.fragment_refresh_layout.*

/**
 * 优惠券商家列表
 */
class CouponItemFragment : BaseFragment<CouponItemContract.Presenter>(), CouponItemContract.View {

    // Page number sent with each request, where 1 replaces the list and higher values append to
    // it. A refresh resets it, a load-more increments it, and onError decrements it after a failed
    // load-more so the same page is requested again.
    private var page = 1

    // 行业id
    private var industry_id: String? = "0"
    // 经纬度
    private var longitude: String? = "0.0"
    private var latitude: String? = "0.0"
    // 筛选条件
    private var distance: String? = "0";
    private var evaluate: String? = "0"
    private var sales: String? = "0"
    private var discount: String? = "0"
    private var platform: String? = "0"
    private var search: String? = ""
    private var province: String? = ""
    private var city: String? = ""
    private var area: String? = ""

    // 数据绑定
    private val data: ArrayList<CouponBean> = ArrayList()
    // The adapter wraps this same list, so new results appear by mutating data and then calling
    // notifyDataSetChanged.
    private val adapter = CouponAdapter(data)


    companion object {
        // The caller's Bundle is expected to carry "industry_id", which initAll reads.
        fun newInstance(args: Bundle?): CouponItemFragment {
            val fragment = CouponItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_refresh_layout

    // The presenter is attached to this fragment when it is created, so its callbacks reach
    // getCouponList and onError here.
    override fun getMPresenter(): CouponItemContract.Presenter =
        CouponItemPresenter().apply { attachView(this@CouponItemFragment) }



    override fun initAll() {

        // Overwrites the "0" default with the value passed in through newInstance.
        industry_id = arguments?.getString("industry_id")

        // 刷新加载
        refreshLayout.setOnRefreshListener {
            page = 1
            // Coordinates are reread only on refresh, falling back to "0.0"; a load-more keeps
            // whatever the last refresh read.
            longitude = PreferencesUtils.getString(mContext, "longitude", "0.0")
            latitude = PreferencesUtils.getString(mContext, "latitude", "0.0")
            mPresenter.getCouponList(longitude!!, latitude!!, distance!!, industry_id!!, evaluate!!, sales!!,
                    discount!!, page, platform!!, search!!, province!!, city!!, area!!)
        }
        refreshLayout.setOnLoadMoreListener {
            // For example, once page 1 is shown, the first load-more requests page 2, and onError
            // brings page back to 1 if that request fails.
            page++
            mPresenter.getCouponList(longitude!!, latitude!!, distance!!, industry_id!!, evaluate!!, sales!!, discount!!, page, platform!!, search!!, province!!, city!!, area!!)
        }

        // 列表显示
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter

        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null)
        // The adapter shows this layout while data has no items.
        adapter.emptyView = emptyView

        // 点击列表进入详情
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as CouponBean
            // Opens the detail screen using the tapped coupon's id.
            CouponDetailActivity.launch(mContext, bean.id!!)
        }

        // 点击优惠券
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CouponBean
            // Only btnGet is handled, and taps on other child ids do nothing.
            when (view.id) {
            // 领取优惠券
                R.id.btnGet -> {
                    CouponExchangeActivity.launch(mContext, bean)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun setListener() {

    }

    override fun onError() {
        // isLoading separates a failed load-more from a failed refresh. Only a failed load-more
        // undoes page++, so page stays equal to the last page actually received.
        if (refreshLayout?.isLoading == true && page > 1) page--
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun onEmpty() {
    }

    override fun processLogic() {
        // Starts the first load, which fires the refresh listener above with page 1.
        refreshLayout.autoRefresh()
    }


    override fun getCouponList(list: List<CouponBean>) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // page still holds the value sent with this request, so 1 replaces the list and any higher
        // page appends to it.
        if (page == 1) {
            data.clear()
            data.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            data.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    // Only stores the filter values, which go out with the next refresh or load-more request.
    // Industry, coordinates and page are left as they are.
    fun refreshData(bean: ScreenConditionBean) {
        distance = bean.distance
        sales = bean.sales
        evaluate = bean.evaluate
        discount = bean.discount
        platform = bean.platform
        search = bean.search
        province = bean.province
        city = bean.city
        area = bean.area
    }


}
