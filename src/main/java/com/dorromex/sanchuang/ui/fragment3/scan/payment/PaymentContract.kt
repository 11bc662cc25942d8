/*
 * Declares the callback for a finished receive call and the presenter call that takes both trade
 * ids, the amount, the receiving user and the password.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.payment

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PaymentContract {

    interface View : BaseView {
        fun Call_receive()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun Call_receive(payment_trade: String, receive_trade: String, money: String, receive_user: String, payment_password: String)
    }

}
