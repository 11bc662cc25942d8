/*
 * Resets the coupon filter panel when clicked. It zeroes the five conditions both in
 * CouponFragment's screenConditionBean and in the shared Ref holders, so the code holding those
 * refs sees the reset too. It restyles each filter group through changeViewStyle with index 0 and
 * checks only the first platform entry. It then passes the cleared conditions to every
 * CouponItemFragment and auto-refreshes the current page and its neighbours. All view lookups go
 * through couponFragment.view!!, so the fragment's view must exist when this runs.
 */
package com.dorromex.sanchuang.ui.coupon

import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.coupon.item.CouponItemFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.internal.Ref

/**
 * 重置
 */
class CouponFilterResetListener constructor(
    private val couponFragment: CouponFragment,
    private val evaluate: Ref.ObjectRef<String>,
    private val sales: Ref.ObjectRef<String>,
    private val distance: Ref.ObjectRef<String>,
    private val discount: Ref.ObjectRef<String>,
    private val platform: Ref.ObjectRef<String>
) : View.OnClickListener {
    /**
     * The conditions are cleared first, so the bean later handed to each page's refreshData
     * already holds the reset values.
     */
    override fun onClick(v: View) {
        couponFragment.screenConditionBean.evaluate = "0"
        couponFragment.screenConditionBean.sales = "0"
        couponFragment.screenConditionBean.distance = "0"
        couponFragment.screenConditionBean.discount = "0"
        couponFragment.screenConditionBean.platform = "0"
        //评价
        evaluate.element = "0"
        couponFragment.changeViewStyle(0,
            couponFragment.view!!.findViewById<TextView>(R.id.tvPJBuXian),
            couponFragment.view!!.findViewById<TextView>(R.id.tvPingJia)
        )
        //销量
        sales.element = "0"
        couponFragment.changeViewStyle(0,
            couponFragment.view!!.findViewById<TextView>(R.id.tvXLBuXian),
            couponFragment.view!!.findViewById<TextView>(R.id.tvXiaoLiang)
        )
        //距离
        distance.element = "0"
        couponFragment.changeViewStyle(0,
            couponFragment.view!!.findViewById<TextView>(R.id.tvJLBuXian),
            couponFragment.view!!.findViewById<TextView>(R.id.tvJuLi1),
            couponFragment.view!!.findViewById<TextView>(R.id.tvJuLi2),
            couponFragment.view!!.findViewById<TextView>(R.id.tvJuLi3),
            couponFragment.view!!.findViewById<TextView>(R.id.tvJuLi4),
            couponFragment.view!!.findViewById<TextView>(R.id.tvJuLi5)
        )
        //折扣
        discount.element = "0"
        couponFragment.changeViewStyle(0,
            couponFragment.view!!.findViewById<TextView>(R.id.tvZhKBuXian),
            couponFragment.view!!.findViewById<TextView>(R.id.tvZheKou)
        )
        //平台
        platform.element = "0"
        // The list is changed in place and the adapter is notified afterwards, so the platform row
        // redraws with only index 0 checked.
        couponFragment.data.forEachIndexed { index, platformBean -> platformBean.isChecked = index == 0 }
        couponFragment.platformAdapter.notifyDataSetChanged()

        couponFragment.mFragments?.forEach {
            // Every entry in mFragments must be a CouponItemFragment, because this cast throws
            // otherwise.
            it as CouponItemFragment
            it.refreshData(couponFragment.screenConditionBean)
        }

        // With more than two pages, only the current page and its existing neighbours refresh. For
        // 5 pages, pageIndex 0 refreshes pages 0 and 1, pageIndex 4 refreshes 4 and 3, and
        // pageIndex 2 refreshes 1, 2 and 3. Each refreshed page must have a created view.
        if ((couponFragment.mFragments?.size ?: 0) > 2) {
            if (couponFragment.pageIndex == 0) {
                (couponFragment.mFragments?.get(couponFragment.pageIndex) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                (couponFragment.mFragments?.get(couponFragment.pageIndex + 1) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            } else if (couponFragment.pageIndex == (couponFragment.mFragments?.size ?: 2) - 1) {
                (couponFragment.mFragments?.get(couponFragment.pageIndex) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                (couponFragment.mFragments?.get(couponFragment.pageIndex - 1) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            } else {
                (couponFragment.mFragments?.get(couponFragment.pageIndex) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                (couponFragment.mFragments?.get(couponFragment.pageIndex - 1) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                (couponFragment.mFragments?.get(couponFragment.pageIndex + 1) as CouponItemFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
        } else {
            // With one or two pages every page is refreshed, which already covers the current page
            // and its neighbour.
            couponFragment.mFragments?.forEach {
                it as CouponItemFragment
                it.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
        }

    }

}
