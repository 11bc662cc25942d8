/*
 * Pairs the pay-code view, which shows a PayCodeBean, with a presenter whose payment() fetches
 * one.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.paycode

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

/**
 * 注释：付款码
 */
class PayCodeContract {
    interface View : BaseView {
        fun payment(payCodeBean: PayCodeBean?)
    }

    abstract class Presnet : BasePresent<View>() {
        abstract fun payment()
    }
}
