/*
 * Presenter that sends three POST requests and hands each outcome to the attached view: deposit()
 * sends the pay password, doPay() requests a WeChat pay order, and doAliPay() requests an Alipay
 * order. In all three, a failed request calls mView?.onError(). Every view call is null-safe, so a
 * response that arrives after the view has gone is dropped.
 */
package com.dorromex.sanchuang.ui.fragmentplus.instructions.cashdeposit

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class CashDepositPresent : CashDepositContract.Present() {

    override fun deposit(user_pay_pwd: String) {
        Net.post(mContext, UrlUtils().deposit,
                mapOf("user_pay_pwd" to user_pay_pwd), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                mView?.deposit()
            }

            // Only deposit() overrides onMessage: the base handling runs first, then the server
            // message shows as a long toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showLong(msg)
            }
        })
    }

    override fun doPay(type: Int) {
        Net.post(mContext, UrlUtils().doPay,
                mapOf("type" to type), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                // The response arrives untyped, so it is serialised with fastjson and parsed by
                // Gson into WxPayInfo.
                val wxPayInfo: WxPayInfo = Gson().fromJson(JSON.toJSONString(t), WxPayInfo::class.java)
                mView?.doPay(wxPayInfo)
            }
        })
    }

    override fun doAliPay(type: Int) {
        Net.post(mContext, UrlUtils().doAliPay,
                mapOf("type" to type), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                // A null response still reaches the view, as the text "null".
                mView?.doAliPay(t.toString())
            }
        })
    }
}
