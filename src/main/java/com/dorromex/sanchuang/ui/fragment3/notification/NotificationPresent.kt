/*
 * Requests one page of notifications and forwards the parsed result to the view, or calls the
 * view's onError on failure.
 */
package com.dorromex.sanchuang.ui.fragment3.notification

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class NotificationPresent : NotificationContract.Present() {

    override fun NoticeList(p : Int) {
        Net.post(mContext, UrlUtils().NoticeList, mapOf("p" to p),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The untyped result is turned back into JSON text and parsed as a list of
                        // NotificationBean before it reaches the view.
                        mView?.NoticeList(JSON.parseArray(JSON.toJSONString(t), NotificationBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }
}
