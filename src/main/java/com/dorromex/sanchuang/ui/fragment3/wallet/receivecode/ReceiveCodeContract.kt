/*
 * Pairs the receive-code view, which receives a code URL string, with a presenter that requests it
 * for an amount.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.receivecode

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ReceiveCodeContract {
    interface View : BaseView {
        fun receive_code(s: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun receive_code(money: String)
    }
}
