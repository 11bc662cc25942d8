/*
 * Builds requests for the password-change and verification-code endpoints through Net.post and
 * routes their outcomes to the attached view. Server messages are shown as toasts. For a password
 * change, the server status is then forwarded to the view; a code request notifies the view only
 * from onSuccess. Both report request errors through the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b

import android.text.TextUtils
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PwdPaybPresent : PwdPaybContract.Present() {

    override fun updatePaymentPwd(type: String, code: String?, payment_password: String?, new_pwd: String) {

        // Only non-empty values are put in the map, so the left fragment's null code is left out
        // rather than sent empty.
        var parms = mutableMapOf<String, Any>()

        if (type.isNotEmpty())
            parms["type"] = type

        if (!code.isNullOrEmpty())
            // The check above already rules out null, so this assertion cannot throw.
            parms["code"] = code!!

        if (!payment_password.isNullOrEmpty())
            parms["payment_password"] = payment_password!!

        if (new_pwd.isNotEmpty())
            parms["new_pwd"] = new_pwd

        Net.post(
                activity = mContext,
                url = UrlUtils().updatePaymentPwd,
                map = parms,
                netCallback = object : Net.Callback(mContext, true) {
                    // Nothing happens here; the view learns the result only from onMessage, which
                    // passes the status along.
                    override fun onSuccess(t: Any?) {

                    }

                    override fun onError(apiException: Throwable?) {

                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)

                        ToastUtils.showShort(msg)

                        // The status goes to the view unchanged; the left fragment treats 1 as
                        // success and finishes its activity.
                        mView?.updatePaymentPwd(status)

                    }
                })
    }

    override fun send_code(user_phone: String, type: Int) {
        // An empty phone number stops here with a toast, before any network call.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }

        Net.post(
                activity = mContext,
                url = UrlUtils().send_code,
                map = mapOf("user_phone" to user_phone, "type" to type),
                netCallback = object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {

                        // Unlike updatePaymentPwd, the view is told here from onSuccess, with no
                        // status.
                        mView?.send_code()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)

                        ToastUtils.showShort(msg)
                    }
                })
    }


}
