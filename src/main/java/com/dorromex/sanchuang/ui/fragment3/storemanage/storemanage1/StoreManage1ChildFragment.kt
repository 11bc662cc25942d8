/*
 * Shows one paged list of the shop's activity messages for a single state and lets the user take
 * down, edit or delete an item. The pull-to-refresh layout drives loading: refresh resets the page
 * counter p to 1, load more advances it, and both ask the presenter for that page with this tab's
 * state. The presenter answers through myActivitiesList, onError, activitiesOperation or
 * myActivitiesDel, and each list answer either replaces or extends the adapter's data depending on
 * p. Taking down reloads page 1, deleting removes the row locally, and an edit screen returning OK
 * triggers a full refresh.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.PostCirclesActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.jetbrains.anko.support.v4.startActivityForResult

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class StoreManage1ChildFragment : BaseFragment<StoreManage1ChildContract.Present>(), StoreManage1ChildContract.View {
    override fun getLayoutRes(): Int =
        R.layout.fragment_my_post0_child

    override fun getMPresenter(): StoreManage1ChildContract.Present =
        StoreManage1ChildPresent().apply {
            attachView(this@StoreManage1ChildFragment)
        }

    /**
     * Both are read from the arguments in initAll; state is sent with every list request, while
     * type is only assigned.
     */
    var type = 0
    var state = 0
    /**
     * Created in initAll with an empty list; setListener relies on it existing, otherwise no item
     * click listener is attached.
     */
    var adapter: StoreManage1ChildAdapter ? =null

    /**
     * Runs whenever the pager makes this tab the shown one, so switching tabs reloads page 1;
     * before the view exists the lookup yields null and nothing happens.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
        }
    }

    override fun initAll() {
        type = arguments?.getInt("type", 0) ?:0
        state =  arguments?.getInt("state",0) ?:0
        // The layout manager is set before the adapter binds to the RecyclerView.
        view?.findViewById<RecyclerView>(R.id.rv)?.layoutManager = LinearLayoutManager(mContext)
        adapter = StoreManage1ChildAdapter(ArrayList<MessageBean>())
        adapter?.bindToRecyclerView(view?.findViewById(R.id.rv))
    }

    /**
     * The page currently loaded, starting at 1; onLoadMore raises it before requesting, and empty
     * or failed pages lower it again.
     */
    var p = 1

    override fun setListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.myActivitiesList(state,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.myActivitiesList(state,p)
            }

        })
        // Which buttons act depends on the message's own type: 1 (running) offers take-down on
        // btn0 and edit on btn1, 2 (taken down) offers edit on btn1 and delete on btn2, and clicks
        // on other types do nothing.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (this@StoreManage1ChildFragment.adapter?.getItem(position) ?.type) {
                1 -> {
                    when (view?.id) {
                        R.id.btn0 -> {
                            // Take-down sends operation code 2 with the item id; on success
                            // activitiesOperation reloads page 1.
                            AlertDialog.Builder(mContext)
                                    .setMessage("确定要下架吗？")
                                    .setPositiveButton("确定") { _, _ ->
                                        mPresenter?.activitiesOperation(2, this@StoreManage1ChildFragment.adapter?.data?.get(position)?.id!!)
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                        }
                        R.id.btn1 -> {
                            // Opens the post editor for this item with request code 11, which
                            // onActivityResult answers with a refresh.
                            startActivityForResult<PostCirclesActivity>(11, "shopType" to 1, "idDetail" to this@StoreManage1ChildFragment.adapter?.data?.get(position)?.id)
                        }
                    }
                }
                2 -> {
                    when (view?.id) {
                        R.id.btn1 -> {
                            startActivityForResult<PostCirclesActivity>(11, "shopType" to 1, "idDetail" to this@StoreManage1ChildFragment.adapter?.data?.get(position)?.id)
                        }
                        R.id.btn2 -> {
                            // Delete passes the position along so myActivitiesDel can drop the
                            // same row once the server confirms.
                            AlertDialog.Builder(mContext)
                                    .setMessage("确定要删除吗？")
                                    .setPositiveButton("确定") { _, _ ->
                                        mPresenter?.myActivitiesDel(this@StoreManage1ChildFragment.adapter?.data?.get(position)?.id!!, position)
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * First load when the fragment's logic starts, independent of whether the tab is visible.
     */
    override fun processLogic() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }




    override fun getContext(): Context =
        mContext

    override fun onEmpty() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment from onLoadMore, so the next load more asks for the same page
        // again. p never drops below 1.
        if (p > 1) p--
    }

    override fun onError() {
        // Only a failed load-more steps the page back, not a failed delete.
        if (view?.findViewById<SmartRefreshLayout>(R.id.srl)?.isLoading == true && p > 1) p--
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request codes 11 and 2 both reload the list; results other than RESULT_OK leave it
            // unchanged.
            when (requestCode) {
                11 -> {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }
                2 -> {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }
            }
        }
    }

    /**
     * Stops both spinners first. On p == 1 it replaces the list, showing the empty layout when
     * nothing came back; on later pages it appends, or for an empty page steps p back, so p = 3
     * returning nothing leaves p = 2 and the next load more asks for 3 again.
     */
    override fun myActivitiesList(mutableList: MutableList<MessageBean>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList<MessageBean>())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    /**
     * Called after a successful take-down; reloads page 1 by calling the presenter directly rather
     * than through the refresh layout.
     */
    override fun activitiesOperation() {
        p = 1
        mPresenter?.myActivitiesList(state,p)
    }

    /**
     * Removes the row locally instead of reloading, so p and the other rows stay as they are.
     */
    override fun myActivitiesDel(position: Int) {
        adapter?.remove(position)
        adapter?.notifyDataSetChanged()
    }

    companion object {

        /**
         * Expects "type" and "state" ints in args, as StoreManage1Fragment supplies; missing keys
         * read as 0.
         */
        fun newInstance(args: Bundle?) =
                StoreManage1ChildFragment().apply {
                    arguments = args
                }
    }
}
