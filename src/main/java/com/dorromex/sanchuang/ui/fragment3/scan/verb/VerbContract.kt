/*
 * Declares the write-off presenter, which takes the code to redeem, and the view callback, which
 * receives the id that the socket message targets.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.verb

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class VerbContract {

    abstract class Present : BasePresent<View>() {
        /**
         * 核销
         */
        abstract fun writeOff(code: String)
    }

    interface View : BaseView {
        /**
         * 核销
         */
        fun writeOff(user_id: String)
    }
}
