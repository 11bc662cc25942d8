/*
 * Sends the profile-completion, verification-code and own-profile requests through Net.post and
 * hands the results to the attached view. Each request builds a parameter map. On success the raw
 * response is turned back into JSON and parsed into a UserBean, or the view is just signalled. Any
 * error calls mView.onError. Every view call goes through mView?, so a detached view simply drops
 * the result.
 */
package com.dorromex.sanchuang.ui.account

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PerfectInfoPresent : PerfectInfoContract.Present() {

    override fun UserInformation(
        token: String,
        user_nick_name: String,
        user_sex: Int,
        user_age: String,
        province: String,
        city: String,
        area: String,
        invite_code: String,
        type: String,
        phone: String,
        code: String
    ) {
        // Keys repeated in mapOf keep the last value, and both occurrences here carry the same
        // argument, so the body holds one province, city and area each; login_type is always sent
        // as 0.
        Net.post(
            mContext,
            UrlUtils().UserInformation,
            mapOf(
                "token" to token,
                "user_nick_name" to user_nick_name,
                "user_sex" to user_sex,
                "user_age" to user_age,
                "province" to province,
                "city" to city,
                "area" to area,
                "province" to province,
                "city" to city,
                "area" to area,
                "invite_code" to invite_code,
                "type" to type,
                "phone" to phone,
                "code" to code,
                "login_type" to 0
            ),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // The untyped response is written to JSON with fastjson and read back as a
                    // UserBean, and the token passed in is handed to the view alongside it.
                    mView?.UserInformation(token, JSON.parseObject(JSON.toJSONString(t), UserBean::class.java))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                }
            }
        )
    }

    override fun send_code(user_phone: String, type: Int) {
        // An empty or null phone shows a short toast and returns before any request is made.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        Net.post(
            mContext,
            UrlUtils().send_code,
            mapOf(
                "user_phone" to user_phone,
                "type" to 10
            ),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.send_code()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            }
        )
    }

    override fun myInfo(token: String) {
        Net.post(
            mContext,
            UrlUtils().myInfo,
            mapOf("token" to token),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The response is written to JSON by fastjson but parsed by Gson, so the
                    // UserBean fields are mapped by Gson's rules here rather than fastjson's.
                    mView?.myInfo(Gson().fromJson(JSON.toJSONString(t), UserBean::class.java))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }
}
