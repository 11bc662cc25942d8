/*
 * Pairs the top-up screen with its presenter: the presenter requests an order for an amount, and
 * the view gets back WeChat order data or an Alipay string.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.topup

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.util.pay.WxPayInfo

class TopUpContract{
    interface View : BaseView {
        fun doPay(wxPayInfo: WxPayInfo)//微信支付
        fun doAliPay(s:String)//支付宝支付
    }

    abstract class Present : BasePresent<TopUpContract.View>() {
        abstract fun doPay(order_amount:String,type:Int)//支付
        abstract fun doAliPay(order_amount:String,type:Int)//支付
    }
}
