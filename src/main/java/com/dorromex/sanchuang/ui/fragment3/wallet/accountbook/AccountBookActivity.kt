/*
 * Lists received payments page by page, with pull-to-refresh and load-more, under today's payment
 * count and total. The refresh layout drives paging through p: a refresh resets it to 1 and a
 * load-more increments it. The presenter's reply or failure then lands in getList, onEmpty or
 * onError. Every reply path finishes both the refresh and load-more indicators and rolls p back
 * when a later page brings nothing, so p keeps pointing at the last page shown.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.accountbook

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AccountBookActivity : BaseActivity<AccontBookContract.Present>(), AccontBookContract.View {
    /**
     * Number of the most recently requested page, starting at 1.
     */
    var p = 1
    var adapter: AccountBookAdapter? = null
    override fun getMPresenter(): AccontBookContract.Present = AccountBookPresent().apply { attachView(this@AccountBookActivity) }
    override fun getLayoutRes(): Int = R.layout.activity_account_book

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "收款小账本"
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(mContext)
            // The activity field is qualified with this@ because, inside run, an unqualified
            // adapter would be the RecyclerView's own property.
            this@AccountBookActivity.adapter = AccountBookAdapter(arrayListOf())
            this@AccountBookActivity.adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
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
        // This triggers onRefresh, so the first page loads through the same path as a
        // pull-to-refresh.
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context = mContext

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment from onLoadMore, so a retry asks for the same page. p never drops
        // below 1.
        if (p > 1) p--
    }

    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p > 1) p--
    }

    override fun getList(accountBookBean: AccountBookBean?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

        findViewById<TextView>(R.id.tv0).text = "今日收入 ${accountBookBean?.count_num} 笔，共计"
        findViewById<TextView>(R.id.tv1).text = "￥${accountBookBean?.count_money}"
        // A null list counts as empty, because it?.size?:0 turns null into 0 before the
        // comparison.
        accountBookBean?.list.let {
            if (p==1){
                if (it?.size?:0==0){
                    adapter?.setNewData(arrayListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                }else{
                adapter?.setNewData(it)
                }
            }else{
                if (it?.size?:0==0){
                    // An empty later page rolls p back; for example, if page 3 comes back empty, p
                    // becomes 2 and the next load-more asks for page 3 again.
                    p--
                }else{
                    adapter?.addData(it!!)
                }
            }
        }
    }
}
