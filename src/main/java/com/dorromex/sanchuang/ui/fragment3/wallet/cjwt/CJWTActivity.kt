/*
 * Shows a paged list of questions with pull-to-refresh and load-more. processLogic starts an
 * automatic refresh, the listeners request page p through the presenter, and get_question_list
 * either replaces or appends the adapter data. p is advanced before a load-more request and
 * stepped back when that page comes back empty or fails, so the next load-more asks for the same
 * page again. Tapping an item opens a web view with its question_url and title.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.cjwt

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_cjwt.*
import org.jetbrains.anko.startActivity

class CJWTActivity : BaseActivity<CJWTContract.Present>(), CJWTContract.View {

    var adapter: CJWTAdapter? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_cjwt
    }

    /**
     * Current page, starting at 1; the p > 1 guards stop a failed first page from taking it down
     * to 0.
     */
    var p = 1

    override fun getMPresenter(): CJWTContract.Present {
        val present = CJWTPresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Example: load-more moves p from 2 to 3, and an empty result sets it back to 2.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p > 1) p--
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun initAll() {
        tv_title.text = "常见问题"

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = CJWTAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
    }

    @SuppressLint("SetTextI18n")


    override fun get_question_list(mutableList: MutableList<CJWTBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // A first page with no items clears the list and shows the empty layout, so no stale rows
        // stay on screen.
        if (p == 1) {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(ArrayList())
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

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.get_question_list(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.get_question_list(p)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            startActivity<WebViewActivity>("url" to item?.question_url, "title" to item?.title)
        }
    }

    override fun getContext(): Context {

        return mContext
    }
}
