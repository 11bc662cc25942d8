/*
 * Sends the pay request. The password, code and amount go as a map to the payment_money endpoint
 * through Net.post, and the callback sends the outcome back to the attached view.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.pay

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PayPresent : PayContract.Present() {
    override fun payment_money(payment_password: String, code: String, noney: String) {
        Net.post(mContext, UrlUtils().payment_money, mapOf(
                "payment_password" to payment_password,
                "code" to code,
                "money" to noney
        ),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.payment_money()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    // Server messages keep the base handling and are also shown as a short toast.
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
    }

}
