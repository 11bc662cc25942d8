/*
 * Sends the two payment-password requests with Net.post and returns their results to the view. A
 * code request calls the view's send_code only from onSuccess, which starts the countdown; server
 * messages only show a toast. The set-password result reaches the view only through onMessage,
 * which passes the raw status on. onSuccess does nothing for that request. Both requests call the
 * view's onError on failure, and mView is null-checked each time, in case the view is detached.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a

import android.text.TextUtils

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PwdPayaPresent : PwdPayaContract.Present() {

    /**
     * 发送验证码
     */
    override fun send_code(user_phone: String, type: Int) {
        // This empty check guards only the code request; SetPaymentPwd relies on the activity's
        // checks.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        // type is sent as given: the activity sends 3 here, while the login screen sends 6 to its
        // own presenter.
        Net.post(mContext, UrlUtils().send_code, mapOf(
                "user_phone" to user_phone,
                "type" to type), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.send_code()
            }

            // Shows the server message, but the countdown is not started here.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    /**
     * 设置密码
     */
    override fun SetPaymentPwd(pay_password: String, user_phone: String, code: String) {
        Net.post(mContext, UrlUtils().SetPaymentPwd, mapOf(
                "pay_password" to pay_password,
                "user_phone" to user_phone,
                "code" to code), object : Net.Callback(mContext, true) {
            // Left empty: completion is handled in onMessage.
            override fun onSuccess(t: Any?) {
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
                // The view treats status 1 as success; any other status is only shown in the toast
                // above.
                mView?.SetPaymentPwd(status)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
