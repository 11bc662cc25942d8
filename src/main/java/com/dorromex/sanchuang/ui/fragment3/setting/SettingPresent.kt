/*
 * Sends the settings screen's account requests through Net.post and hands each outcome to the
 * attached view: loading the profile, binding an account identified by type and openid, and
 * removing a binding by type. Each success calls the matching view method and each failure calls
 * onError(); because mView is nullable, results that arrive with no view attached are dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.setting

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.main.UserBean

class SettingPresent : SettingContract.Present() {

    override fun myInfo() {
        // Without a token no request is sent, and the view receives neither a result nor an error.
        if (MyApplication.getInstance().hasToken()) {
            Net.post(mContext, UrlUtils().myInfo, emptyMap(), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The untyped payload is serialized to a JSON string with fastjson and parsed
                    // again by Gson into a UserBean.
                    var userBean = Gson().fromJson<UserBean>(JSON.toJSONString(t), UserBean::class.java)
                    mView?.myInfo(userBean)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
        }
    }

    override fun biding(type: Int, openid: String) {
        Net.post(mContext, UrlUtils().biding, mapOf("type" to type, "openid" to openid), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The type is passed back to the view so it can tell which binding succeeded;
                // delBiding passes no type.
                mView?.biding(type)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun delBiding(type: Int) {
        Net.post(mContext, UrlUtils().delBiding, mapOf("type" to type), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.delBiding()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
