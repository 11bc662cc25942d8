/*
 * Sends the SMS-code and password-reset requests through Net.post, each to its UrlUtils endpoint
 * with a map of form fields. A success calls the matching view method, an error goes to the view's
 * onError, and server messages may be toasted. Every view call uses mView?, so a missing view
 * silently drops the result.
 */
package com.dorromex.sanchuang.ui.account

import android.text.TextUtils
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class ForgetPassPresent : ForgetPassContract.Present(){
    override fun send_code(user_phone: String,type:Int) {
            // An empty phone number stops here with a toast, and no request is sent.
            if (TextUtils.isEmpty(user_phone)){
                ToastUtils.showShort("请输入手机号")
                return
            }
        Net.post(
            mContext,
            UrlUtils().send_code,
            mapOf(
                "user_phone" to user_phone,
                "type" to type
            ), object : Net.Callback(mContext, true) {
                // The response body t is ignored, and only the success itself is reported.
                override fun onSuccess(t: Any?) {
                    mView?.send_code()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    // Shows every server message, whatever its status.
                    ToastUtils.showShort(msg)

                }

            })
    }

    override fun UserFogot(
        user_name: String,
        idcard: String,
        old_phone: String,
        province: String,
        city: String,
        area: String,
        new_phone: String,
        code: String
    ) {
        // Unlike send_code, no field is checked before posting.
        Net.post(
            mContext,
            UrlUtils().UserFogot,
            mapOf(
                "user_name" to user_name,
                "idcard" to idcard,
                "old_phone" to old_phone,
                "province" to province,
                "city" to city,
                "area" to area,
                "province" to province,
                "city" to city,
                "area" to area,
                "new_phone" to new_phone,
                "code" to code
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.UserFogot()

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    // Only messages with status 1 are toasted here, and others reach just the
                    // parent handler.
                    if (status == 1) {
                        ToastUtils.showShort(msg)
                    }

                }

            })
    }


}
