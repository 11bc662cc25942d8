/*
 * Shows one channel's news as a paged list with pull-to-refresh and load-more, driven by
 * NewListPresent. The channel comes from the "channel" argument. Refresh resets page p to 1, and
 * load-more increments p before asking the presenter. getNewsList replaces the data for page 1 and
 * appends for later pages. An empty later page, onEmpty or onError steps p back so the next
 * load-more asks for the same page again. Tapping an item's tv_insert opens ArticleDetailActivity
 * with that item's url and content.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.articledetail.ArticleDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_newlist.*
import org.jetbrains.anko.startActivity

class NewListFragment : BaseFragment<NewListContract.Present>(), NewListContract.View {
    companion object {
        fun newInstance(args: Bundle?): NewListFragment {
            val fragment = NewListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: NewListAdapter? = null
    /**
     * Page of the latest request, starting at 1. Both the listeners and the result callbacks read
     * and change it.
     */
    var p = 1
    var channel = ""
    override fun getMPresenter(): NewListContract.Present {
        return NewListPresent().apply { attachView(this@NewListFragment) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int = R.layout.fragment_newlist

    override fun initAll() {
            channel = arguments?.getString("channel") ?: ""
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = NewListAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)

    }

    override fun processLogic() {
        // Starts a refresh, which runs onRefresh below, so the first page loads the same way as a
        // pull-down.
        srl?.autoRefresh()

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getNewsList(channel, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 have loaded, p becomes 3. If page 3 comes back
                // empty, getNewsList steps p back to 2.
                p = p +1
                mPresenter?.getNewsList(channel, p)
            }


        })
        // position indexes adapter.data, the same list that setNewData and addData fill.
        adapter?.setOnItemChildClickListener { _, _, position ->
            mContext.startActivity<ArticleDetailActivity>("url" to adapter?.data?.get(position)?.url,"content" to adapter?.data?.get(position)?.content)
        }
    }

    override fun getNewsList(mutableList: MutableList<NewListBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Both finish calls above run first, so whichever indicator is active stops before the
        // data changes.
        if (p == 1) {
            if (mutableList ==null||mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList ==null||mutableList.size == 0) {
                // An empty later page undoes the increment and keeps the items already shown.
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }


    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Also runs after a failed first page, so p is only stepped back above page 1.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Same step-back as onEmpty, so a failed load-more asks for the same page next time.
        if (p > 1) p--
    }
}
