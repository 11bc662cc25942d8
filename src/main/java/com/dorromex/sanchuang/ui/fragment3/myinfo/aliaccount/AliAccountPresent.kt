/*
 * Sends the two requests of the binding screen through Net.post and hands the results back to the
 * attached view. In both callbacks the server message is shown as a toast, success goes to the
 * View method of the same name, and errors go to the view's onError. Because the view calls use
 * mView?., a detached view is skipped.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.aliaccount

import android.text.TextUtils

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class AliAccountPresent : AliAccountContract.Present() {
    override fun send_code(user_phone: String, type: Int) {
        // An empty phone stops the request with a toast. No view callback runs, so the countdown
        // never starts.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        val map = mapOf(
                "user_phone" to user_phone,
                "type" to type
        )
        Net.post(mContext, UrlUtils().send_code, map, object : Net.Callback(mContext, true) {
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onSuccess(t: Any?) {
                mView?.send_code()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }


    /**
     * Unlike send_code, no field is checked here, so empty name, account or code values are posted
     * as they are.
     */
    override fun bind_account(realname: String, account: String, phone: String, code: String) {
        val map = mapOf("realname" to realname,
                "account" to account,
                "phone" to phone,
                "code" to code)
        Net.post(mContext, UrlUtils().bind_account, map, object : Net.Callback(mContext, true) {
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onSuccess(t: Any?) {
                // The response object t is not read. The view gets back the account that was sent.
                mView?.bind_account(account)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
