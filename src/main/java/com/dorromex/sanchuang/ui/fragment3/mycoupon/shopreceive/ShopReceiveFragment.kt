/*
 * Shows received coupons one page at a time for a day, a month or a year, chosen by the "type"
 * argument. The label tv_time holds the chosen period. initAll writes the current period into it,
 * the pickers overwrite it, and getData reads it back to build the start and end strings for the
 * presenter. processLogic's autoRefresh fires onRefresh, so the first load runs with p at 1;
 * load-more raises p, while a refresh or a new pick resets it. getEvaluateList fills the summary
 * texts and replaces or appends rows, and onEmpty, onError or an empty later page steps p back.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.NumberPicker
import cn.qqtheme.framework.util.ConvertUtils

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_shop_receive.*
import kotlinx.android.synthetic.main.header_shop_receive.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ShopReceiveFragment : BaseFragment<ShopReceiveContract.Present>(), ShopReceiveContract.View {
    // Each call builds a new presenter and attaches this view to it, so no
    // presenter state is kept between calls.
    override fun getMPresenter(): ShopReceiveContract.Present {
        val present = ShopReceivePresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_shop_receive
    }

    var adapter: ShopReceiveAdapter? = null
    var headerView: View? = null
    var picker: DatePicker? = null
    var picker2: DatePicker? = null
    var picker3: DatePicker? = null
    var picker4: NumberPicker? = null
    /**
     * Page number sent with every request. It starts at 1, goes up on load-more and goes back to 1
     * on refresh or on a new pick.
     */
    var p = 1
    var type = 1 //1=一天，3=一月，4=一年
    var start_time = ""
    var end_time = ""
    /**
     * Used both to build the tv_time text and to split it again in getData, so the two stay in
     * step only while this one value is used.
     */
    var split = "-"

    override fun initAll() {
        // A null Bundle or a missing key both give 0, which matches no branch here or in getData,
        // so nothing is shown or requested.
        type = arguments?.getInt("type") ?: 0
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ShopReceiveAdapter(ArrayList())
        // initHeaderView must come after the adapter is created, since it adds the header through
        // adapter?.addHeaderView and would add nothing while the adapter is null.
        adapter?.bindToRecyclerView(rv)
        initHeaderView()
        when (type) {
            1 -> {
                // Calendar months are zero-based, hence the +1, and no zero padding is applied, so
                // the fifth of March reads as <year>-3-5.
                tv_time.text = Calendar.getInstance().get(Calendar.YEAR).toString() + split + (Calendar.getInstance().get(Calendar.MONTH) + 1) + split + Calendar.getInstance().get(Calendar.DATE)
            }
            2 -> {

            }
            3 -> {
                // The month view stores year and month only, which getData expects to split into
                // exactly two numbers.
                tv_time.text = Calendar.getInstance().get(Calendar.YEAR).toString() + split + (Calendar.getInstance().get(Calendar.MONTH) + 1)
            }
            4 -> {
                // The year view stores only the year, and getData adds the first and last day of
                // that year.
                tv_time.text = Calendar.getInstance().get(Calendar.YEAR).toString()
            }
        }
    }

    override fun setListener() {
        // Load-more moves p forward before fetching. If that page brings nothing, onEmpty, onError
        // or getEvaluateList step p back, so the next load-more asks for the same page again.
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }
        })

        // Each picker is built on its first click and then reused, so it opens on the last choice
        // rather than on today.
        ll_time.setOnClickListener {

            when (type) {
                1 -> {
                    if (picker == null) {
                        picker = DatePicker(activity)
                        picker?.apply {
                            titleText = ""
                            submitTextColor = mContext.resources.getColor(R.color.color_main)
                            cancelTextColor = mContext.resources.getColor(R.color.color_main)
                            dividerColor = mContext.resources.getColor(R.color.color_c9)
                            topLineColor = mContext.resources.getColor(R.color.color_c9)
                            textColor = mContext.resources.getColor(R.color.color_text)
                            labelTextColor = mContext.resources.getColor(R.color.color_text)
                            isCanceledOnTouchOutside = true
                            isUseWeight = true
                            cancelTextColor = mContext.resources.getColor(R.color.color_main)//顶部标题栏取消文字颜色
                            submitTextColor = mContext.resources.getColor(R.color.color_main)//顶部标题栏确定文字颜色
                            topPadding = ConvertUtils.toPx(activity, 10f)
                            // The picker allows years from 2000 up to 50 years after the current
                            // one.
                            setRangeStart(2000, 1, 1)
                            setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)//年份范围
                            pressedTextColor = mContext.resources.getColor(R.color.color_main)
                            setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE))//默认选择时间
                            resetWhileWheel = false
                            // Writing the pick into tv_time is what carries it to getData.
                            // Resetting p makes the result replace the list instead of being
                            // appended.
                            onDatePickListener = object : DatePicker.OnYearMonthDayPickListener {
                                override fun onDatePicked(year: String?, month: String?, day: String?) {
                                    tv_time.text = year + split + month + split + day
                                    p = 1
                                    getData()
                                }

                            }
                        }
                    }
                    picker?.show()
                }
                2 -> {

                }
                3 -> {
                    if (picker3 == null) {
                        // YEAR_MONTH mode shows only the year and month wheels, which matches the
                        // two-part text that getData splits.
                        picker3 = DatePicker(activity, DatePicker.YEAR_MONTH)
                        picker3?.apply {
                            titleText = ""
                            submitTextColor = mContext.resources.getColor(R.color.color_main)
                            cancelTextColor = mContext.resources.getColor(R.color.color_main)
                            dividerColor = mContext.resources.getColor(R.color.color_c9)
                            topLineColor = mContext.resources.getColor(R.color.color_c9)
                            textColor = mContext.resources.getColor(R.color.color_text)
                            labelTextColor = mContext.resources.getColor(R.color.color_text)
                            isCanceledOnTouchOutside = true
                            isUseWeight = true
                            cancelTextColor = mContext.resources.getColor(R.color.color_main)//顶部标题栏取消文字颜色
                            submitTextColor = mContext.resources.getColor(R.color.color_main)//顶部标题栏确定文字颜色
                            topPadding = ConvertUtils.toPx(activity, 10f)
                            setRangeStart(2000, 1)
                            setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1)
                            pressedTextColor = mContext.resources.getColor(R.color.color_main)
                            setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1)//默认选择时间
                            resetWhileWheel = false
                            onDatePickListener = object : DatePicker.OnYearMonthPickListener {
                                override fun onDatePicked(year: String?, month: String?) {
                                    tv_time.text = year + split + month
                                    p = 1
                                    getData()
                                }

                            }
                        }
                    }
                    picker3?.show()
                }
                4 -> {
                    if (picker4 == null) {
                        // A plain number wheel is enough for the year view, since getData builds
                        // the full range from the year alone.
                        picker4 = NumberPicker(activity)
                        picker4?.apply {
                            titleText = ""
                            submitTextColor = mContext.resources.getColor(R.color.color_main)
                            cancelTextColor = mContext.resources.getColor(R.color.color_main)
                            pressedTextColor = mContext.resources.getColor(R.color.color_main)
                            dividerColor = mContext.resources.getColor(R.color.color_c9)
                            topLineColor = mContext.resources.getColor(R.color.color_c9)
                            textColor = mContext.resources.getColor(R.color.color_text)
                            labelTextColor = mContext.resources.getColor(R.color.color_text)
                            isCanceledOnTouchOutside = true
                            isUseWeight = true
                            cancelTextColor = mContext.resources.getColor(R.color.color_main)//顶部标题栏取消文字颜色
                            submitTextColor = mContext.resources.getColor(R.color.color_main)//顶部标题栏确定文字颜色
                            topPadding = ConvertUtils.toPx(activity, 10f)
                            // Spans 2000 to 50 years after the current one, in steps of 1, like
                            // the date pickers.
                            setRange(2000, Calendar.getInstance().get(Calendar.YEAR) + 50, 1)//年份范围
                            setSelectedItem(Calendar.getInstance().get(Calendar.YEAR))//默认选择时间
                            label = "年"
                            onNumberPickListener = object : NumberPicker.OnNumberPickListener() {
                                override fun onNumberPicked(index: Int, item: Number) {
                                    tv_time.text = item.toString()
                                    p = 1
                                    getData()
                                }

                            }
                        }
                    }
                    picker4?.show()
                }
            }
        }
    }

    override fun processLogic() {
        // autoRefresh starts the refresh, which runs onRefresh in setListener, so the first
        // request is always for page 1.
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    // Steps the page back so the next load-more asks for the same page again; p never drops
    // below 1.
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    /**
     * Behaves like onEmpty: it stops both indicators and undoes a load-more step, so a retry asks
     * for the same page.
     */
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p > 1) p--
    }

    fun initHeaderView() {
        // The header is inflated with no parent and given to the adapter, which holds it apart
        // from the rows, so setNewData does not remove it.
        headerView = layoutInflater.inflate(R.layout.header_shop_receive, null)
        adapter?.addHeaderView(headerView)
    }

    /**
     * The summary texts are refreshed on every page. Page 1 replaces the rows, or clears them when
     * none came back; a later page appends its rows.
     */
    override fun getEvaluateList(shopReceiveBean: ShopReceiveBean?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        tv_num.text = shopReceiveBean?.num
        tv_deduction.text = "￥" + shopReceiveBean?.deduction
        tv_full.text = "￥" + shopReceiveBean?.full
        var list = shopReceiveBean?.list
        // For example, a refresh with 10 rows shows those 10. A load-more then sets p to 2, and if
        // that page is empty, p drops back to 1 and nothing is appended.
        if (p == 1) {
            if (list == null || list.size == 0) {
                adapter?.setNewData(ArrayList())
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list == null || list.size == 0) {
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }

    /**
     * Turns the tv_time text into a start and end string for the current type, then asks for page
     * p.
     */
    fun getData() {
        when (type) {
            1 -> {
                // A day is sent as the same string for start and end.
                mPresenter?.getEvaluateList(type, tv_time.text.toString(), tv_time.text.toString(), p)
            }
            2 -> {

            }
            3 -> {
                // For "<year>-3" the split gives the year and 3. Both TimeUtils results are then
                // formatted as yyyy-MM-dd, so the month goes out padded as 03, unlike the unpadded
                // tv_time text.
                var date = tv_time.text.toString().split(split)
                var date1 = TimeUtils.getSupportBeginDayofMonth(date[0].toInt(), date[1].toInt())
                var date2 = TimeUtils.getSupportEndDayofMonth(date[0].toInt(), date[1].toInt())
                mPresenter?.getEvaluateList(type, TimeUtils.date2String(date1, SimpleDateFormat("yyyy" + split + "MM" + split + "dd")), TimeUtils.date2String(date2, SimpleDateFormat("yyyy" + split + "MM" + split + "dd")), p)
            }
            // Here the dates go out unpadded, as <year>-1-1 and <year>-12-31, while the month
            // branch sends padded dates.
            4 -> {
                //整年：1月1日至12月31日
                mPresenter?.getEvaluateList(type, tv_time.text.toString() + split + "1" + split + "1", tv_time.text.toString() + split + "12" + split + "31", p)
            }
        }
    }

    companion object {
        /**
         * The args should carry an Int "type" for initAll to read; null args leave the fragment
         * with type 0.
         */
        fun newInstance(args: Bundle?): ShopReceiveFragment {
            var contractFragment = ShopReceiveFragment()
            contractFragment.arguments = args
            return contractFragment
        }
    }
}
