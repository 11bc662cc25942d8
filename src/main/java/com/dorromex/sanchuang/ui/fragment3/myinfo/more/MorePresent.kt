/*
 * Sends the profile, sex and age requests for the more-info screen through Net.post and passes
 * each outcome to mView, which the base Present provides along with mContext. Each success calls
 * the matching view method, and each failure calls mView.onError(). Because mView is reached
 * through a safe call, a result that arrives when no view is attached is dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.more

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.main.UserBean

class MorePresent:MoreContract.Present() {
    override fun profile() {
        Net.post(mContext, UrlUtils().myInfo, mapOf(),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(result: Any?) {
                        // The raw result is turned back into JSON text and parsed again, so
                        // whatever object Net hands over becomes a UserBean.
                        mView?.profile(JSON.parseObject(JSON.toJSONString(result), UserBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    override fun setSex(user_sex: String) {
        var s_sex = ""
        // Only "男" maps to "1" and "女" maps to "2". Any other label leaves s_sex empty, and that
        // empty value is still posted.
        when (user_sex) {
            "男" -> s_sex = "1"
            "女" -> s_sex = "2"
        }
        Net.post(mContext, UrlUtils().setSex, mutableMapOf("user_sex" to s_sex),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(result: Any?) {
                        mView?.setSex()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    override fun setAge(user_age: String) {
        Net.post(mContext, UrlUtils().setAge, mutableMapOf("user_age" to user_age),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(result: Any?) {
                        mView?.setAge()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

}
