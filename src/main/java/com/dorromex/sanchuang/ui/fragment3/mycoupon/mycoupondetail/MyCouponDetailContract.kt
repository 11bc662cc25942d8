/*
 * Declares the view and presenter pair for the coupon detail screen: the presenter fetches by
 * coupon id and hands the parsed result to the view.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.mycoupondetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MyCouponDetailContract {
    interface View : BaseView{
        fun getCouponDetail(myCouponDetailBean: MyCouponDetailBean?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getCouponDetail(coupon_id:String)

    }

}
