/*
 * Posts the amount as the money parameter and hands the response to the view as a string; failures
 * go to onError.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.receivecode

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class ReceiveCodePresent : ReceiveCodeContract.Present() {
    override fun receive_code(money: String) {
        Net.post(mContext, UrlUtils().receive_code, mapOf("money" to money), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // A null response becomes the text "null" through Kotlin's nullable toString.
                mView?.receive_code(t.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
