/*
 * Posts the code to the writeOff endpoint and reports the result to the attached view.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.verb

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class VerbPresent : VerbContract.Present() {
    override fun writeOff(code: String) {
        Net.post(mContext, UrlUtils().writeOff, mapOf("code" to code), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The reply's toString() becomes the user id for the socket message. A null reply
                // yields the string "null", because Kotlin's toString on Any? is null-safe.
                mView?.writeOff(t.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()

            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)

                ToastUtils.showShort(msg)
            }
        })
    }
}
