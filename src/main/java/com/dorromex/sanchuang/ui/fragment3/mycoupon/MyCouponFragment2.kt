/*
 * Shows one page-by-page list of the user's received coupons for the type given in the arguments,
 * with a header card above the rows. Pull-to-refresh resets the page counter p to 1 and load-more
 * raises it before asking the presenter for that page. The presenter answers through
 * getUserCouponList or onError, which stop the refresh and load-more animations and step p back
 * when a later page brings nothing. Row buttons open a detail or evaluation screen depending on
 * the coupon's state, a long press deletes after confirmation, and a successful evaluation
 * triggers a fresh reload.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.mycoupon.mycoupondetail.MyCouponDetailActivity
import com.dorromex.sanchuang.ui.fragment3.mycoupon.postevaluate.PostEvaluateActivity
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_unuse.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * A simple [Fragment] subclass.
 * Use the [MyCouponFragment2.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class MyCouponFragment2 : BaseFragment<MyCouponContract.Present>(), MyCouponContract.View {
    /**
     * A new presenter is built on each call and attached to this fragment, so its callbacks reach
     * the View methods below.
     */
    override fun getMPresenter(): MyCouponContract.Present {
            val p = MyCouponPresent()
            p.attachView(this)
            return p
        }

    override fun getLayoutRes(): Int =
        R.layout.fragment_unuse
    /**
     * Read from the "type" argument in initAll and sent with every list request; stays 0 when the
     * argument is absent.
     */
    var type: Int = 0

    /**
     * Page number, starting at 1: refresh sets it to 1, load-more raises it first, and an empty or
     * failed later page lowers it again.
     */
    var p = 1

    var adapter: MyCouponAdapter? = null

    var cv: CardView? = null
    var headerView: View? = null

    /**
     * The adapter must exist before initHeaderView adds the header to it.
     */
    override fun initAll() {
        type = arguments?.getInt("type") ?: 0
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyCouponAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
        initHeaderView()
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request so the presenter asks for the next page; if page 3
                // comes back empty, getUserCouponList drops p to 2 and the next load-more asks for
                // 3 again.
                p++
                mPresenter?.getUserCouponList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getUserCouponList(type, p)
            }
        })
        // State 0 opens the detail screen with the received coupon's id; state 1 opens the
        // evaluation screen unless receive_type is 1; any other state does nothing.
        adapter?.setOnItemChildClickListener { adapter, v, position ->
            val item = this.adapter?.getItem(position)
            when (v.id) {
                R.id.btn_right -> {
                    when (item?.state) {
                        0//去使用
                        -> startActivity<MyCouponDetailActivity>("coupon_id" to item?.id)
                        1//去评价
                        -> {
                            if (item?.receive_type != 1) {
                                // Request code 1 is the one onActivityResult checks before
                                // reloading.
                                startActivityForResult<PostEvaluateActivity>(1, "coupon_id" to item?.coupon_id, "receive_coupon_id" to item?.id, "user_id" to item?.business_id)
                            }
                        }

                    }

                }
            }
        }
        // The row's position is carried into deleteCoupon so the presenter can hand it back for
        // removal after the server call succeeds.
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position) as CouponBean?
            AlertDialog.Builder(mContext)
                    .setItems(arrayOf("删除")) { dialog, which ->
                        when (which) {
                            0//删除
                            -> {
                                DialogCustom(mContext, "确定要删除此优惠券吗？") {
                                    when (it) {
                                        // Only a result of 1 deletes; a missing id is sent as an
                                        // empty string.
                                        1//confirm
                                        -> mPresenter?.deleteCoupon(item?.id ?: "", position)
                                    }
                                }.show()
                            }
                        }
                    }.show()
            false
        }
    }

    /**
     * autoRefresh runs onRefresh, so the first load takes the same path as a manual refresh, with
     * p set to 1.
     */
    override fun processLogic() {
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
        // Only a failed load-more steps the page back, not a failed delete.
        if (srl?.isLoading == true && p > 1) p--
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    /**
     * The header is added once as an adapter header, so it stays above all rows; tapping its card
     * closes the host activity with RESULT_OK.
     */
    fun initHeaderView() {
        headerView = layoutInflater.inflate(R.layout.header_coupon, null)
        cv = headerView?.findViewById(R.id.cv)
        adapter?.addHeaderView(headerView)
        cv?.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * On page 1 the result replaces the list, and a null or empty result clears it; on a later
     * page items are appended, or p is stepped back when none came.
     */
    override fun getUserCouponList(mutableList: MutableList<CouponBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1)//下拉刷新
        {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun deleteCoupon(position: Int) {
        adapter?.remove(position)
    }

    override fun getCouponList(mutableList: MutableList<com.dorromex.sanchuang.ui.coupon.item.CouponBean>?) {

    }

    /**
     * Only request 1 returning RESULT_OK reloads the list from page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1//postEvaluate
                -> srl?.autoRefresh()
            }
        }
    }

    companion object {
        /**
         * The bundle should hold an Int under "type"; a null bundle leaves type at 0.
         */
        fun newInstance(args: Bundle?) =
                MyCouponFragment2().apply {
                    arguments = args
                }
    }
}
