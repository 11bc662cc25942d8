/*
 * Shows one investigation's respondents in a paged, refreshable list whose rows can be checked one
 * by one or all at once, and exports the checked rows. Refresh and load-more call the presenter's
 * getList with the page counter p, and getList, onEmpty and onError close the refresh indicators
 * and keep p matched to what was loaded. The export button sends the checked ids to surveyExport,
 * and the result opens a download dialog.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigationdetail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.CompoundButton
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.mypost.investigation.InvestigationActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogDownloadUrl
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_investigation_detail.*
import org.jetbrains.anko.startActivity

class InvestigationDetailActivity : BaseActivity<InvestigationDetailContract.Present>(), InvestigationDetailContract.View, CompoundButton.OnCheckedChangeListener {

    override fun getMPresenter(): InvestigationDetailContract.Present {
        return InvestigationDetailPresent().apply { attachView(this@InvestigationDetailActivity) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_investigation_detail
    }

    var adapter: InvestigationDetailAdapter? = null

    /**
     * Page counter: refresh resets it to 1 and load-more raises it. A failed or empty load lowers
     * it again, but never below 1.
     */
    var p = 1

    var id = ""

    override fun initAll() {
        id = intent?.getStringExtra("id") ?: ""

        tv_title.text = "调查详情"
        tv_right.text = "全部下载"
        tv_right.visibility = View.VISIBLE
        rv.layoutManager = LinearLayoutManager(mContext)
        // This row callback re-syncs cb: cb is unchecked while any row is unchecked and checked
        // once all are, so 3 rows with 1 unchecked give false. Its listener is detached meanwhile
        // so onCheckedChanged does not fire and overwrite every row. With no rows, cb is left as
        // it is.
        adapter = InvestigationDetailAdapter(arrayListOf(), { position, isChecked ->
            cb.setOnCheckedChangeListener(null)

            if ((adapter?.data?.size ?: 0) > 0) {
                if ((adapter?.data?.filter { !it.isChecked }?.size ?: 0) > 0) {
                    cb?.isChecked = false
                } else {
                    cb?.isChecked = true
                }
            }

            cb.setOnCheckedChangeListener(this@InvestigationDetailActivity)
        }).apply { bindToRecyclerView(rv) }
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        tv_right.setOnClickListener {
            // Joins the checked ids with commas and then drops the trailing one, so ids 4 and 7
            // give "4,7," and then "4,7". If nothing is checked, a toast is shown and no request
            // is sent.
            var ids = ""
            adapter?.data?.forEach {
                if (it.isChecked) ids += "${it.id},"
            }
            if (ids.isNotEmpty()) ids = ids.substring(0, ids.length - 1)

            if (ids.isEmpty()) {
                ToastUtils.showShort("请选择")
                return@setOnClickListener
            }

            mPresenter.surveyExport(ids)
        }

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getList(id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getList(id, p)
            }
        })

        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)
            startActivity<InvestigationActivity>("id" to bean?.id)
        }

        cb.setOnCheckedChangeListener(this)
    }

    /**
     * Select-all copies cb's state into every loaded row. The full rebind then redraws each row
     * checkbox, and the adapter clears its listener first, so no row callback fires.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            cb -> {
                adapter?.data?.forEach {
                    it?.isChecked = isChecked
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Undoes the load-more increment so the next load-more asks for the same page again.
        if (p > 1) p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p > 1) p--
    }

    override fun getList(investigationDetailBean: InvestigationDetailBean?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        tv_total?.text = "总人数：${investigationDetailBean?.total}"
        tv_male?.text = "男：${investigationDetailBean?.male}"
        tv_female?.text = "女：${investigationDetailBean?.female}"

        tv_count?.text = adapter?.data?.size?.toString()

        val list = investigationDetailBean?.list ?: arrayListOf()
        // Page 1 replaces the list and shows the empty layout when nothing came back. Later pages
        // append, or roll p back if the page is empty.
        if (p == 1) {
            if (list.size != 0) {
                adapter?.setNewData(list)
            } else {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (list.size != 0) {
                adapter?.addData(list)
            } else {
                p--
            }
        }
    }

    override fun surveyExport(s: String?) {
        DialogDownloadUrl(mContext, s ?: "").show()
    }
}
