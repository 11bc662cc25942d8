/*
 * Shows a paged list of tasks for one industry with pull-to-refresh and load-more, and opens a
 * task screen when a row or its send button is tapped. Its arguments supply the industry id and an
 * optional position. Refresh, load-more and onResume each ask the presenter for page p. The
 * presenter answers through getQuestionTaskList or onError. The shared counter p decides whether a
 * result replaces or extends the list, and it is stepped back when a page comes back empty or
 * fails, so the same page number is requested again next time.
 */
package com.dorromex.sanchuang.ui.fragment1.item

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsActivity
import com.dorromex.sanchuang.ui.fragment1.task.TaskActivity
import com.dorromex.sanchuang.ui.fragment1.task.TaskActivity2
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_be_in_common_use_t0.*
import org.jetbrains.anko.support.v4.startActivity

class Item1Fragment : BaseFragment<Item1Contract.Present>(), Item1Contract.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_be_in_common_use_t0
    }

    override fun getMPresenter(): Item1Contract.Present {
        // Each call builds a new presenter attached to this fragment, so every refresh, load-more
        // and resume request goes through a fresh instance.
        return Item1Present(). apply { attachView(this@Item1Fragment) }
    }
    var industry_id: String = ""
    override fun initAll() {
        // Falls back to an empty id when there are no arguments or the key is absent. The
        // presenter sends it unchanged.
        industry_id = arguments?.getString("industry_id", "") ?: ""
        // These may stay null. The presenter leaves out lng and lat when they are null or empty.
        lng = arguments?.getString("longitude")
        lat = arguments?.getString("latitude")

        val rv = rv
        rv.layoutManager = (LinearLayoutManager(mContext))
        val arrayList = arrayListOf<Item1Bean>()
        // The adapter starts empty. The first page arrives later through setNewData.
        adapter = Item1Adapter(arrayList)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request. A failed or empty answer lowers it
                // again.
                p++
                getMPresenter().getQuestionTaskList(industry_id, p,lng,lat)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().getQuestionTaskList(industry_id, p,lng,lat)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this@Item1Fragment.adapter?.getItem(position)
            // Question items always open TaskActivity2. Survey items react only when status_task
            // is not 1. Status 2 shows a toast, and any other status opens the in-app answer
            // screen when content_url is null or empty, or TaskActivity2 otherwise. A survey with
            // status 1, or any other question_or_survey value, does nothing.
            if(item != null && item.question_or_survey == 1){//问答
                startActivity<TaskActivity2>(
                        "id" to item.id
                        , "url" to item.content_url
                        , "title" to item.title
                        , "question_or_survey" to item.question_or_survey
                        , "answer_price" to item.answer_price
                        , "return_icon" to item.return_icon
                        , "share_url" to item.share_url
                )
            } else if(item != null && item.question_or_survey == 2 && item.status_task != 1){
                if(item.status_task == 2){
                    ToastUtils.showShort("已调查请领其他任务")
                } else {
                    if (item.content_url.isNullOrEmpty()) {
                        AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(
                                mContext,
                                item.id,
                                1
                        )
                    } else {
                        startActivity<TaskActivity2>(
                                "id" to item.id
                                , "url" to item.content_url
                                , "title" to item.title
                                , "question_or_survey" to item.question_or_survey
                                , "answer_price" to item.answer_price
                                , "return_icon" to item.return_icon
                                , "share_url" to item.share_url
                        )
                    }
                }
            }
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = this@Item1Fragment.adapter?.getItem(position)
            // Only the btn_send child is handled. Taps on other child views are ignored.
            when (view.id) {
                R.id.btn_send -> {
                    if (item != null) {
                        // The btn_send child opens TaskActivity rather than TaskActivity2, and
                        // survey items here always use the in-app answer screen, even when
                        // content_url is set.
                        if (item.question_or_survey == 1) {//问答
                            startActivity<TaskActivity>(
                                    "id" to item.id
                                    , "url" to item.content_url
                                    , "title" to item.title
                                    , "question_or_survey" to item.question_or_survey
                                    , "answer_price" to item.answer_price
                                    , "return_icon" to item.return_icon
                                    , "share_url" to item.share_url
                            )
                        } else if(item != null && item.question_or_survey == 2 && item.status_task != 1){
                            if(item.status_task == 2){
                                ToastUtils.showShort("已调查请领其他任务")
                            } else {
                                AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(
                                    mContext,
                                    item.id,
                                    1
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun processLogic() {
        // Starts the refresh animation, which fires onRefresh, so the first load runs with p reset
        // to 1.
        srl?.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page on every resume, so the result replaces the list through
        // setNewData.
        p = 1
        getMPresenter().getQuestionTaskList(industry_id, p,lng,lat)
    }

    var adapter: Item1Adapter? = null
    /**
     * The 1-based page number shared by the listeners, onResume and the result callbacks.
     */
    var p = 1
    var type = 1
    var lng: String? = null
    var lat: String? = null
    override fun getContext(): Context {
        return mContext
    }


    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the increment from load-more without going below 1. For example, if loading page
        // 3 fails, p returns to 2, and the next load-more asks for page 3 again.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getQuestionTaskList(mutableList: MutableList<Item1Bean>?) {

        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list, while later pages are appended. An empty first page
        // clears the list and shows the empty layout.
        if (p == 1) {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.addData(mutableList)
            } else {
                // An empty later page rolls p back. If page 4 is empty, p returns to 3, so the
                // next load-more requests page 4 again.
                p--
            }
        }

    }

    companion object {
        /**
         * The bundle is read in initAll for "industry_id", "longitude" and "latitude".
         */
        fun newInstance(args: Bundle?): Item1Fragment {
            val fragment = Item1Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
