/*
 * Lists invited people page by page in a pull-to-refresh RecyclerView. The page counter p is
 * shared by three parts. The refresh listener resets it to 1, the load-more listener advances it,
 * and the result callbacks step it back when a later page fails or comes back empty, so the next
 * load-more asks for the same page again.
 */
package com.dorromex.sanchuang.ui.fragment3.invitepeople

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_invite_people.*

class InvitePeopleActivity : BaseActivity<InvitePeopleContract.Present>(),InvitePeopleContract.View {
    override fun getContext(): Context =
        mContext
    var adapter: InvitePeopleAdapter? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_invite_people
    }

    override fun getMPresenter(): InvitePeopleContract.Present {
        return InvitePeoplePresent().apply { this.attachView(this@InvitePeopleActivity) }
    }

    override fun initAll() {
        tv_title.text="成功邀请"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = InvitePeopleAdapter(mutableListOf<InvitePeopleBean>())
        adapter?.bindToRecyclerView(rv)
    }
    // Page currently requested; starts at 1.
    var p = 1
    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getList(p)
            }

        })
    }

    override fun processLogic() {
        // autoRefresh runs onRefresh, so the first load always requests page 1.
        srl?.autoRefresh()
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // For example, load-more moves p from 2 to 3; if that fails, p goes back to 2. Page 1 is
        // never stepped below 1.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getList(mutableList: MutableList<InvitePeopleBean>?) {
        // Both indicators are stopped, whichever gesture started the request.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // On page 1 the list is replaced, and the empty layout is shown when nothing came back. On
        // later pages rows are appended, and an empty page undoes the advance of p.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf<InvitePeopleBean>())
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
}
