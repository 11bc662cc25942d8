/*
 * Defines the paged question-list exchange: the presenter fetches one page by its number, and the
 * view receives that page's items or null.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.cjwt

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CJWTContract {

    interface View : BaseView {
        fun get_question_list(mutableList: MutableList<CJWTBean>?)
    }

    abstract class Present : BasePresent<View>() {
        /**
         * p is the 1-based page number.
         */
        abstract fun get_question_list(p: Int)
    }

}
