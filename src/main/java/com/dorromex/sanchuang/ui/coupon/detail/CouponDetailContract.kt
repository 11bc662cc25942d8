/*
 * Pairs a view that receives a loaded coupon detail with a presenter that fetches it by id.
 */
package com.dorromex.sanchuang.ui.coupon.detail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CouponDetailContract {
    interface View :BaseView{
        fun getCouponDetail(bean: CouponDetailBean)
    }

    abstract class Presenter : BasePresent<CouponDetailContract.View>(){
        abstract fun getCouponDetail(couponId:String)
    }
}
