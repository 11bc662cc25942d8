/*
 * Posts the service form and fetches the explanation text, then reports back through the attached
 * view. service shows every server message as a toast and calls the view's service only on
 * success. Failures in either call go to the view's generic onError.
 */
package com.dorromex.sanchuang.ui.fragmentplus.addedservices

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class AddedServicesPresent : AddedServicesContract.Present() {
    override fun service(type: String, contacts: String, phone: String) {
        // The three fields go to the server as the "type", "contacts" and "phone" parameters.
        var map = mutableMapOf<String, String>()
        map["type"] = type
        map["contacts"] = contacts
        map["phone"] = phone
        Net.post(mContext, UrlUtils().service, map, object : Net.Callback(mContext, true) {
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // The message is toasted whatever the status, so failures shown by the server also
                // reach the user.
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                mView?.service()
            }

        })
    }

    override fun serviceExplain() {
        var map = mutableMapOf<String, String>()
        // The request carries no parameters.
        Net.post(mContext, UrlUtils().serviceExplain, map, object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                // The result is passed as its string form; a null result arrives as the text
                // "null".
                mView?.serviceExplain(t.toString())
            }

        })
    }
}
