package com.dorromex.sanchuang.ui.fragment3.vip.buy

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.pay.WxPayInfo

/**
 * Pairs each request for buying a membership identity with the view callback that reports it:
 * every presenter method sends one request and answers through the view method of the same name.
 * Failures go through the onError hook inherited from BaseView. The WeChat payment comes back as a
 * parsed WxPayInfo, and the Alipay payment as a raw string.
 */
class BuyContract {
    interface View : BaseView {
        fun buyIdentity()
        fun myInfo(userBean: UserBean?)
        fun identityPrice(bean: identityPriceBean)
        fun doPay(info: WxPayInfo)
        fun doAliPay(info: String)
        fun applyDelegate()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun myInfo()
        abstract fun buyIdentity(continuity: Int,identity: String, user_pay_pwd: String)
        abstract fun identityPrice()
        abstract fun doPay(type: Int?, continuity: Int?, identity: String?)
        abstract fun doAliPay(type: Int?, continuity: Int?, identity: String?)
        abstract fun applyDelegate()
    }
}
