/*
 * Builds request parameters and posts them through Net, then reports back to the attached view.
 * UpdatePwd puts only non-empty arguments into the map, so blank fields are left out of the
 * request rather than sent as empty. The server status from onMessage goes to the view, which
 * decides what follows. send_code checks the phone locally and tells the view only on success.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.b

import android.text.TextUtils

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PwdLoginbPresent : PwdLoginbContract.Present() {
    override fun UpdatePwd(type: String, code: String?, old_password: String?, new_password: String, re_password: String) {
        // For example, the left fragment's call passes type "1", a null code and three passwords.
        // The map then holds type, old_password, new_password and re_password, with no code key.
        val params = mutableMapOf<String, String>()
        if (type.isNotEmpty()) {
            params["type"] = type
        }
        if (!code.isNullOrEmpty()) {
            // The null-or-empty check above means code is non-null when !! runs.
            params["code"] = code!!
        }
        if (!old_password.isNullOrEmpty()) {
            params["old_password"] = old_password!!
        }
        if (new_password.isNotEmpty()) {
            params["new_password"] = new_password
        }
        if (re_password.isNotEmpty()) {
            params["re_password"] = re_password
        }
        Net.post(mContext, UrlUtils().UpdatePwd, params, object : Net.Callback(mContext, true) {
            override fun onError(e: Throwable?) {
                mView?.onError()
            }

            // The result body is ignored, and the view learns the outcome only through the status
            // in onMessage.
            override fun onSuccess(result: Any?) {}
            override fun onMessage(status: Int, message: String) {
                // The base handling runs first, then the message is toasted and the status is
                // passed to the view.
                super.onMessage(status, message)
                ToastUtils.showShort(message)
                mView?.UpdatePwd(status)
            }
        })
    }

    override fun send_code(user_phone: String, type: Int) {
        // An empty phone returns before any request is made, so neither a callback nor the view is
        // reached.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        // The map holds a String and an Int, so its value type is inferred as Any.
        Net.post(mContext,
                UrlUtils().send_code, mapOf("user_phone" to user_phone, "type" to type),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(result: Any?) {
                        mView?.send_code()
                    }

                    override fun onError(e: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, message: String) {
                        super.onMessage(status, message)
                        ToastUtils.showShort(message)
                    }
                })
    }

}
