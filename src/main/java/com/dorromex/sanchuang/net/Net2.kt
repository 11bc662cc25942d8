/*
 * Follows the same POST path as Net: the token and map entries are sent as parameters, and the
 * parsed BaseBean is relayed to this object's own Callback. It differs in using MyProgressDialog2
 * and in narrower message handling. onMessage fires only on success with status 1, always passing
 * 1 and the info text. Statuses 2 and 3 deliver data and close the dialog without a message. On an
 * ApiException other than -1, the dialog closes without onMessage, leaving the base class toast as
 * the only message. Code -1 still hands off to reLogin.
 */
package com.dorromex.sanchuang.net

import android.content.Context
import android.text.TextUtils
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseBean
import com.dorromex.sanchuang.widget.MyProgressDialog2
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

object Net2 {

    /*异步*/
    public fun post(activity: Context?, url: String, map: Map<String, Any>, netCallback: Callback) {
        val params = HttpParams()
        if (!TextUtils.isEmpty(MyApplication.getInstance().token))
            params.put("token", MyApplication.getInstance().token)
        val set = map.entries
        for (entry in set) {
            // Files go in as file parameters; every other value is stringified.
            if (entry.value is File) {
                params.put(entry.key, entry.value as File?)
            } else {
                params.put(entry.key, entry.value.toString())
            }
        }

        // Tagging the request with the context lets OkGo cancel it by that context.
        OkGo.post<BaseBean<Any>>(url)
                .tag(activity)
                .params(params)
                .execute(object : OkGoCallback<BaseBean<Any>>() {
                    override fun onStart(request: Request<BaseBean<Any>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        netCallback.onStart()
                    }

                    override fun onSuccess(response: Response<BaseBean<Any>>) {
                        super.onSuccess(response)
                        // 请求成功
                        netCallback.onSuccess(response.body()?.data)
                        netCallback.onComplete()
                        // A missing body counts as status 1, so the trace is null body, then null
                        // status, then 1, then onMessage(1, "").
                        if ((response.body()?.status ?: 1)==1)
                            netCallback.onMessage(1, response.body()?.info ?: "")

                    }

                    override fun onError(response: Response<BaseBean<Any>>) {
                        super.onError(response)
                        // The Callback hears about every failure before the dialog is handled.
                        netCallback.onError(response.exception)
                        val e = response.exception
                        if (e is ApiException) {
                            // -1 calls reLogin and skips onComplete, so the dialog is not
                            // dismissed here.
                            if (e.code != null && e.code == -1)
                                MyApplication.getInstance().reLogin() //重新登录
                            else {
                                netCallback.onComplete()
                            }
                        } else {
                            netCallback.onComplete()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()

                    }
                })
    }


    /**
     * The dialog exists only when isShow is true; onStart and onComplete check isShow before
     * touching it.
     */
    abstract class Callback(context: Context?, var isShow: Boolean = false, tag: String = context?.getString(R.string.connecting) ?: "") {

        lateinit var mDialog: MyProgressDialog2

        constructor() : this(null, false, "")

        constructor(context: Context?, isShow: Boolean) : this(context, isShow, context?.getString(R.string.connecting) ?: "")

        init {
            if (isShow) {
                mDialog = MyProgressDialog2(context)
                mDialog.setCanceledOnTouchOutside(false)
            }
        }

        open fun onStart() {
            try {
                if (isShow) {
                    if (!mDialog.isShowing) {
                        mDialog.show()
                    }
                }
            } catch (e: Exception) {

            }
        }

        open fun onComplete() {
            // Dismiss failures are swallowed, just like show failures in onStart.
            try {
                if (isShow) {
                    if (mDialog.isShowing) {
                        mDialog.dismiss()
                    }
                }
            } catch (e: Exception) {

            }
        }

        abstract fun onSuccess(t: Any?)

        /**
         * Receives response.exception, such as an ApiException from convertResponse.
         */
        abstract fun onError(apiException: Throwable?)

        open fun onMessage(status: Int, msg: String) {
        }
    }
}
