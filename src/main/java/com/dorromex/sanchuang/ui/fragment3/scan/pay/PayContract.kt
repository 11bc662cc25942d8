/*
 * Pairs the pay screen's result callback with the presenter call that posts a password, code and
 * amount.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.pay

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PayContract {

    interface View : BaseView {
        fun payment_money()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun payment_money(payment_password: String, code: String, noney: String)
    }

}
