/*
 * Shows a paged list of coupon evaluations in a pull-to-refresh RecyclerView. The arguments supply
 * the list type and user id. Refresh and load-more ask the presenter for page p. The presenter
 * answers through getEvaluateList, onEmpty or onError, and each of these stops the spinners and
 * reconciles p.
 */
package com.dorromex.sanchuang.ui.coupon.comment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_evaluate.*

/**
 * 优惠券评论
 */
class CouponEvaluateFragment : BaseFragment<CouponEvaluateContract.Present>(), CouponEvaluateContract.View {
    companion object {
        fun newInstance(args: Bundle?): CouponEvaluateFragment {
            val fragment = CouponEvaluateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapterCoupon: CouponEvaluateAdapter? = null
    var type = 0
    // Current page, counted from 1; load-more raises it before the request has succeeded.
    var p = 1
    // Stays "0" when no userId argument is given.
    private var userId = "0"

    override fun getMPresenter(): CouponEvaluateContract.Present {
        val present = CouponEvaluatePresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int = R.layout.fragment_evaluate

    override fun initAll() {
        type = arguments?.getInt("type") ?: 0
        userId = arguments?.getString("userId", "0") ?: "0"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapterCoupon = CouponEvaluateAdapter(ArrayList())
        // Binding to the RecyclerView lets setEmptyView inflate a layout id later.
        adapterCoupon?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request. onError or an empty page lowers it again,
                // so the next load-more retries the same page.
                p++
                mPresenter?.getEvaluateList(type, userId, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getEvaluateList(type, userId, p)
            }

        })
    }

    override fun processLogic() {
        // Triggers onRefresh, which loads page 1 for the first display.
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the increment from onLoadMore; p never drops below 1.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getEvaluateList(mutableList: List<EvaluateBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list; an empty first page clears it and shows layout_empty.
        if (p == 1) {
            if (mutableList?.isNotEmpty() == true) {
                adapterCoupon?.setNewData(mutableList)
            } else {
                adapterCoupon?.setNewData(ArrayList())
                adapterCoupon?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (mutableList?.isNotEmpty() == true) {
                adapterCoupon?.addData(mutableList)
            } else {
                // Empty later page: for example, p went from 2 to 3 on load-more and page 3
                // returned nothing, so p goes back to 2.
                p--
            }
        }
    }

}
