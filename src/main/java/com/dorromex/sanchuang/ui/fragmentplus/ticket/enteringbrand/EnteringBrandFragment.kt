/*
 * Shows a four-column grid of platforms fetched for one industry, and below it a list of the
 * platforms the user has picked. The picked list is the hosting EnteringBrandActivity's been list,
 * not a copy held by the fragment. A refresh asks the presenter for OtherPlatformList, and its
 * callback fills the grid after markChosen ticks every fetched bean already in been. Tapping a
 * grid cell toggles its tick and adds it to or removes it from been. Deleting from the lower list,
 * once the dialog is confirmed, unticks the grid cell and removes the bean from both lists;
 * notifyAdapter then re-binds the lower list to been.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_entering_brand.*

class EnteringBrandFragment :BaseFragment<EnteringBrandContract.Present>(),EnteringBrandContract.View {

    var adapter : EnteringBrandAdapter ?=null
    var adapter2 : EnteringBrandAdapter2 ?=null

    // Industry filter from the arguments; it is sent with every platform request.
    private var industry_id = ""
    private var id_2 = ""
    private var search = ""
    // Current page, starting at 1; onEmpty, onError and an empty later page step it back, but
    // never below 1.
    private var p = 1
    override fun getMPresenter(): EnteringBrandContract.Present {
        return EnteringBrandPresent().apply { attachView(this@EnteringBrandFragment) }
    }
    // been may have changed while this page was hidden, so the ticks are applied again. markChosen
    // only sets ticks and never clears them.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            markChosen(adapter?.data)
            adapter?.notifyDataSetChanged()
            notifyAdapter()
        }
    }

    override fun initAll() {
        // Null arguments and a missing key both give "0".
        industry_id = arguments?.getString("industry_id","0")?:"0"

        rv.layoutManager =GridLayoutManager(mContext,4)
        adapter = EnteringBrandAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)

        rv2.layoutManager =LinearLayoutManager(mContext)
        // The lower adapter is built on the activity's been list itself. The host must be
        // EnteringBrandActivity, or the cast throws ClassCastException.
        adapter2 = EnteringBrandAdapter2((activity as EnteringBrandActivity).been)
        adapter2?.bindToRecyclerView(rv2)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes OtherPlatformList replace the grid instead of
                // appending to it. The spinners close at once, before any response arrives.
                p=1
                mPresenter?.OtherPlatformList(industry_id,search)
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }
        })

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val item = this@EnteringBrandFragment.adapter?.getItem(i)
                // A ticked cell is unticked and removed from been; any other cell is ticked.
                if (item != null && item.isChecked){
                    item.isChecked=false
                    this@EnteringBrandFragment.adapter?.notifyDataSetChanged()
                    (activity as EnteringBrandActivity).been.remove(item)
                    notifyAdapter()
                }else{
                    if (item == null) {
                        throw NullPointerException()
                    }
                    item.isChecked=true
                    this@EnteringBrandFragment.adapter?.notifyDataSetChanged()
                    // The contains check keeps the same bean from entering been twice.
                    if (!(activity as EnteringBrandActivity).been.contains(item)){
                        (activity as EnteringBrandActivity).been.add(item)
                        notifyAdapter()
                    }

                }
            }
        })

        adapter2?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The bean is read when the cell is clicked, so the dialog callback acts on that
                // bean.
                val item = this@EnteringBrandFragment.adapter2?.getItem(i)
                when(view.id){
                    R.id.tv_delete->{
                        // 1 means the user confirmed the deletion
                        DialogCustom(mContext, "确定删除此平台吗？") {
                            if (it==0)return@DialogCustom else if (it==1){
                                // Beans are matched with ==, so the grid cell equal to the deleted
                                // bean loses its tick.
                                this@EnteringBrandFragment.adapter?.data?.forEach {
                                    if (it==item) {
                                        it.isChecked=false
                                    }
                                }
                                this@EnteringBrandFragment.adapter?.notifyDataSetChanged()
                                this@EnteringBrandFragment.adapter2?.remove(i)
                                (activity as EnteringBrandActivity).been?.remove(item)
                                notifyAdapter()
                            }
                        }.show()
                    }
                }
            }
        })

    }

    override fun processLogic() {
        // autoRefresh runs onRefresh, so the first load takes the same path as a pull-to-refresh.
        srl?.autoRefresh()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_entering_brand
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Stepping back lets the next load-more ask for the same page again.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    override fun IndustryList(mutableList: MutableList<IndustrysBean>?) {

    }

    override fun OtherPlatformList(mutableList: MutableList<OtherPlatformBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Ticks are set before binding, so chosen platforms show as ticked on the first draw.
        markChosen(mutableList)
        // Page 1 replaces the grid and shows the empty layout when no rows come back. For example,
        // with p=2 an empty list takes p back to 1; a non-empty list is appended.
        if (p==1){
            if (mutableList != null && mutableList.size!=0){
                adapter?.setNewData(mutableList)
            }else{
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        }else{
            if (mutableList != null && mutableList.size!=0){
                adapter?.addData(mutableList)
            }else{
                p--
            }
        }
    }

    // mark platforms that are already selected in the activity
    private fun markChosen(list: List<OtherPlatformBean>?) {
        // Matching relies on OtherPlatformBean's equals, because == is used against each entry of
        // been.
        list?.forEach { bean ->
            if ((activity as EnteringBrandActivity).been.filter { it==bean }.isNotEmpty()){
                bean.isChecked=true
            }
        }
    }

     fun notifyAdapter() {
        // Both branches bind the lower list to the same been list.
        if (industry_id=="0"){
            adapter2?.setNewData((activity as EnteringBrandActivity).been)
        }else{
            adapter2?.setNewData((activity as EnteringBrandActivity).been)
        }
    }

    companion object {
        fun newInstance(args: Bundle?): EnteringBrandFragment {
            val fragment = EnteringBrandFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
