/*
 * Posts the code and amount to the receive_money endpoint and routes the outcome back to the
 * attached view.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.scanresult

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class ScanResultPresent : ScanResultContract.Present() {

    override fun receive_money(code: String, money: String) {
        Net.post(mContext,
                UrlUtils().receive_money, mapOf("code" to code, "money" to money), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The reply of unknown type is serialized to a JSON string and parsed again, so
                // the view gets it as a JSONObject.
                mView?.receive_money(JSON.parseObject(JSON.toJSONString(t)))
            }

            override fun onError(apiException: Throwable?) {

                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // Each server message is also shown as a toast after the base handling.
                ToastUtils.showShort(msg)
            }
        })
    }

}
