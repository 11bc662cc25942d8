/*
 * Shows one list of the user's posts, loaded page by page and filtered by the type and state ints
 * from its arguments, and acts on each row's buttons. Refresh and load-more call the presenter's
 * myRelease with the shared page counter p. Then myRelease, onEmpty and onError stop the
 * indicators and step p back when a page brings nothing. Delete and delist first ask for
 * confirmation in a DialogCustom, then call the presenter, whose success callbacks edit or reload
 * the list. Edit and pay screens start for a result, and a RESULT_OK return reloads from page 1.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.mypost.investigationdetail.InvestigationDetailActivity
import com.dorromex.sanchuang.ui.fragmentplus.posthottext.PostHotTextActivity
import com.dorromex.sanchuang.ui.fragmentplus.postselfmedium.PostSelfMediumActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.PostTaskCenterActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay.PostTaskPayActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.PostTaskRightActivity
import com.dorromex.sanchuang.widget.DialogCustom
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyPost0ChildFragment : BaseFragment<MyPost0ChildContract.Present>(), MyPost0ChildContract.View {
    override fun getMPresenter(): MyPost0ChildContract.Present {
        val present = MyPost0ChildPresent()
        // attachView makes this fragment the presenter's mView, so its network callbacks reach the
        // View methods below.
        present.attachView(this)
        return present
    }
    override fun getLayoutRes(): Int = R.layout.fragment_my_post0_child

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible (once its view exists), it reloads from page 1 through autoRefresh, which in
        // turn calls onRefresh.
        if (isVisibleToUser) {
            view?.find<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    var adapter: MyPost0ChildAdapter? = null
    /**
     * Read once from the arguments. It picks the delete and delist endpoints, the edit screen, the
     * pay task_type and the counters the adapter shows; 0 matches none of the action branches.
     */
    var type = 0
    /**
     * Page counter sent with myRelease. It is reset to 1 on refresh, raised before each load-more,
     * and lowered again when that page is empty or the request fails.
     */
    var p = 1
    /**
     * Status filter sent unchanged with every myRelease call; MyPost0Fragment gives its tabs 0 to
     * 6.
     */
    var state = 0

    override fun initAll() {
        type = arguments?.getInt("type", 0) ?: 0
        state = arguments?.getInt("state", 0) ?: 0
        view!!.find<RecyclerView>(R.id.rv)
                .layoutManager = LinearLayoutManager(mContext)
        // The adapter gets the type once here. view!! requires initAll to run after the view
        // exists.
        adapter = MyPost0ChildAdapter(ArrayList(), type)
        adapter?.bindToRecyclerView(view!!.find(R.id.rv))
    }

    override fun setListener() {
        view!!.find<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl)
                ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshlayout: RefreshLayout) {
                        // p is raised before the request. A failed or empty page undoes this in
                        // onError, onEmpty or myRelease, so the next load-more asks for the same
                        // page again.
                        p++
                        mPresenter?.myRelease(type, state, p)
                    }

                    override fun onRefresh(refreshlayout: RefreshLayout) {
                        // Resetting p to 1 makes myRelease replace the adapter data instead of
                        // appending to it.
                        p = 1
                        mPresenter?.myRelease(type, state, p)
                    }
                })
        adapter?.setOnItemClickListener { _, _, i ->
            val task = adapter
                    ?.getItem(i)
            // Only survey lists (type 3) open a detail screen on a row tap, passing the row's id;
            // other types ignore the tap.
            when (type) {
                //网络调查
                3 -> {
                    startActivity<InvestigationDetailActivity>(
                            "id" to task?.id
                    )
                }
                else -> {
                }
            }
        }
        adapter?.setOnItemChildClickListener { _, v, i ->
            val task = adapter
                    ?.getItem(i)
            // Dispatches a button tap by the row's status. btn1 deletes in statuses 1, 2, 4, 5 and
            // 6 and delists in status 3. btn0 delists in status 2 and edits in statuses 3 to 6.
            // Status 7 and other values do nothing, and a missing id is sent as an empty string.
            when (task?.status) {
                //待支付
                1 -> {
                    when (v?.id) {
                        //删除
                        R.id.btn1 -> {
                            delTask(task?.id ?: "", i)
                        }
                        else -> {
                        }
                    }
                }
                2 -> {
                    when (v?.id) {
                        //下架
                        R.id.btn0 -> {
                            lowerShelf(task?.id ?: "")
                        }
                        //删除
                        R.id.btn1 -> {
                            delTask(task?.id ?: "", i)
                        }
                        else -> {
                        }
                    }
                }
                3 -> {
                    when (v?.id) {
                        //编辑
                        R.id.btn0 -> {
                            editTask(task?.id ?: "", task?.type ?: 0)
                        }
                        //下架
                        R.id.btn1 -> {
                            lowerShelf(task?.id ?: "")
                        }
                        else -> {
                        }
                    }
                }
                4 -> {
                    when (v?.id) {
                        //编辑
                        R.id.btn0 -> {
                            editTask(task?.id ?: "", task?.type ?: 0)
                        }
                        //删除
                        R.id.btn1 -> {
                            delTask(task?.id ?: "", i)
                        }
                        else -> {
                        }
                    }
                }
                5 -> {
                    when (v?.id) {
                        //编辑
                        R.id.btn0 -> {
                            editTask(task?.id ?: "", task?.type ?: 0)
                        }
                        //删除
                        R.id.btn1 -> {
                            delTask(task?.id ?: "", i)
                        }
                        else -> {
                        }
                    }
                }
                6 -> {
                    when (v?.id) {
                        //编辑
                        R.id.btn0 -> {
                            editTask(task?.id ?: "", task?.type ?: 0)
                        }
                        //删除
                        R.id.btn1 -> {
                            delTask(task?.id ?: "", i)
                        }
                        else -> {
                        }
                    }
                }
                7 -> {
                }
                else -> {
                }
            }
            // Handled apart from the block above: in status 1, btn0 opens the payment screen with
            // request code 2. task_type maps the list type to a string for the pay screen. For
            // example, type 2 sends "4", type 4 sends "3", and an unmapped type sends "0".
            when (task?.status) {
                1 -> {
                    when (v?.id) {
                        //支付
                        R.id.btn0 -> {
                            startActivityForResult<PostTaskPayActivity>(2,
                                    "task_id" to task?.id,
                                    "pay_money" to task?.pay_money,
                                    "task_type" to when (type) {
                                1 -> 1
                                2 -> 4
                                3 -> 5
                                4 -> 3
                                else -> 0
                            }.toString())
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun processLogic() {
        // First load when the fragment's logic starts. autoRefresh triggers onRefresh, so p starts
        // at 1.
        view!!.find<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Stops both indicators and steps p back, never below 1, so a later load-more retries the page
     * that came back empty.
     */
    override fun onEmpty() {
        view!!.find<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.find<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    /**
     * Same as onEmpty. The presenter sends every failed request here, including delete and delist,
     * so those failures also stop the indicators and can lower p.
     */
    override fun onError() {
        view!!.find<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.find<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 comes from editTask and 2 from the pay screen. When either returns
        // RESULT_OK, the list reloads from page 1; other results and codes are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    view!!.find<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }
                2 -> {
                    view!!.find<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }
            }
        }
    }

    override fun myRelease(data: MutableList<PostBean>?) {
        view!!.find<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view!!.find<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Example: a refresh (p = 1) that returns an empty or null list clears the rows and shows
        // layout_empty. A load-more at p = 3 that returns nothing sets p back to 2 and keeps the
        // rows. A non-empty later page is appended.
        if (p == 1) {
            if (data == null || data.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(data)
            }
        } else {
            if (data == null || data.size == 0) {
                p--
            } else {
                adapter?.addData(data)
            }
        }
    }

    /**
     * The row is removed by the position captured at tap time, after the server accepts the
     * delete. Removing the last row puts the empty layout back.
     */
    override fun delTaskTask(position: Int) {
        adapter?.remove(position)
        if (adapter?.data == null || adapter?.data?.size == 0) {
            adapter?.setNewData(arrayListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }

    override fun delTaskUserQuestion(position: Int) {
        adapter?.remove(position)
        if (adapter?.data == null || adapter?.data?.size == 0) {
            adapter?.setNewData(arrayListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }

    /**
     * A delisted post is not changed in place; the whole list reloads from page 1.
     */
    override fun lowerShelfTask() {
        view!!.find<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun lowerShelfUserQuestion() {
        view!!.find<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    /**
     * trans_type is the row's own type field. In type 1 lists, a row with trans_type 2 opens
     * PostHotTextActivity and any other row opens PostTaskLeftActivity. Types 2, 3 and 4 each open
     * one editor. All start with request code 1 so that onActivityResult can reload; type 0 does
     * nothing.
     */
    fun editTask(id: String, trans_type: Int) {
        when (type) {
            0 -> {

            }
            1 -> {
                when (trans_type) {
                    2 -> {
                        startActivityForResult<PostHotTextActivity>(1,
                                "id" to id)
                    }else->{
                    startActivityForResult<PostTaskLeftActivity>(1,
                            "id" to id)
                    }
                }
            }
            2 -> {
                startActivityForResult<PostTaskCenterActivity>(1,
                        "id" to id)
            }
            3 -> {
                startActivityForResult<PostTaskRightActivity>(1,
                        "id" to id)
            }
            4 -> {
                startActivityForResult<PostSelfMediumActivity>(1,
                        "id" to id)
            }
        }
    }

    /**
     * position is the adapter index at tap time, passed through the presenter to delTaskTask or
     * delTaskUserQuestion. Only a confirm action of 1 sends the request. Types 1 and 4 use the
     * task endpoint, 2 and 3 use the user-question one, and type 0 sends nothing.
     */
    fun delTask(id: String, position: Int) {
        DialogCustom(mContext, "确定要删除此任务吗？", mActionListener = {
            if (it == 1) {
                when (type) {
                    0 -> {

                    }
                    1, 4 -> {
                        mPresenter?.delTaskTask(id, position)
                    }
                    2, 3 -> {
                        mPresenter?.delTaskUserQuestion(id, position)
                    }
                }
            }
        }).show()
    }

    /**
     * Follows the same confirm-then-send pattern as delTask, choosing the delist endpoint by the
     * same type grouping.
     */
    fun lowerShelf(id: String) {
        DialogCustom(mContext, "确定要下架此任务吗？", mActionListener = {
            if (it == 1) {
                when (type) {
                    0 -> {

                    }
                    1, 4 -> {
                        mPresenter?.lowerShelfTask(id)
                    }
                    2, 3 -> {
                        mPresenter?.lowerShelfUserQuestion(id)
                    }
                }
            }
        }).show()
    }

    companion object {
        /**
         * args should carry the "type" and "state" ints read in initAll; without them, both
         * default to 0.
         */
        fun newInstance(args: Bundle?): MyPost0ChildFragment {
            val m = MyPost0ChildFragment()
            m.arguments = args
            return m
        }
    }
}
