/*
 * Posts the receive request. Both trade ids, the amount, the receiving user and the password go as
 * a map to the Call_receive endpoint through Net.post, and the callback forwards success or
 * failure to the attached view.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.payment

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PaymentPresent : PaymentContract.Present() {
    override fun Call_receive(payment_trade: String, receive_trade: String, money: String, receive_user: String, payment_password: String) {
        // Each map key is filled from the parameter of the same name. PaymentActivity passes the
        // password last, matching this signature.
        Net.post(mContext, UrlUtils().Call_receive, mapOf(
                "payment_trade" to payment_trade,
                "receive_trade" to receive_trade,
                "money" to money,
                "receive_user" to receive_user,
                "payment_password" to payment_password
        ),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.Call_receive()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    // Server messages get the base handling and are also shown as a short toast.
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
    }

}
