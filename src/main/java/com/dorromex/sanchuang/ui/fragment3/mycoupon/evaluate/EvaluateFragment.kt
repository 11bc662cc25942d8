/*
 * Shows the signed-in user's evaluations for one business type in a paged list. Pull-to-refresh
 * and load-more send presenter requests, and the results come back through the contract callbacks.
 * The page counter p is shared state: refresh resets it to 1, load-more raises it before asking,
 * and the callbacks lower it again when a later page brings nothing. processLogic starts the first
 * load by triggering a refresh. Deleting goes through a confirmation dialog and the presenter,
 * then removes the row at the tapped position.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_evaluate.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [EvaluateFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EvaluateFragment : BaseFragment<EvaluateContract.Present>(), EvaluateContract.View {
    override fun getMPresenter(): EvaluateContract.Present {
        return EvaluatePresent().apply { attachView(this@EvaluateFragment) }
    }

    override fun initAll() {
        // With no arguments or no "type" key the type is 0.
        type = arguments?.getInt("type") ?: 0
        rv.layoutManager = LinearLayoutManager(mContext)
        val data = ArrayList<EvaluateBean>()
        adapter = EvaluateAdapter(data)
        // Binding to the RecyclerView lets setEmptyView with a layout id inflate into it later.
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request, so if page 2 comes back empty, getEvaluateList lowers
                // p to 1 and the next load-more asks for page 2 again.
                p++
                mPresenter?.getEvaluateList(type, MyApplication.getInstance().user_2.user_id.toString(), p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getEvaluateList(type, MyApplication.getInstance().user_2.user_id.toString(), p)
            }

        })
        adapter?.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = this@EvaluateFragment.adapter?.getItem(position)
                when(view?.id){
                    R.id.tv_del ->{
                        DialogCustom(mContext, "确定要删除此评论吗？"){
                            when(it){
                                // Only result 1 from the dialog sends the delete, and any other
                                // result does nothing.
                                1 ->{
                                    // The tapped position travels with the request so the success
                                    // callback removes that same row.
                                    mPresenter?.evaluateDelete(item?.id ?: "", position)
                                }
                            }
                        }.show()
                    }
                }
            }
        })
    }

    var adapter: EvaluateAdapter? = null
    var type = 0
    var p = 1

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given arguments.
         */
        fun newInstance(args: Bundle?) =
            EvaluateFragment().apply {
                arguments = args
            }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_evaluate
    }
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Rolls back the page counter after a failed or empty load; p never drops below 1.
        if (p > 1) p--
    }
    override fun onError() {
        // Only a failed load-more steps the page back, not a failed delete.
        if (srl?.isLoading == true && p > 1) p--
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    override fun getEvaluateList(mutableList: MutableList<EvaluateBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list and shows the empty layout when nothing arrives, while
        // later pages append.
        if (p == 1){
            if (mutableList == null || mutableList.size == 0){
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else {
                adapter?.setNewData(mutableList)
            }
        }else {
            if (mutableList == null || mutableList.size == 0){
                p--
            }else {
                adapter?.addData(mutableList)
            }
        }
    }

    /**
     * 删除
     */
    override fun evaluateDelete(position: Int) {
        adapter?.remove(position)
        // Removing the last row leaves the list empty, so the empty layout is shown again.
        if (adapter?.data == null || adapter?.data?.size == 0){
            adapter?.setNewData(ArrayList())
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }
}
