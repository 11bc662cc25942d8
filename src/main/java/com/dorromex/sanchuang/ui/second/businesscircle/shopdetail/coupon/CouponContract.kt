/*
 * Declares a presenter that fetches a list by user_id and p, and a view that receives it.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.coupon

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CouponContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getList(user_id: String,p: Int)
    }

    interface View : BaseView {
        /**
         * The bean may be null, so implementations must handle that case.
         */
        fun getList(bean: ShopCouponBean?)
    }
}
