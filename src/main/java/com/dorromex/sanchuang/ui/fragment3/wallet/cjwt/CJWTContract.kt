package com.dorromex.sanchuang.ui.fragment3.wallet.cjwt

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CJWTContract {

    interface View : BaseView {
        /**
         * Receives null when the response body is null.
         */
        fun get_question_list(mutableList: MutableList<CJWTBean>?)
    }

    abstract class Present : BasePresent<View>() {
        /**
         * Takes no page number; every call requests the same list.
         */
        abstract fun get_question_list()
    }

}
