/*
 * Shows the bill list, filtered by a year-month and a deal type and loaded page by page through a
 * presenter that answers into getMyBillList. initAll sets the month filter to the current month
 * and binds an empty adapter. setListener wires the month picker, the type dialog, refresh and
 * load-more, and item taps, and processLogic sends the first request. Every request reads the
 * shared fields deal_time, deal_type and pUp. Results with isSearch true replace the list and
 * other results are added to it, while onEmpty and onError only stop the indicators.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.bill

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.billdetail.BillDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_bill.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

class BillActivity : BaseActivity<BillContract.Present>(), BillContract.View {

    /**
     * The presenter attaches this activity as its view before it is returned, so its callbacks
     * land here.
     */
    override fun getMPresenter(): BillContract.Present {
        return BillPresent().apply {
            attachView(this@BillActivity)
        }
    }

    override fun initAll() {
        tv_title.text = "账单"
        // Calendar.MONTH is zero-based, hence the +1, and the month is not zero-padded, so month
        // index 2 gives "<year>-3".
        deal_time = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH) + 1}"
        tv_time.text = "${Calendar.getInstance().get(Calendar.YEAR)}" + "年" + "${Calendar.getInstance().get(Calendar.MONTH) + 1}" + "月"

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = BillAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        ll_time.setOnClickListener {

            // The picker is built on the first tap and reused after that, so its range and colors
            // are fixed at that moment.
            if(picker==null){
                // mode 1: pick year and month only
                picker= DatePicker(this, 1)
                picker?.apply {

                    setTitleText("")
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setPressedTextColor(mContext.resources.getColor(R.color.color_main))
                    setDividerColor(mContext.resources.getColor(R.color.color_c9))
                    setTopLineColor(mContext.resources.getColor(R.color.color_c9))
                    setTextColor(mContext.resources.getColor(R.color.color_text))
                    setLabelTextColor(mContext.resources.getColor(R.color.color_text))
                    setCanceledOnTouchOutside(true)
                    setUseWeight(true)
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setTopPadding(ConvertUtils.toPx(this@BillActivity, 10f))
                    // The earliest month that can be picked is the first month of 2020. The
                    // current month is both the end of the range and the initial selection.
                    setRangeStart(2020, 1)
                    setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1)
                    setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1)
                    setResetWhileWheel(false)

                    setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                        override fun onDatePicked(year: String, month: String) {
                            tv_time.text = "$year" + "年" + "$month" + "月"
                            deal_time = "$year-$month"
                            // A new month resets the page counter, so paging restarts from page 1
                            // for the new filter.
                            pUp=1
                            mPresenter?.getMyBillList(pUp, deal_type, deal_time, 2,isShow = true,isSearch = true)
                        }
                    })
                }
            }

            picker?.show()
        }
        ll_deal_type.setOnClickListener {
            // The dialog receives the current type so it can mark it. On a choice, it.type is
            // parsed with toInt, which throws on non-numeric text.
            DialogDealType(mContext, deal_type, {
                deal_type = it.type.toInt()
                tv_deal_type.text = it.name
                // A new deal type resets the page counter, the same way a new month does.
                pUp=1
                mPresenter?.getMyBillList(pUp, deal_type, deal_time, 2,isShow = true,isSearch = true)

            }).show()


        }

        // Only load-more passes isSearch false, so its page is added to the list instead of
        // replacing it.
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more pages count up from 1; a failed or empty load leaves pUp raised, so the
                // next load-more asks for the page after it.
                pUp += 1
                mPresenter?.getMyBillList(pUp, deal_type, deal_time, 2,isShow = false,isSearch = false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh resets the page counter and reloads page 1, replacing the list.
                pUp=1
                mPresenter?.getMyBillList(pUp, deal_type, deal_time, 2,isShow = false,isSearch = true)
            }

        })


        // Opens the detail screen for the tapped row. pay_type is sent under the key "bill_way",
        // and bill_type and pay_type are sent as strings.
        adapter?.setOnItemClickListener { adapter, view, position ->

            val item=this.adapter?.getItem(position)

            startActivity<BillDetailActivity>("id" to item?.id, "bill_type" to item?.bill_type?.toString(),
                    "bill_way" to item?.pay_type?.toString(),  "deal_type" to item?.type,  "bill_amount" to item?.user_money)

        }


    }


    var deal_time = ""
    var adapter: BillAdapter? = null
    /**
     * Deal type filter, 0 until one is chosen in the dialog.
     */
    var deal_type = 0
    var picker: DatePicker?=null
    override fun processLogic() {

        // The first load asks for page 1 with the default month and type, shows progress and
        // replaces the list.
        mPresenter?.getMyBillList(pUp, deal_type, deal_time, 2,isShow = true,isSearch = true)
    }

    override fun getContext(): Context {
        return mContext
    }


    /**
     * An empty result only stops the refresh and load-more indicators, so the list keeps its
     * current rows.
     */
    override fun onEmpty() {

        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    override fun onError() {

        srl?.finishRefresh()
        srl?.finishLoadMore()
    }


    /**
     * Page number of the latest request. Every filter change and every refresh resets it to 1.
     */
    var pUp = 1
    /**
     * The indicators are stopped first, so they end whatever the result holds.
     */
    override fun getMyBillList(billListBean: BillListBean?, type: Int, isSearch: Boolean) {

        srl?.finishRefresh()
        srl?.finishLoadMore()
        // A null bean or list becomes an empty list, so an empty search result clears the adapter.
        val list=billListBean?.list?:mutableListOf()

        if(isSearch){
            adapter?.setNewData(list)
        }else{

            // Outside a search, type 1 inserts the page at the top and type 2 appends it at the
            // end. Any other type drops the page.
            when(type){
                1->{
                    adapter?.addData(0,list)
                    adapter?.notifyItemChanged(list.size)

                }
                2->{
                    adapter?.addData(list)
                    adapter?.notifyDataSetChanged()

                }
            }
        }


    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_bill
    }
}
