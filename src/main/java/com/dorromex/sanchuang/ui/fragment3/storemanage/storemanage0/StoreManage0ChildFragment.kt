/*
 * Shows a paged, pull-to-refresh list of shop goods for one state and lets the user take items off
 * sale, delete them or open them for editing. The refresh layout drives paging: refresh resets p
 * to 1 and load-more raises it, and both ask the presenter for that page. The presenter's
 * callbacks then replace the list on page 1, append on later pages, or step p back when a later
 * page comes back empty or fails. Editors are started for a result, and an OK result triggers a
 * new auto-refresh.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.PostCirclesActivity
import com.dorromex.sanchuang.ui.fragmentplus.posthottext.PostHotTextActivity
import com.dorromex.sanchuang.ui.fragmentplus.postselfmedium.PostSelfMediumActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.PostTaskCenterActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.PostTaskRightActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_post0_child.*
import org.jetbrains.anko.intentFor

class StoreManage0ChildFragment : BaseFragment<StoreManage0ChildContract.Present>(), StoreManage0ChildContract.View {

    /**
     * Null until initAll builds it; setListener attaches the item-button listener to it, so with
     * no adapter that listener is skipped.
     */
    var adapter: StoreManage0ChildAdapter? = null
    /**
     * One-based number of the last page requested; myShopGoodsList checks it to choose between
     * replacing and appending.
     */
    var p = 1
    /**
     * Only editTask reads this, to pick the editor; a missing argument gives 0, for which editTask
     * starts nothing.
     */
    var type = 0
    /**
     * Passed unchanged with every list request.
     */
    var state = 0

    companion object {
        /**
         * The bundle becomes the fragment arguments, from which initAll reads the "type" and
         * "state" ints.
         */
        fun newInstance(args: Bundle?): StoreManage0ChildFragment {
            val fragment = StoreManage0ChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Every access creates a new presenter attached to this view
    override fun getMPresenter(): StoreManage0ChildContract.Present {
            val present = StoreManage0ChildPresent()
            present.attachView(this)
            return present
        }

    /**
     * Reloads each time the page becomes visible; the ?. skips it when the view does not exist
     * yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            srl?.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initAll() {
        type = arguments?.getInt("type", 0) ?: 0
        state = arguments?.getInt("state", 0) ?: 0
        rv.layoutManager = LinearLayoutManager(mContext)
        // Starts empty; rows arrive only through myShopGoodsList.
        adapter = StoreManage0ChildAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request; myShopGoodsList, onEmpty and onError lower it
                // again when no rows come back.
                p++
                mPresenter?.myShopGoodsList(state, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.myShopGoodsList(state, p)
            }
        })
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // The item's own type picks its buttons: type 1 rows take btn0 (take off sale) and
                // btn1 (edit), type 2 rows take btn2 (delete) and btn3 (edit); other types ignore
                // clicks.
                when (this@StoreManage0ChildFragment.adapter?.getItem(i)?.type) {
                    1 -> {
                        when (view?.id) {
                            R.id.btn0 -> {
                                AlertDialog.Builder(mContext)
                                        .setMessage("确定要下架吗？")
                                        .setPositiveButton("确定") { dialogInterface: DialogInterface, which: Int ->
                                            mPresenter?.shopGoodsOperation(2, this@StoreManage0ChildFragment.adapter?.getData()?.get(i)?.id!!)
                                        }
                                        .setNegativeButton("取消", null)
                                        .show()
                            }
                            R.id.btn1 -> {
                                // modifyType matches the item type (1 here, 2 for btn3); request
                                // code 11 refreshes the list when the editor returns OK.
                                startActivityForResult(activity.intentFor<PostCirclesActivity>("modifyType" to 1,
                                        "idDetail" to this@StoreManage0ChildFragment.adapter?.getData()?.get(i)?.id), 11)
                            }
                        }
                    }
                    2 -> {
                        when (view?.id) {
                            R.id.btn2 -> {
                                AlertDialog.Builder(mContext)
                                        .setMessage("确定要删除吗？")
                                        .setPositiveButton("确定") { dialogInterface: DialogInterface, which: Int ->
                                            mPresenter?.myShopGoodsDel(this@StoreManage0ChildFragment.adapter?.getData()?.get(i)?.id!!, i)
                                        }
                                        .setNegativeButton("取消", null)
                                        .show()
                            }
                            R.id.btn3 -> {
                                startActivityForResult(activity.intentFor<PostCirclesActivity>("modifyType" to 2,
                                        "idDetail" to this@StoreManage0ChildFragment.adapter?.getData()?.get(i)?.id), 11)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_post0_child
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        // Both indicators are finished because the callback does not say whether a refresh or a
        // load-more produced it.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Also runs after a first-page refresh, so p is only stepped back above page 1.
        if (p > 1) p--
    }

    override fun onError() {
        // Only a failed load-more steps the page back, not a failed delete.
        if (srl?.isLoading == true && p > 1) p--
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code handled here does the same thing: 1 comes from editTask, 11 from the
        // item edit buttons.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    srl?.autoRefresh()
                }
                2 -> {
                    srl?.autoRefresh()
                }
                11 -> {
                    srl?.autoRefresh()
                }
            }
        }
    }

    /**
     * Example: p=1 with null gives an empty list plus the empty view; p=3 with no rows sets p back
     * to 2, so the next load-more asks for page 3 again; p=3 with rows appends them.
     */
    override fun myShopGoodsList(mutableList: MutableList<ShopGoodsBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        when {
            p == 1 -> {
                if (null == mutableList || mutableList.size == 0) {
                    adapter?.setNewData(arrayListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                } else {
                    adapter?.setNewData(mutableList)
                }
            }
            null == mutableList || mutableList.size == 0 -> {
                p--
            }
            else -> {
                adapter?.addData(mutableList)
            }
        }
    }

    /**
     * Picks an editor from type and trans_type: type 1 opens PostHotTextActivity when trans_type
     * is 2 and PostTaskLeftActivity otherwise, types 2 to 4 each open one screen, and any other
     * type starts nothing; request code 1 refreshes on OK.
     */
    fun editTask(id: String, trans_type: Int) {
        when (type) {
            1 -> {
                if (trans_type == 2) {
                    startActivityForResult(activity.intentFor<PostHotTextActivity>("id" to id), 1)
                } else {
                    startActivityForResult(activity.intentFor<PostTaskLeftActivity>("id" to id), 1)
                }
            }
            2 -> {
                startActivityForResult(activity.intentFor<PostTaskCenterActivity>("id" to id), 1)
            }
            3 -> {
                startActivityForResult(activity.intentFor<PostTaskRightActivity>("id" to id), 1)
            }
            4 -> {
                startActivityForResult(activity.intentFor<PostSelfMediumActivity>("id" to id), 1)
            }
        }
    }

    /**
     * After a take-off-sale succeeds, the list is reloaded from page 1 so the changed item shows
     * its new state.
     */
    override fun shopGoodsOperation() {
        p = 1
        mPresenter?.myShopGoodsList(state, p)
    }

    /**
     * position is the row index captured when the delete was confirmed.
     */
    override fun myShopGoodsDel(position: Int) {
        adapter?.remove(position)
        adapter?.notifyDataSetChanged()
    }

}
