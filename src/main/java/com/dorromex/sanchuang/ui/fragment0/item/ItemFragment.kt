/*
 * Shows a pull-to-refresh, paged list of ItemBean tasks and opens TaskActivity when a row or its
 * button is tapped. Requests go through ItemPresent.TranspondTask and come back through the
 * TranspondTask, onEmpty or onError callbacks, each of which ends the refresh and load-more
 * animations. The page counter p is the shared state: onResume and onRefresh reset it to 1,
 * onLoadMore advances it, and the callbacks step it back when a later page yields nothing. adapter
 * is created in initAll, and until then the null-safe calls on it are skipped.
 */
package com.dorromex.sanchuang.ui.fragment0.item

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment0.task.TaskActivity
import com.dorromex.sanchuang.util.utilcode.SPUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_be_in_common_use_t0.*
import org.jetbrains.anko.support.v4.startActivity

class ItemFragment : BaseFragment<ItemContract.Present>(), ItemContract.View {

    var industry_id:String = "0"
    /**
     * Starts as the full default platform list, which ItemPresent sends as an empty platform_id.
     * Refresh and load-more replace it with the value stored under switch_platform.
     */
    var platform_id:String = "[\"1\",\"2\",\"3\",\"4\",\"5\"]"

    /**
     * Page number of the latest request: 1 replaces the list, and higher values append to it.
     */
    var p = 1

    companion object {
        fun newInstance(args: Bundle?): ItemFragment = ItemFragment().apply {
            arguments = args
        }
    }
    override fun getMPresenter(): ItemContract.Present {
        return ItemPresent().also { it.attachView(this) }
    }


    var adapter: ItemAdapter? = null
    var lng:String? = null
    var lat:String?=  null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_be_in_common_use_t0
    }

    override fun initAll() {
        // A missing bundle or key falls back to "0". Longitude and latitude stay null when absent,
        // and the presenter then leaves them out of the request.
        industry_id = arguments?.getString("industry_id","0") ?: "0"
        lng = arguments?.getString("longitude")
        lat = arguments?.getString("latitude")

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ItemAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun onResume() {
        super.onResume()
        // Re-read from arguments on each resume, so the request uses their current value.
        industry_id = arguments?.getString("industry_id","0") ?: "0"
        // Reloads from page 1 on every resume, so the list is replaced rather than appended to.
        p = 1
        mPresenter?.TranspondTask(industry_id,platform_id,p,lng,lat)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pages 1 and 2 shown, p becomes 3. If page 3 comes back empty, the
                // empty-result handling steps p back to 2, so the next load-more asks for page 3
                // again.
                p++
                platform_id = SPUtils.getInstance().getString("switch_platform")
                mPresenter?.TranspondTask(industry_id,platform_id,p,lng,lat)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                platform_id = SPUtils.getInstance().getString("switch_platform")
                mPresenter?.TranspondTask(industry_id,platform_id,p,lng,lat)
            }
        })

        // Row taps and bt_btn taps copy the same ten ItemBean fields into TaskActivity extras. The
        // item is read from this.adapter because the lambda's own adapter parameter is typed with
        // Any.
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
            var item: ItemBean? = this.adapter?.getItem(i)
            item?.let {
                var url:String? = it.share_url
                var img:String? = it.picture_url
                var title:String? = it.title
                var site_description:String? = it.site_description
                var status_task:Int? = it.status_task
                var max_get_money:String? = it.max_get_money
                var read_price:String? = it.read_price
                var platform_id:String? = it.platform_id
                var task_id:String? = it.id
                var earned_income:String? = it.earned_income
                startActivity<TaskActivity>("url" to url,"title" to title,"img" to img,"site_description" to site_description,"status_task" to status_task,"max_get_money" to max_get_money,"read_price" to read_price,"platform_id" to platform_id,"task_id" to task_id,"earned_income" to earned_income)
            }
        }

        adapter?.setOnItemChildClickListener {
            adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->

            var item: ItemBean? = this.adapter?.getItem(i)
            // Only bt_btn is handled, as it is the one child view the adapter registers for
            // clicks.
            when(view.id){
                R.id.bt_btn->{
                    item?.let {
                        var url:String? = it.share_url
                        var img:String? = it.picture_url
                        var title:String? = it.title
                        var site_description:String? = it.site_description
                        var status_task:Int? = it.status_task
                        var max_get_money:String? = it.max_get_money
                        var read_price:String? = it.read_price
                        var platform_id:String? = it.platform_id
                        var task_id:String? = it.id
                        var earned_income:String? = it.earned_income
                        startActivity<TaskActivity>("url" to url,"title" to title,"img" to img,"site_description" to site_description,"status_task" to status_task,"max_get_money" to max_get_money,"read_price" to read_price,"platform_id" to platform_id,"task_id" to task_id,"earned_income" to earned_income)
                    }
                }
            }
        }
    }

    override fun processLogic() {
        // Starts a refresh through the layout, which fires onRefresh, resets p to 1 and loads the
        // first page.
        srl?.autoRefresh()

    }

    override fun getContext(): Context {
       return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Rolls back the page advanced by onLoadMore; p never drops below 1.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    /**
     * On page 1, a null or empty result clears the list and shows layout_empty, while a non-empty
     * result replaces the rows. On later pages, an empty result undoes the page advance and keeps
     * the rows already shown, while a non-empty result is appended.
     */
    override fun TranspondTask(list: MutableList<ItemBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if(p == 1){
            if (list==null||list.size==0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(list)
            }

        }else{
            if (list==null||list.size==0){
                p--
            }else{
                adapter?.addData(list)
            }
        }
    }
}
