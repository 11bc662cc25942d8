/*
 * Defines the deposit-payment round trip. The presenter's doPay, doAliPay and deposit start
 * WeChat, Alipay and balance payments. The view's matching methods receive the WeChat order, the
 * Alipay string, or the balance-payment success.
 */
package com.dorromex.sanchuang.ui.fragmentplus.instructions.cashdeposit

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.util.pay.WxPayInfo

class CashDepositContract {
    abstract class Present : BasePresent<View>() {
        abstract fun doPay(type: Int)
        abstract fun doAliPay(type: Int)
        abstract fun deposit(user_pay_pwd: String)
    }

    public interface View : BaseView {
        fun doPay(wxPayInfo: WxPayInfo)
        fun doAliPay(s: String)
        fun deposit()
    }
}
