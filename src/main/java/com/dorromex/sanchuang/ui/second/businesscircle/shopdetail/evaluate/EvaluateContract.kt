/*
 * Pairs the evaluation list screen with its presenter: the presenter's getList(user_id, p)
 * requests a page, and the view's getList receives the parsed list, which may be null.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.evaluate

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean

class EvaluateContract {

    interface View : BaseView {

        fun getList(mutableList: MutableList<EvaluateBean>?)

    }

    abstract class Present : BasePresent<View>() {

        abstract fun getList(user_id: String, p: Int)

    }

}
