/*
 * Sends the bind and SMS-code requests for BindActivity and turns the replies into view callbacks.
 * bind_phone posts through OkGo: it shows the view's dialog on start, hides it on finish, and
 * branches on the reply's status. send_code posts through Net, and on success the view starts its
 * countdown. Each view call goes through mView?, so nothing is called while mView is null.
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

class BindPresent : BindContract.Present() {
    override fun bind_phone(phone: String,code: String,open_id: String,type : Int) {
        var params = HttpParams();
        params.put("phone", phone)
        params.put("code", code)
        params.put("open_id", open_id)
        // type carries the login type the activity received.
        params.put("type", type)
        OkGo.post<BaseBean<Any>>(UrlUtils().bind_phone)
                .params(params)
                .execute(object : OkGoCallback<BaseBean<Any>>() {
                    override fun onSuccess(response: Response<BaseBean<Any>>) {
                        super.onSuccess(response)
                        // Statuses 1 and 2 both carry user data. Any other status does nothing
                        // here beyond the superclass onSuccess.
                        when (response.body().status) {
                            1->{//绑定手机号成功 自动登录
                                // The untyped data is turned back into JSON and parsed again to
                                // get a UserBean.
                                var userBean = JSON.parseObject(JSON.toJSONString(response.body().data),UserBean::class.java);
                                mView?.UserInformation(userBean)
                            }
                            2->{//绑定手机号成功 但是未完善资料
                                var userBean = JSON.parseObject(JSON.toJSONString(response.body().data),UserBean::class.java);
                                mView?.apply {
                                    // The status passed here is always 2, the only value the
                                    // activity acts on.
                                    otherStatus3(response.body().status,userBean.token)
                                }
                            }
                        }
                    }

                    override fun onStart(request: Request<BaseBean<Any>, out Request<*, *>>?) {
                        super.onStart(request)
                        mView?.apply {
                            dialogShow()
                        }
                    }

                    // Pairs with onStart, so the dialog closes whether the request succeeded or
                    // failed.
                    override fun onFinish() {
                        super.onFinish()
                        mView?.apply {
                            dialogDismiss()
                        }
                    }
                })
    }

    /**
     * An empty phone stops here with a toast and no request.
     */
    override fun send_code(user_phone: String,type: Int) {
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号");
            return
        }
        Net.post(mContext, UrlUtils().send_code
                , mapOf<String
                , Any>(Pair("user_phone", user_phone), Pair("type", type)),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.apply {
                            send_code()
                        }
                    }

                    // Failures go to the view's onError, which BindActivity leaves empty.
                    override fun onError(apiException: Throwable?) {
                        mView?.apply {
                            onError()
                        }
                    }

                    // The server's message is shown as a toast after the base handling.
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                });
    }
}
