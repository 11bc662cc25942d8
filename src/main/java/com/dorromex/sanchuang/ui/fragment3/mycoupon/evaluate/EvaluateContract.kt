/*
 * Pairs each presenter request with the view callback that receives its result: a paged list load
 * by business type, user and page, or a delete by id.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class EvaluateContract {
    interface View: BaseView {
        fun getEvaluateList(mutableList: MutableList<EvaluateBean>?)
        fun evaluateDelete(position: Int)
    }
    abstract class Present : BasePresent<View>() {
        abstract fun getEvaluateList(type: Int, user_id: String, p: Int)
        abstract fun evaluateDelete(id: String, position: Int)
    }
}
