/*
 * Pairs the coupon exchange screen with a presenter that submits the coupon id, quantity and
 * payment password.
 */
package com.dorromex.sanchuang.ui.coupon.exchange

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CouponExchangeContract{
    interface View:BaseView {
        fun couponReceive()
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun couponReceive(couponId: String, num: String,pwd:String)
    }
}
