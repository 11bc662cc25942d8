/*
 * Shows a paged, pull-to-refresh list of orders of type 3 and lets the user open an order's
 * detail, delete one order or delete them all. Refresh resets page p to 1 and load-more advances
 * it before each call to the presenter's getOrderList. The getOrderList callback then replaces or
 * appends adapter data depending on p. Every successful delete, and an OK result from the detail
 * screen, calls autoRefresh so the list reloads from page 1.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.gold_coin_mall.order.detail.OrderDetailActivity
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_order.*
import org.jetbrains.anko.support.v4.startActivityForResult

class OrderWaitFragment : BaseFragment<OrderContract.Presenter>(), OrderContract.View {
    
    override fun getMPresenter(): OrderContract.Presenter {
            val presenter = OrderPresenter()
            presenter.attachView(this)
            return presenter
        }

    /**
     * Current page, shared between the refresh listeners and the result callbacks, which roll it
     * back when a load-more page is empty or fails.
     */
    var p = 1
    private val adapter: OrderAdapter = OrderAdapter(arrayListOf())

    override fun getContext(): Context = mContext
    override fun getLayoutRes() = R.layout.fragment_order
    
    override fun initAll() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter?.bindToRecyclerView(recyclerView)
    }

    override fun setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getOrderList(p,3)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request is sent. getOrderList and onError undo the
                // increment on an empty page or a failure, so the next load-more asks for the same
                // page again.
                p++
                mPresenter.getOrderList(p,3)
            }
        })

        adapter.apply {
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as OrderBean
                if (view.id == R.id.linDel){
                    // The dialog callback passes 1 on confirmation; any other value leaves the
                    // order in place.
                    val dialog = DialogCustom(this@OrderWaitFragment.mContext,"确定要删除此兑换记录吗？"){
                        type->
                        if(type==1)
                            mPresenter.delOrder(bean.orderId!!)
                    }
                    dialog.show()
                }
            }

            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as OrderBean
                // Request code 1 is matched in onActivityResult, which reloads the list when the
                // detail screen returns RESULT_OK.
                startActivityForResult<OrderDetailActivity>(1,Pair("orderId",item.orderId!!))
            }
        }
    }

    override fun processLogic() {
        refreshLayout.autoRefresh()
    }

    override fun getOrderList(mutableList: MutableList<OrderBean>) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()

        // For example, after pages 1 and 2 have loaded, an empty response for page 3 sets p back
        // to 2 and leaves the shown data unchanged.
        if (p == 1) {
            if (mutableList.size == 0) {
                adapter?.setNewData(arrayListOf())
                // An empty first page clears the old rows and shows the empty layout instead.
                adapter?.setEmptyView(R.layout.layout_empty)
            } else adapter?.setNewData(mutableList)
        } else
            if (mutableList.size == 0)
                p--
            else adapter?.addData(mutableList)
    }

    override fun delOrder(orderId: String) {
        refreshLayout?.autoRefresh()
    }

    override fun delOrderAll() {
        refreshLayout?.autoRefresh()
    }

    /**
     * 删除全部订单
     */
    fun delAllData(){
        // Only asks the server when the list currently shows at least one order.
        if (adapter?.data != null && adapter?.data?.size!=0){
            mPresenter.delOrderAll(3)
        }
    }

    override fun onEmpty() {}
    override fun onError() {
        // Only a failed load-more with p above 1 rolls p back; a failed refresh leaves p at 1.
        if (refreshLayout?.isLoading == true && p > 1) p--
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 comes from the item click that opens OrderDetailActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshLayout?.autoRefresh()
        }
    }
}
