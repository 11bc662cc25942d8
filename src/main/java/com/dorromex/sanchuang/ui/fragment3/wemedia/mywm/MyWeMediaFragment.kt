/*
 * Displays a paged, pull-to-refresh list of MyWeMediaBean items and opens TaskActivity for a
 * tapped row or its button. Refresh resets the page counter p to 1 and load-more increments it.
 * Each then asks the presenter for that page, which answers through taskSelfMedia or onError. Page
 * 1 replaces the adapter data and later pages are appended. An empty or failed later page steps p
 * back, so the next load-more asks for the same page again.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.mywm

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment0.task.TaskActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.support.v4.startActivity

class MyWeMediaFragment : BaseFragment<MyWeMediaContract.Present>(), MyWeMediaContract.View {

    var type: Int = 1
    var adapter: MyWeMediaAdapter? = null
    /**
     * Page number of the latest request. onLoadMore raises it before the request is sent, so an
     * empty or failed result has to lower it again.
     */
    var p = 1
    override fun getMPresenter(): MyWeMediaContract.Present {
        // Attaches this fragment as the presenter's view, so results come back to taskSelfMedia
        // and onError.
        var present = MyWeMediaPresent()
        present.attachView(this)
        return present
    }

    companion object {


        fun newInstance(args: Bundle?): MyWeMediaFragment {
            val fragment = MyWeMediaFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_be_in_common_use_t0
    }


    override fun initAll() {

        // Yields 1 both when the key is missing and when arguments itself is null.
        type = arguments?.getInt("type", 1) ?: 1
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = MyWeMediaAdapter(mutableListOf<MyWeMediaBean>())
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv))
    }


    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.taskSelfMedia(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.taskSelfMedia(p)
            }
        })
        // A row tap and a button tap open the same screen with the row's transpond_task_id. A null
        // item passes a null id.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = this.adapter?.getItem(position)
            startActivity<TaskActivity>("is_banner" to 1, "task_id" to item?.transpond_task_id)

        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = this.adapter?.getItem(position)

            when (view.id) {
                R.id.bt_btn -> {
                    startActivity<TaskActivity>("is_banner" to 1, "task_id" to item?.transpond_task_id)
                }
            }

        }
    }

    override fun processLogic() {
        // Starting a refresh fires onRefresh, which loads page 1 for the first display.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // For example, a load-more that raised p to 3 and came back empty resets p to 2. p is
        // never lowered below 1.
        if (p > 1) p--
    }

    override fun onError() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    override fun taskSelfMedia(mutableList: MutableList<MyWeMediaBean>?) {
        // Both indicators are stopped whichever one started the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p == 1) {
            // An empty first page clears any old rows and shows the empty layout instead.
            if (mutableList == null || mutableList?.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else
                adapter?.setNewData(mutableList)
        } else {
            if (mutableList == null || mutableList?.size == 0) {
                // An empty later page adds nothing and steps p back to the last page actually
                // shown.
                p--
            } else
                adapter?.addData(mutableList)
        }
    }


}
