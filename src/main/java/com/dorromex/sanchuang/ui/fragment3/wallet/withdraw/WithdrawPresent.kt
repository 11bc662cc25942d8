/*
 * Sends the two withdrawal requests with Net.post as string parameter maps to the matching
 * UrlUtils endpoints, then reports back to the attached view. On success the same-named View
 * method is called, which closes the screen. On failure the view's onError runs. All view calls
 * use mView?., so nothing happens if no view is attached.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class WithdrawPresent : WithdrawContract.Present() {

    /**
     * The openid comes from the WeChat platform's userId, and money is the raw amount text from
     * the screen.
     */
    override fun wxCash(openid: String, money: String, pay_password: String) {
        Net.post(
            mContext,
            UrlUtils().wxCash,
            mapOf(
                "openid" to openid,
                "withdraw_amount" to money,
                "pay_password" to pay_password
                ),
            object : Net.Callback(mContext, true) {

                override fun onSuccess(t: Any?) {
                    mView?.wxCash()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // On the WeChat path, server messages get only the base Callback handling.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                }

            })
    }

    /**
     * Posts the amount together with the account number, account name and pay password.
     */
    override fun balanceWithdraw(
        withdraw_amount: String,
        account_number: String,
        account_name: String,
        pay_password: String
    ) {
        Net.post(
            mContext,
            UrlUtils().balanceWithdraw,
            mapOf(
                "withdraw_amount" to withdraw_amount,
                "account_number" to account_number,
                "account_name" to account_name,
                "pay_password" to pay_password
                ),
            object : Net.Callback(mContext, true) {

                override fun onSuccess(t: Any?) {
                    mView?.balanceWithdraw()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    // Unlike wxCash, this path also toasts every server message after the base
                    // handling.
                    ToastUtils.showShort(msg)
                }

            })
    }

}
