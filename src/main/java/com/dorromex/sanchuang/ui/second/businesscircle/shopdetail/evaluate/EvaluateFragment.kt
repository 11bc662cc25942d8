/*
 * Shows a shop's evaluations as a paged pull-to-refresh list. Refresh and load-more gestures set
 * the page counter p and ask the presenter for that page. The answer arrives through getList,
 * onEmpty or onError, and each of these stops the refresh indicators. Page 1 replaces the rows and
 * later pages append; a failed or empty later page rolls p back.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.evaluate

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.content.Context
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.coupon.comment.CouponEvaluateAdapter
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_evaluate2.*

/**
 * Paged list of evaluations for a shop.
 * Use the [EvaluateFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EvaluateFragment : BaseFragment<EvaluateContract.Present>(), EvaluateContract.View {

    // Read from the "user_id" argument in initAll; it stays empty when the fragment has no such
    // argument.
    var user_id = ""
    // Page number of the latest request; starts at 1 and is raised before each load-more request.
    var p = 1
    var adapter: CouponEvaluateAdapter? = null

    override fun getMPresenter(): EvaluateContract.Present {
            return EvaluatePresent().apply {
                attachView(this@EvaluateFragment)
            }
        }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_evaluate2
    }

    override fun initAll() {

        user_id = arguments?.getString("user_id") ?: ""

        rv.layoutManager = LinearLayoutManager(mContext)

        adapter = CouponEvaluateAdapter(mutableListOf())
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

    }

    override fun processLogic() {

        // Fires the onRefresh listener, so page 1 loads when the screen opens.
        srl?.autoRefresh()
    }

    companion object {
        fun newInstance(args: Bundle?): EvaluateFragment {
            val fragment = EvaluateFragment()
            fragment.arguments = args
            return fragment
        }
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

        // Same rollback as onEmpty; after a failed refresh p stays 1.
        if (p > 1) p--
    }

    override fun getList(mutableList: MutableList<EvaluateBean>?) {

        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p == 1) {

            if (mutableList != null && mutableList.size != 0) {

                adapter?.setNewData(mutableList)

            } else {

                adapter?.setNewData(mutableListOf())
                // Clearing the rows first lets the empty layout show instead of the previous
                // results.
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


}
