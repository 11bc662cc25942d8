/*
 * Shows a refreshable, paged list of orders and loads it through OrderPresenter, always passing 2
 * as the second argument of its list and delete-all requests. Pull-to-refresh resets the counter p
 * to 1 and load-more raises it by one. The presenter answers through getOrderList, which replaces
 * or appends adapter rows depending on p. A single delete, a delete-all or an OK result from the
 * detail screen each call autoRefresh, so the list reloads from p = 1.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.gold_coin_mall.order.detail.OrderDetailActivity
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_order.*
import org.jetbrains.anko.support.v4.startActivityForResult

class OrderCompleteFragment : BaseFragment<OrderContract.Presenter>(), OrderContract.View {
    /**
     * Sent as the first argument of every getOrderList request; getOrderList and onError read it
     * to choose between replacing and appending rows, and to undo a load-more that brought
     * nothing.
     */
    var p = 1
    private val adapter= OrderAdapter(arrayListOf())
    override fun getMPresenter(): OrderContract.Presenter =
        OrderPresenter().apply {
            attachView(this@OrderCompleteFragment)
        }
    override fun getLayoutRes(): Int =
        R.layout.fragment_order
    override fun initAll() {
        recyclerView.layoutManager= LinearLayoutManager(context)
        adapter?.bindToRecyclerView(recyclerView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload after returning from the order detail screen
        if (resultCode == Activity.RESULT_OK && requestCode == 1){
            refreshLayout?.autoRefresh()
        }
    }
    override fun setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter.getOrderList(p, 2)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getOrderList(p, 2)
            }
        })
        adapter.onItemChildClickListener= BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val o=adapter.getItem(position) as OrderBean
            when(view.id){
                R.id.linDel->{
                    DialogCustom(mContext,"是否删除？" , {
                        if (it==1){
                            // Runs only when the dialog callback passes 1; the list is reloaded
                            // afterwards by the delOrder view callback.
                            mPresenter.delOrder(o.orderId!!)
                        }
                    }).show()
                }
            }
        }
        adapter.onItemClickListener= object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val o=adapter.getItem(position) as OrderBean
                startActivityForResult<OrderDetailActivity>(1,
                    "orderId" to o.orderId!!
                )
            }
        }
    }

    override fun processLogic() {
        refreshLayout?.autoRefresh()
    }

    override fun getOrderList(mutableList: MutableList<OrderBean>) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // When p is 1 the answer belongs to a refresh, so it replaces all rows; otherwise it is
        // appended below the existing ones.
        when(p==1){
            true->{
                if (mutableList.size==0){
                    adapter?.setNewData(arrayListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                }else{
                    adapter?.setNewData(mutableList)
                }
            }
            false->{
                if (mutableList.size==0){
                    // Undoes the increment from onLoadMore so p stays on the last request that
                    // returned rows: load-more moves p from 2 to 3, an empty answer sets it back
                    // to 2, and the next load-more asks for 3 again.
                    p--
                }else{
                    adapter?.addData(mutableList)
                }
            }
        }
    }

    override fun delOrder(orderId:String) {
        refreshLayout?.autoRefresh()
    }

    override fun delOrderAll() {
        refreshLayout?.autoRefresh()
    }

    override fun onError() {
        // Only a failed load-more rolls p back; a failed refresh leaves p at 1.
        if (refreshLayout?.isLoading == true && p > 1) p--
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun onEmpty() {

    }

    override fun getContext(): Context = mContext
    /**
     * Sends the delete-all request, with 2 as its argument, only when the adapter currently holds
     * at least one row.
     */
    fun delAllData() {
        if (adapter.data!=null){
            if (adapter.data.size!=0){
                mPresenter.delOrderAll(2)
            }
        }
    }
}
