/*
 * Shows the user's delivery addresses as a paged list and lets the user set a default, delete, add
 * or edit one; in selection mode it hands a tapped address back. Loading runs through the
 * pull-to-refresh layout: its refresh listener resets the page counter p to 1 and asks the
 * presenter for page one, while load-more raises p and asks for the next page. The presenter
 * answers through getMyAddress, setDefaultAddr, delAddr or onError, and the write answers trigger
 * a fresh refresh. initAll must build the adapter before setListener attaches its click listeners
 * to it.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.add.AddDeliverAddressActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class DeliverAddressActivity
    : BaseActivity<DeliverAddressContract.Present>()
        , DeliverAddressContract.View {
    // Each call builds a new presenter and attaches this activity to it as its view.
    override fun getMPresenter(): DeliverAddressContract.Present = DeliverAddressPresent().apply {
        attachView(this@DeliverAddressActivity)
    }

    override fun getContext(): Context {
        return getMContext()
    }

    // Stops both spinners and undoes the page bump from onLoadMore, so p stays on the last page
    // that had data; at p 1 there is nothing to undo.
    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    override fun onError() {
        // Same rollback as onEmpty, so a failed page is retried rather than skipped; a failed
        // default or delete, which asked for no page, leaves p as it is.
        if (findViewById<SmartRefreshLayout>(R.id.srl)?.isLoading == true && p > 1) p--
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
    }

    // Add and edit both use request code 1, so a successful save from either one reloads the list
    // from page one through the refresh listener.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                1 ->{
                    findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }
            }
        }
    }

    companion object {
        /**
         * With type 0 the list is for managing addresses; with type 1 a tap on a row selects that
         * address and returns it through EventBus.
         */
        fun launch(context: Context, type: Int = 0) {
            context.startActivity<DeliverAddressActivity>("type" to type)
        }
    }

    var adapter: DeliverAddressAdapter? = null

    // The page number last requested; 1 means the list is rebuilt from scratch.
    var p = 1

    private var type: Int = 0

    // On page 1 the adapter's data is replaced, and a null or empty result shows the empty layout.
    // On later pages rows are appended, and an empty page rolls p back: from p 2, load-more asks
    // for 3, gets nothing, and p returns to 2, so the next pull asks for 3 again.
    override fun getMyAddress(mutableList: MutableList<DeliverAddressBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p == 1) {
            if (mutableList != null && mutableList?.size != 0) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(arrayListOf())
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

    // Reloading from page one redraws the default flag on every row, not only on the tapped one.
    override fun setDefaultAddr() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    // The deleted row disappears through the same full reload.
    override fun delAddr() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun initAll() {
        type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.tv_title).setText("我的收货地址")
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.shdz_btn_add)
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        // setListener registers its click listeners on this adapter, so if the adapter were still
        // null those calls would be skipped without error.
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = DeliverAddressAdapter(arrayListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            startActivityForResult<AddDeliverAddressActivity>(1)
        }

        adapter?.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // Reads through the activity's typed adapter, so the item is a DeliverAddressBean
                // with no cast, unlike the row click below.
                val bean = this@DeliverAddressActivity.adapter?.getItem(position)
                when(view.id){
                    R.id.iv_default ->{
                        mPresenter?.setDefaultAddr(bean?.address_id ?: "")
                    }
                    R.id.tv_delete ->{
                        // The delete request is sent only when the dialog reports choice 1; any
                        // other choice does nothing.
                        DialogCustom(
                                getMContext(),
                                "确定要删除此收货地址吗？",
                                { i ->
                                    when (i) {
                                        1 -> {
                                            mPresenter?.delAddr(bean?.address_id ?: "")
                                        }
                                    }
                                }).show()
                    }
                    R.id.tv_edit ->{
                        // Editing reuses the add screen with the same request code 1 and passes
                        // the row's address_id along.
                        startActivityForResult<AddDeliverAddressActivity>(1, "address_id" to bean?.address_id)
                    }
                }
            }

        })

        adapter?.setOnItemClickListener(object  :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // This callback's adapter parameter is typed to Any, which is why the bean is cast
                // when it is posted.
                val bean = adapter?.getItem(position)
                // In selection mode the picked address is handed back through EventBus
                if (type == 1){
                    EventBusUtils.post(EventBusUtils.EventMessage(1, bean as DeliverAddressBean?))
                    finish()

                }
            }

        })

        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object  :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request; onEmpty, onError and getMyAddress roll it back
                // when the page brings nothing.
                p++
                mPresenter?.getMyAddress(p)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getMyAddress(p)
            }

        })

    }

    override fun processLogic() {
        // The first load goes through autoRefresh, which fires onRefresh and so requests page one.
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_deliver_address
    }

}
