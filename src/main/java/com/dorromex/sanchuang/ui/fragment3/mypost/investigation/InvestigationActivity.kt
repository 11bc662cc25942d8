/*
 * Shows one survey's questions in a paged, pull-to-refresh list and offers a download of the
 * survey. Refresh and load-more ask the presenter for page p. Results come back through getList,
 * empty results through onEmpty and failures through onError. Each of these stops the refresh
 * indicators and keeps p matched to the last page that actually loaded.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigation

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.widget.DialogDownloadUrl
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_investigation.*

class InvestigationActivity : BaseActivity<InvestigationContract.Present>(), InvestigationContract.View {
    // The survey id comes from the "id" intent extra and is sent with every list request and with
    // the export.
    var id: String ="";
    override fun getLayoutRes(): Int {
        return R.layout.activity_investigation
    }

    override fun getMPresenter(): InvestigationContract.Present {
        return InvestigationPresent().apply { attachView(this@InvestigationActivity) }
    }

    var adapter: InvestigatioAdapter? = null
    // The 1-based page number of the last requested page.
    var p = 1
    override fun initAll() {
        id= intent?.getStringExtra("id")?:""
        tv_title.text = "调查表"
        tv_right.text = "下载"
        tv_right.visibility = View.VISIBLE
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = InvestigatioAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        iv_left.setOnClickListener {
            this.onBackPressed()
        }
        tv_right.setOnClickListener {
            mPresenter.surveyExport(id)
        }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request. If that page turns out empty or fails,
                // onEmpty, onError or getList lowers it again.
                p++
                mPresenter.getList(id,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getList(id,p)
            }
        })
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Rolls back a load-more that found nothing, but never goes below page 1.
        if (p > 1) p--
    }

    override fun onError() {
        // Only a failed load-more steps the page back, not a failed export.
        if (srl?.isLoading == true && p > 1) p--
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    override fun getList(mutableList: MutableList<InvestigationBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces all rows. An empty or null first page clears the list and shows the
        // empty layout.
        if (p == 1) {
            if (mutableList == null || mutableList?.size == 0) {
                adapter?.setNewData(java.util.ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            // An empty later page steps p back. If p was 3, it drops to 2, so the next load-more
            // asks for page 3 again.
            if (mutableList == null || mutableList?.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList!!)
            }
        }
    }

    override fun surveyExport(id:String?) {
        // The result of the export opens a download dialog built from the returned id.
        DialogDownloadUrl(mContext,id?:"").show()
    }
}
