/*
 * Shows a paged list of notifications with pull-to-refresh and load-more. A refresh resets p to 1
 * and a load-more raises it; each then asks the presenter for that page. NoticeList replaces the
 * list when p is 1 and appends to it for later pages. The first load starts in processLogic
 * through autoRefresh. Each view callback stops both spinners. An empty later page, an error or
 * onEmpty steps p back, so the next load-more asks for the same page again.
 */
package com.dorromex.sanchuang.ui.fragment3.notification

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class NotificationFragment : BaseFragment<NotificationContract.Present>(), NotificationContract.View {

    var adapter: NotificationAdapter? = null
    /**
     * Read from the arguments' "type" key in initAll, and set to 1 when that key is absent.
     */
    var type = 1
    /**
     * Number of the page most recently requested, starting at 1.
     */
    var p = 1

    companion object {
        fun newInstance(args: Bundle?): NotificationFragment {
            val fragment = NotificationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_be_in_common_use_t0
    }

    override fun getMPresenter(): NotificationContract.Present {
        val notificationPresent = NotificationPresent()
        notificationPresent.attachView(this)
        return notificationPresent
    }

    override fun initAll() {
        type = arguments?.getInt("type", 1) ?: 1

        // Uses view!!, so initAll must run only after the fragment's view has been created.
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = NotificationAdapter(mutableListOf())
        adapter?.bindToRecyclerView(view!!.findViewById(R.id.rv))
    }

    override fun setListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.NoticeList(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.NoticeList(p)
            }
        })
    }

    override fun processLogic() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the load-more increment; p never drops below 1.
        if (p > 1) p--
    }

    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    override fun NoticeList(mutableList: MutableList<NotificationBean>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p == 1) {
            // A null or empty first page clears the list and shows layout_empty in its place.
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else
                adapter?.setNewData(mutableList)
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // For example, if page 3 comes back empty, p returns to 2, and the next load-more
                // asks for page 3 again.
                p--
            }else
                adapter?.addData(mutableList)
        }
    }
}
