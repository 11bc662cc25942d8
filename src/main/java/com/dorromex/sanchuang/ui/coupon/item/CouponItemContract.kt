/*
 * Pairs a view that receives the loaded coupon list with a presenter that requests it, so a screen
 * and its presenter depend only on these types.
 */
package com.dorromex.sanchuang.ui.coupon.item

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CouponItemContract {
    interface View : BaseView {
        fun getCouponList(list: List<CouponBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        /**
         * Every parameter has a default, so callers pass only the filters they change, by name;
         * overrides inherit these defaults and may not declare their own.
         */
        abstract fun getCouponList(
            longitude: String = "0.0",
            latitude: String = "0.0",
            distance: String = "0",
            industry: String = "1",
            evaluate: String = "0",
            sales: String = "0",
            discount: String = "0",
            p: Int = 1,
            platform: String = "0",
            search: String = "",
            province: String = "",
            city: String = "",
            area: String = ""
        )


    }
}
