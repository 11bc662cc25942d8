/*
 * Posts the payment request with an empty parameter map and turns the response into a PayCodeBean.
 * It does this by writing the response as JSON text and parsing that text back. Failures go to the
 * view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.paycode

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

/**
 * 注释：付款码
 */
class PayCodePresent : PayCodeContract.Presnet() {
    override fun payment() {
        Net.post(mContext, UrlUtils().payment, mutableMapOf<String, Any>(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.payment(JSON.parseObject(JSON.toJSONString(t), PayCodeBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
