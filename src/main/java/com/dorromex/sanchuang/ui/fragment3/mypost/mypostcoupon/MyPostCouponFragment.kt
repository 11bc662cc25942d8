/*
 * Shows one tab's list of posted coupons, filtered by the state passed in arguments, with
 * pull-to-refresh and paged loading. A refresh resets p to 1 and asks the presenter for
 * businessList. Load-more raises p first, and businessList, onEmpty and onError either show the
 * page or step p back. Row buttons open TicketActivity to reissue a coupon, or confirm through a
 * dialog before the presenter takes it down or deletes it. Each success, and a RESULT_OK from the
 * editor, triggers a refresh of the whole list.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.ticket.TicketActivity
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.support.v4.startActivityForResult

class MyPostCouponFragment : BaseFragment<MyPostCouponContract.Present>(), MyPostCouponContract.View {

    var adapter: MyPostCouponAdapter? = null
    /**
     * The coupon_state sent with every list request; it is set once in initAll from the "state"
     * argument and is 0 when that argument is absent.
     */
    var state = 0
    /**
     * The current page, starting at 1. It is raised before a load-more request and stepped back
     * when that page brings nothing.
     */
    var p = 1

    companion object {
        fun newInstance(args: Bundle?) = MyPostCouponFragment().apply {
            arguments = args
        }
    }

    /**
     * Each call builds a new presenter and attaches this fragment to it, so the listeners below
     * get a fresh one per request.
     */
    override fun getMPresenter(): MyPostCouponContract.Present = MyPostCouponPresent().apply { attachView(this@MyPostCouponFragment) }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // view is null before the layout exists, so an early visibility change starts no
            // refresh. After that, the tab reloads every time it becomes visible.
            view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initAll() {
        state = arguments?.getInt("state", 0) ?: 0
        // Needs the fragment's view to exist already. The adapter starts empty and is filled by
        // businessList.
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = MyPostCouponAdapter(ArrayList())
        adapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getMPresenter()?.businessList(state, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter()?.businessList(state, p)
            }

        })

        //状态: 1=进行中 2=已结束 3=已下架
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            // Buttons act by the tapped row's own coupon_state, not by the tab's state.
            when (item?.coupon_state) {
                // State 0 shows the same reissue and delete buttons as states 2 and 3.
                1 -> {
                    when (view?.id) {
                        R.id.btn0 -> editTask(item?.id ?: "")
                        // Calls the String overload below, which asks for confirmation first; the
                        // Int overload is the view callback.
                        R.id.btn1 -> lowerShelf(item?.id!!)
                    }
                }
                0,
                2,
                3 -> {
                    when (view?.id) {
                        R.id.btn0 -> editTask(item?.id ?: "")
                        R.id.btn1 -> delTask(item?.id ?: "",position)
                    }
                }
            }
        }
    }

    /**
     * Runs the first load when the screen is built; autoRefresh ends in onRefresh, so p is 1.
     */
    override fun processLogic() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext() = mContext

    override fun onEmpty() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment from load-more; p never drops below 1.
        if (p > 1) p--
    }

    override fun onError() {
        // Only a failed load-more steps the page back, not a failed delete.
        if (view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.isLoading == true && p > 1) p--
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
    }

    /**
     * Both callbacks ignore position and reload page 1, so the list is rebuilt from the server
     * rather than edited by row.
     */
    override fun lowerShelf(position: Int) {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun couponDelete(position: Int) {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun businessList(mutableList: List<MyPostCouponBean>?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Page 1 replaces the data, and an empty first page clears the list and shows
        // layout_empty.
        if (p == 1) {
            if (mutableList == null || mutableList.isEmpty()) {
                adapter?.setNewData(ArrayList<MyPostCouponBean>())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            // An empty later page undoes the load-more increment. For example, p 3 becomes 2, so
            // the next load-more asks for page 3 again.
            if (mutableList == null || mutableList.isEmpty()) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one editTask uses, so only a successful reissue reloads the list.
        if (resultCode == RESULT_OK && requestCode == 1) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
        }
    }

    fun editTask(id:String){//编辑再次发布
        startActivityForResult<TicketActivity>(1,"id" to id)
    }

    fun delTask(id:String,position:Int){
        DialogCustom(mContext, "确定要删除此代金券吗？") {
            // The dialog callback's value 1 is the confirmation; any other value does nothing.
            if (it == 1) {
                getMPresenter()?.couponDelete(id,position)
            }
        }.show()
    }

    fun lowerShelf(id:String) {
        DialogCustom(mContext, "确定要下架此代金券吗？") {
            if (it == 1) {
                // The position 0 points at no particular row; the lowerShelf callback ignores it
                // and reloads the whole list.
                getMPresenter()?.lowerShelf(id,2,0)
            }
        }.show()

    }

    override fun getLayoutRes() = R.layout.fragment_my_post_coupon

}
