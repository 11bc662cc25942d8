/*
 * Sends POST requests through OkGo and relays the outcome to a caller-supplied Callback. The
 * parameters get the stored token when one is set, then every map entry. OkGoCallback parses the
 * body into a BaseBean and toasts errors. The anonymous subclass here then forwards the data,
 * completion, and the server's status and info to the Callback. The Callback owns an optional
 * progress dialog that onStart shows and onComplete dismisses, so onComplete must follow onStart
 * for the dialog to close.
 */
package com.dorromex.sanchuang.net

import android.content.Context
import android.text.TextUtils
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseBean
import com.dorromex.sanchuang.widget.MyProgressDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

object Net {

    /*异步*/
    public fun post(activity: Context?, url: String, map: Map<String, Any>, netCallback: Callback) {
        val params = HttpParams()
        if (!TextUtils.isEmpty(MyApplication.getInstance().token))
            params.put("token", MyApplication.getInstance().token)
        val set = map.entries
        for (entry in set) {
            // File values are added as file parameters; anything else is sent as its toString(),
            // so 5 becomes "5".
            if (entry.value is File) {
                params.put(entry.key, entry.value as File?)
            } else {
                params.put(entry.key, entry.value.toString())
            }
        }

        // The context is used as the request tag, so OkGo can cancel the request by that context.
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
                        netCallback.onMessage(response.body()?.status ?: 1, response.body()?.info ?: "")

                    }

                    override fun onError(response: Response<BaseBean<Any>>) {
                        super.onError(response)
                        // onError runs first for every failure, after the base class has already
                        // shown its toast.
                        netCallback.onError(response.exception)
                        val e = response.exception
                        if (e is ApiException) {
                            // Code -1 calls reLogin instead of onComplete, so the dialog is not
                            // dismissed on this path.
                            if (e.code != null && e.code == -1)
                                MyApplication.getInstance().reLogin() //重新登录
                            else {
                                netCallback.onComplete()
                                netCallback.onMessage(e.code ?: 1, e.message ?: "")
                            }
                        } else {
                            // Network and parse failures only dismiss the dialog; onMessage is not
                            // called for them.
                            netCallback.onComplete()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()

                    }
                })
    }


    /**
     * mDialog is created only when isShow is true, so every other access to it checks isShow
     * first.
     */
    abstract class Callback(context: Context?, var isShow: Boolean = false, tag: String = context?.getString(R.string.connecting) ?: "") {

        lateinit var mDialog: MyProgressDialog

        constructor() : this(null, false, "")

        constructor(context: Context?, isShow: Boolean) : this(context, isShow, context?.getString(R.string.connecting) ?: "")

        init {
            if (isShow) {
                mDialog = MyProgressDialog(context)
                mDialog.setCanceledOnTouchOutside(false)
            }
        }

        open fun onStart() {
            // Exceptions from showing the dialog are swallowed and never reach the caller.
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
         * Receives response.exception unchanged, which may be an ApiException thrown by
         * convertResponse.
         */
        abstract fun onError(apiException: Throwable?)

        open fun onMessage(status: Int, msg: String) {
        }
    }
}
