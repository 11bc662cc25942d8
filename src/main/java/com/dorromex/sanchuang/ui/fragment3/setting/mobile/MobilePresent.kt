/*
 * Sends the phone-change and code requests through Net.post and routes the outcomes to the
 * attached view. UpdatePhone reports the server status from onMessage, not onSuccess, so the view
 * decides what a status means. send_code tells the view which code type succeeded, so the view can
 * start the matching countdown. Both requests show the server message as a toast and pass network
 * errors to the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.mobile

import android.text.TextUtils

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class MobilePresent : MobileContract.Present() {
    override fun UpdatePhone(type: String, code: String?, password: String?, user_phone: String, new_code: String) {
        // Blank values are left out of the map rather than sent empty. The left page passes a null
        // password, so from there only type, code, user_phone and new_code are sent.
        val params = mutableMapOf<String, Any>()
        if (type.isNotEmpty()) {
            params["type"] = type
        }
        if (!code.isNullOrEmpty()) {
            params["code"] = code
        }
        if (!password.isNullOrEmpty()) {
            params["password"] = password
        }
        if (user_phone.isNotEmpty()) {
            params["user_phone"] = user_phone
        }
        if (new_code.isNotEmpty()) {
            params["new_code"] = new_code
        }
        Net.post(mContext, UrlUtils().UpdatePhone, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {

            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
                mView?.UpdatePhone(status)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun send_code(user_phone: String, type: Int) {
        // An empty number is rejected here with a toast, and no request is made.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        Net.post(mContext, UrlUtils().send_code, mapOf("user_phone" to user_phone, "type" to type), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The type sent is handed back unchanged, for example 4 or 5 from the left page,
                // so the view can pick which timer to start.
                mView?.send_code(type)
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
