/*
 * Sends an Alipay withdrawal as a POST to UrlUtils().balanceWithdraw, with each of the six
 * arguments under a key of the same name. The callback sends success to the view's balanceWithdraw
 * and errors to its onError. Server messages show as a toast.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw.withdrawali

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

//支付宝提现
class WithdrawAliPresent : WithdrawAliContract.Present() {
    override fun balanceWithdraw(withdraw_amount: String, account_number: String, account_name: String, pay_password: String, remark: String, payer_show_name: String) {
        Net.post(
            getMContext(),
            UrlUtils().balanceWithdraw,
            mapOf(
                "withdraw_amount" to withdraw_amount,
                "account_number" to account_number,
                "account_name" to account_name,
                "pay_password" to pay_password,
                "remark" to remark,
                "payer_show_name" to payer_show_name
            ),
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    // The safe call skips the update when no view is attached.
                    getMView()?.balanceWithdraw()
                }

                override fun onError(apiException: Throwable?) {
                    getMView()?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    // The base handling runs first, and then msg is shown whatever the status.
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
