/*
 * Shows the signed-in user's coupons of one type in a paged list with pull-to-refresh and
 * load-more, and falls back to a list of coupons the user can get when the user has none. Results
 * come back from the presenter through the View callbacks. Those callbacks share the page counter
 * p and the state flag with the refresh listener. The flag decides which presenter request a
 * load-more sends and which adapter the RecyclerView shows. Deleting the last owned coupon
 * switches the screen to that fallback list too.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.coupon.detail.CouponDetailActivity
import com.dorromex.sanchuang.ui.coupon.exchange.CouponExchangeActivity
import com.dorromex.sanchuang.ui.fragment3.mycoupon.mycoupondetail.MyCouponDetailActivity
import com.dorromex.sanchuang.ui.fragment3.mycoupon.postevaluate.PostEvaluateActivity
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_unuse.*
import org.jetbrains.anko.support.v4.startActivity

class MyCouponFragment:BaseFragment<MyCouponContract.Present>(),MyCouponContract.View{

    /**
     * The presenter is given this fragment as its view before it is returned, so its results can
     * come back to the callbacks below.
     */
    override fun getMPresenter(): MyCouponContract.Present = MyCouponPresent().apply { attachView(this@MyCouponFragment) }

    override fun getLayoutRes(): Int = R.layout.fragment_unuse

    override fun initAll() {
        // Without arguments, or without a "type" entry, the type is 0.
        type = arguments?.getInt("type")?:0

        rv.layoutManager = LinearLayoutManager(mContext)

        adapter = MyCouponAdapter(ArrayList())
        rv.adapter = adapter

        initHeaderView()

        //初始化没优惠卷显示的页面
        adapterNo = UnuseNoAdapter(ArrayList())
        // adapterNo gets its header now, but it is only set on the RecyclerView once the user's
        // own list turns out to be empty.
        initHeaderViewNo()
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout){
                // The page is raised before the request is sent. An empty page or an error lowers
                // it again, so p stays on the last page that loaded.
                p++

                if (state == 0) {
                    // State 0 pages through the user's own coupons; any other state pages through
                    // the fallback coupon list.
                    mPresenter?.getUserCouponList(type, p)
                }else{
                    mPresenter?.getCouponList(p)
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout){
                p = 1
                state = 0

                // A refresh always goes back to the user's own list, even while the fallback list
                // is on screen.
                rv.adapter = adapter
                mPresenter?.getUserCouponList(type, p)
            }

        })

        adapter?.setOnItemChildClickListener { _, view, position ->
            val info = adapter?.getItem(position)
            when(view.id){
                R.id.btn_right ->{
                    // Only item states 0 and 1 open a screen; other states ignore the button tap.
                    when(info?.state){
                        0 ->{
                            startActivity<MyCouponDetailActivity>("coupon_id" to info?.id)
                        }
                        1 ->{
                            startActivity<PostEvaluateActivity>("coupon_id" to info?.coupon_id,"user_id" to info?.business_id)
                        }
                    }
                }
            }

        }

        adapter?.setOnItemLongClickListener { _, _, position ->
            val info = adapter?.getItem(position)

            AlertDialog.Builder(mContext).setItems(arrayOf("删除")) { _, which ->
                when(which){
                    0 ->{
                        DialogCustom(mContext,"确定要删除此优惠券吗？",{
                            if (it == 1) {
                                // The row position goes with the request so that deleteCoupon can
                                // remove the same row once the delete succeeds.
                                mPresenter?.deleteCoupon(info?.id?:"", position)
                            }
                        }).show()
                    }
                }
            }.show()
            false
        }

        adapterNo?.setOnItemClickListener { _, _, position ->
            val info = adapterNo?.getItem(position)
            CouponDetailActivity.launch(mContext,info?.id?:"")
        }

        adapterNo?.setOnItemChildClickListener { _, view, position ->
            var info = adapterNo?.getItem(position)
            if (info == null) {
                // An empty bean stands in for a missing item, so the exchange screen is still
                // given a non-null coupon.
                info = com.dorromex.sanchuang.ui.coupon.item.CouponBean()
            }
            when(view.id){
                R.id.tv_commit, R.id.btnGet ->{
                    CouponExchangeActivity.launch(mContext,info)
                }
            }
        }
    }

    override fun processLogic() {
        // autoRefresh runs onRefresh, so the first load always asks for page 1 of the user's own
        // coupons with state 0.
        srl?.autoRefresh()
    }

    var type = 0
    var p = 1
    var state = 1//0使用状态，1页面状态
    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // p is never lowered below 1. For example, an empty reply at p = 3 sets p back to 2.
        if (p > 1) p--
    }

    override fun onError() {
        // Only a failed load-more steps the page back, not a failed delete.
        if (srl?.isLoading == true && p > 1) p--
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    var adapter:MyCouponAdapter? = null
    var headerView:View? = null
    var cv:CardView? = null
    /**
     * The header's card ends the host activity with RESULT_OK, so the screen that opened it can
     * react.
     */
    fun initHeaderView(){
        headerView = layoutInflater.inflate(R.layout.header_coupon,null)
        cv = headerView?.findViewById(R.id.cv)

        adapter?.addHeaderView(headerView)

        cv?.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    var adapterNo:UnuseNoAdapter? = null
    var headerViewNo:View? = null
    var btn_go_coupon_center:Button? = null
    fun initHeaderViewNo(){
        headerViewNo = layoutInflater.inflate(R.layout.header_unuse,null)
        btn_go_coupon_center = headerViewNo?.findViewById(R.id.btn_go_coupon_center)

        adapterNo?.addHeaderView(headerViewNo)

        btn_go_coupon_center?.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun getUserCouponList(mutableList: MutableList<CouponBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces the whole list; later pages are added to the end. For example, an empty
        // page 1 sets state to 1, shows adapterNo and asks for page 1 of the fallback list.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                state = 1

                rv.adapter = adapterNo

                mPresenter?.getCouponList(p)

            }else{
                adapter?.setNewData(mutableList)
            }

        }else{
            if (mutableList == null || mutableList.size == 0) {
                // An empty later page only steps p back; the rows already shown stay.
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }

    override fun getCouponList(mutableList: MutableList<com.dorromex.sanchuang.ui.coupon.item.CouponBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                // An empty first page clears adapterNo, so only its header with the coupon-center
                // button is left.
                adapterNo?.setNewData(ArrayList())
            }else{
                adapterNo?.setNewData(mutableList)
            }

        }else{
            if (mutableList == null || mutableList.size == 0) {
                p--
            }else{
                adapterNo?.addData(mutableList)
            }
        }
    }

    override fun deleteCoupon(position: Int) {
        adapter?.remove(position)

        // A null size means there is no adapter; it is handled the same as an empty list.
        when(adapter?.data?.size){
            null, 0 ->{
                state = 1
                rv.adapter = adapterNo
                mPresenter?.getCouponList(p)
            }
        }
    }

    companion object {
        /**
         * The given Bundle becomes the fragment's arguments, and initAll reads its "type" value.
         */
        fun newInstance(args:Bundle?) = MyCouponFragment().apply {
            arguments = args
        }
    }
}
