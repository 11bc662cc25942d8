/*
 * Posts the page number p to the receive_book address and turns the untyped reply into an
 * AccountBookBean by a JSON round trip before passing it to the view. A failure goes to the view's
 * onError, which rolls p back.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.accountbook

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class AccountBookPresent : AccontBookContract.Present() {
    override fun getList(p:Int) {
        Net.post(mContext, UrlUtils().receive_book, mapOf("p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getList(t?.run {
                    JSON.parseObject(JSON.toJSONString(t), AccountBookBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
