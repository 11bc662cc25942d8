/*
 * MVP contract where each Present request has a matching View callback: a user coupon list by type
 * and page, a delete that echoes position, and a paged coupon list using another package's
 * CouponBean.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MyCouponContract {
    interface View : BaseView {
        fun getUserCouponList(mutableList: MutableList<CouponBean>?)
        fun deleteCoupon(position: Int)
        fun getCouponList(mutableList: MutableList<com.dorromex.sanchuang.ui.coupon.item.CouponBean>?)
    }

    abstract class Present: BasePresent<View>() {
        abstract fun getUserCouponList(type:Int,p:Int)
        abstract fun deleteCoupon(id: String,position: Int)
        abstract fun getCouponList(p: Int)
    }


}
