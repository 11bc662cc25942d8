/*
 * Posts the password and its confirmation to the SetPwd URL through Net. Network errors go to the
 * view's onError. The server message is toasted and its status forwarded to the view.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.a

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PwdLoginaPresent : PwdLoginaContract.Present() {
    override fun SetPwd(password: String, re_password: String) {
        Net.post(mContext, UrlUtils().SetPwd, mapOf("password" to password, "re_password" to re_password), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
                // The status is forwarded whatever its value; the view decides whether to close.
                mView?.SetPwd(status)
            }

            override fun onSuccess(t: Any?) {
            }
        })

    }

}
