/*
 * Pairs the pay screen with its presenter: the presenter starts a request for the chosen method
 * and, on success, calls the matching View method with what the server returned.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.util.pay.WxPayInfo

class PostTaskPayContract {


    interface View : BaseView {

        //微信支付回调
        fun doPay(wxPayInfo: WxPayInfo)
        //支付宝支付回调
        fun doAliPay(data: String)
        //余额支付回调
        fun doAccountPay()
    }

    abstract class Present : BasePresent<View>() {
        //发起微信支付
        abstract fun doPay(order_amount: String, type: Int, task_id: String, task_type: String)
        //发起支付宝支付
        abstract fun doAliPay(order_amount: String, type: Int, task_id: String, task_type: String)
        //发起余额支付
        abstract fun doAccountPay(order_amount: String, task_id: String, task_type: String, user_pay_pwd: String)
    }
}
