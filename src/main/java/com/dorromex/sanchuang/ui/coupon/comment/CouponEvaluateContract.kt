/*
 * Pairs the evaluation-list view callback with a presenter that fetches one page by type, user id
 * and page number.
 */
package com.dorromex.sanchuang.ui.coupon.comment

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean

class CouponEvaluateContract {
    interface View : BaseView {
        fun getEvaluateList(mutableList: List<EvaluateBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getEvaluateList(type: Int, user_id: String, p: Int)
    }
}
