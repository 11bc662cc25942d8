/*
 * Runs the login screen's network calls: phone login, sending a verification code, and third-party
 * login by open_id. The two login methods post HttpParams through OkGo, open the view's dialog in
 * onStart and close it in onFinish. Each login reads the integer status of the BaseBean reply and
 * routes it to a different view callback. Sending a code goes through the Net.post helper instead.
 * Every view call uses mView?, so nothing is called once mView is null.
 */
package com.dorromex.sanchuang.ui.account

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.base.BaseBean
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.OkGoCallback
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

class LoginPresent : LoginContract.Present() {
    /**
     * All four fields are sent on every call, whatever the type, so code and password may be empty
     * depending on which login the screen uses.
     */
    override fun UserLogin(user_phone: String, password: String, type: Int, code: String) {
        val params = HttpParams()
        params.put("user_phone", user_phone)
        params.put("password", password)
        params.put("code", code)
        params.put("type", type)
        OkGo.post<BaseBean<Any>>(UrlUtils().UserLogin)
                .params(params)
                .execute(object : OkGoCallback<BaseBean<Any>>() {
                    override fun onStart(request: Request<BaseBean<Any>, out Request<*, *>>?) {
                        super.onStart(request)
                        mView?.dialogShow()
                    }

                    override fun onSuccess(response: com.lzy.okgo.model.Response<BaseBean<Any>>) {
                        super.onSuccess(response)
                        // Only statuses 1 and 2 lead to a view call here; any other status makes
                        // no view call in this override.
                        when (response.body().status) {
                            1 -> {
                                // data is typed Any, so it is written back to JSON text and parsed
                                // again to get a typed UserBean.
                                val userBean = JSON.parseObject(JSON.toJSONString(response.body().data), UserBean::class.java)
                                mView?.run {
                                    UserInformation(userBean)
                                }
                            }
                            2 -> {
                                val userBean = JSON.parseObject(JSON.toJSONString(response.body().data), UserBean::class.java)
                                mView?.run {
                                    // For status 2 the view gets only the status and the token,
                                    // not the whole UserBean.
                                    otherStatus2(response.body().status, userBean.token)
                                }
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Closing the dialog in onFinish pairs it with dialogShow in onStart.
                        mView?.dialogDismiss()
                    }
                })
    }

    override fun send_code(user_phone: String, type: Int) {
        // An empty phone number shows a toast asking for it, and no request is sent.
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号")
        } else {
            Net.post(mContext, UrlUtils().send_code, mapOf("user_phone" to user_phone, "type" to type), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.send_code()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Server messages are shown to the user after the base handling runs.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
        }
    }

    /**
     * Logs in with an account id from another platform; type is sent with it to the server.
     */
    override fun loginThirdParty(open_id: String, type: Int) {
        val params = HttpParams()
        params.put("open_id", open_id)
        params.put("type", type)
        OkGo.post<BaseBean<Any>>(UrlUtils().loginThirdParty)
            .params(params)
            .execute(object : OkGoCallback<BaseBean<Any>>() {
                override fun onStart(request: Request<BaseBean<Any>, out Request<*, *>>?) {
                    super.onStart(request)
                    mView?.dialogShow()
                }

                override fun onSuccess(response: Response<BaseBean<Any>>) {
                    super.onSuccess(response)
                    when (response.body().status) {
                        1 -> {
                            val userBean = JSON.parseObject(JSON.toJSONString(response.body().data), UserBean::class.java)
                            mView?.run {
                                UserInformation(userBean)
                            }
                        }
                        2 -> {
                            val userBean = JSON.parseObject(JSON.toJSONString(response.body().data), UserBean::class.java)
                            mView?.run {
                                // Status 2 here goes to otherStatus3, not otherStatus2, even
                                // though the phone login uses otherStatus2 for the same status.
                                otherStatus3(response.body().status, userBean.token)
                            }
                        }
                        // Status 3 reads no response data; it hands the view the open_id this
                        // method was called with, so a phone number can be linked to that account.
                        3 ->
                            mView?.run {
                                bind_phone(response.body().status, open_id)
                            }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    mView?.dialogDismiss()
                }
            })
    }

}
