/*
 * Posts top-up orders to the server and passes the replies to the attached view. Both methods send
 * order_amount and type through Net.post. On success, the WeChat reply becomes a WxPayInfo and the
 * Alipay reply becomes a string, and on failure the view's onError is called. Every call uses
 * getMView()?, so nothing runs when no view is attached.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.topup

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.pay.WxPayInfo

class TopUpPresent:TopUpContract.Present() {
    override fun doPay(order_amount:String,type:Int) {
        Net.post(getMContext(), UrlUtils().doPay,
                mapOf(
                        "order_amount" to order_amount,
                       "type" to type
                ),object : Net.Callback(getMContext(),true){
            override fun onSuccess(t: Any?) {
                // The untyped reply is written out with fastjson and read back with Gson to get a
                // typed WxPayInfo.
                val wxPayResponse:WxPayInfo=Gson().fromJson<WxPayInfo>(JSON.toJSONString(t),WxPayInfo::class.java)
                getMView()?.doPay(wxPayResponse)
            }

            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        })
    }

    override fun doAliPay(order_amount:String,type:Int) {
        Net.post(getMContext(), UrlUtils().doAliPay,
                mapOf(
                        "order_amount" to order_amount,
                        "type" to type
                ),object : Net.Callback(getMContext(),true){
            override fun onSuccess(t: Any?) {
                getMView()?.doAliPay(t.toString())
            }

            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        })
    }
}
