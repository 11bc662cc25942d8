/*
 * Shows a paged list of gold-coin records filtered by a deal type and a year-month. The fields
 * deal_type, deal_time and p hold the current filter and page. Pull-to-refresh resets p to 1 and
 * load-more increments it, and both ask the presenter for that page. The presenter answers through
 * goldCoinList, onEmpty or onError, which stop the refresh indicators and either fill the list or
 * roll the page back. The month picker and the deal-type dialog change a filter and then call
 * autoRefresh, which restarts from page 1.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billcoin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.DateTimePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_bill_coin.*

import java.util.Calendar

class BillCoinActivity : BaseActivity<BillCoinContract.Present>(), BillCoinContract.View {
    /**
     * On page 1 the list is replaced, and an empty or null result shows the empty layout over an
     * empty list. On later pages results are appended. Both finish calls run so that whichever
     * indicator is active stops.
     */
    override fun goldCoinList(mutableList: MutableList<BillCoinBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // nothing more to load, step the page counter back
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun getMPresenter(): BillCoinContract.Present = BillCoinPresent().apply { attachView(this@BillCoinActivity) }


    /**
     * Created and bound in initAll, so it must run before any result arrives; it is nullable, so
     * calls before then do nothing.
     */
    var adapter: BillCoinAdapter? = null

    /**
     * Deal-type filter sent as "type"; 0 until the dialog picks another.
     */
    var deal_type = 0
    /**
     * Current page, 1-based; load-more raises it before the request and the result callbacks lower
     * it when nothing comes back.
     */
    var p = 1
    /**
     * Year-month filter as "year-month"; filled in initAll.
     */
    var deal_time = ""
    /**
     * Built on the first tap and then reused, so the wheels keep the last selection.
     */
    var picker: DatePicker? = null

    override fun getLayoutRes(): Int = R.layout.activity_bill_coin

    override fun initAll() {
        tv_title.text = "金币账单"
        // Calendar.MONTH counts from 0, hence +1; in March 2024 this gives "2024-3", with no zero
        // padding.
        deal_time = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH) + 1}"
        tv_time.text = "${Calendar.getInstance().get(Calendar.YEAR)}年${Calendar.getInstance().get(Calendar.MONTH) + 1}月"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = BillCoinAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // Refresh and load-more both send the current filters, so a filter change takes effect on
        // the next request of either kind.
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.goldCoinList(deal_type, deal_time, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.goldCoinList(deal_type, deal_time, p)
            }
        })
        ll_time.setOnClickListener {
            // Styling and range are set only on creation; later taps just show the same picker.
            if (picker == null) {
                picker = DatePicker(this@BillCoinActivity, DateTimePicker.YEAR_MONTH)
                picker?.setTitleText("")
                picker?.setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                picker?.setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                picker?.setPressedTextColor(mContext.resources.getColor(R.color.color_main))
                picker?.setDividerColor(mContext.resources.getColor(R.color.color_c9))
                picker?.setTopLineColor(mContext.resources.getColor(R.color.color_c9))
                picker?.setTextColor(mContext.resources.getColor(R.color.color_text))
                picker?.setLabelTextColor(mContext.resources.getColor(R.color.color_text))
                picker?.setCanceledOnTouchOutside(true)
                picker?.setUseWeight(true)
                picker?.setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                picker?.setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                picker?.setTopPadding(ConvertUtils.toPx(this, 10f))
                // Selectable months run from January 2020 to the current month, which is
                // preselected.
                picker?.setRangeStart(2020, 1)
                picker?.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1)
                picker?.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1)
                picker?.setResetWhileWheel(false)
                picker?.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                    // Updates the label and filter together; autoRefresh goes through onRefresh,
                    // so the new month loads from page 1.
                    override fun onDatePicked(year: String?, month: String?) {
                        tv_time.text = "$year" + "年" + "$month" + "月"
                        deal_time = "$year" + "-" + "$month"
                        srl?.autoRefresh()
                    }
                })
            }
            picker?.show()
        }
        ll_deal_type.setOnClickListener {
            // The callback's item supplies both the type code stored for requests and the name
            // shown on screen.
            DialogDealType(mContext, deal_type) {
                deal_type = it.type
                tv_deal_type?.text = it.name
                srl?.autoRefresh()
            }.show()
        }
    }

    override fun processLogic() {
        // The first load uses the same refresh path as a pull, so p starts at 1.
        srl?.autoRefresh()
    }

    override fun getContext(): Context = mContext

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Reverts the page step taken by a failed load-more; p never drops below 1.
        if (p > 1) p--
    }

    /**
     * Called by the presenter when the request fails; same rollback as onEmpty, so the next
     * load-more retries the same page.
     */
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

}
