/*
 * Posts the gold-coin list request with the filters and page, then hands the parsed records or an
 * error back to the attached view.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billcoin

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class BillCoinPresent : BillCoinContract.Present() {
    override fun goldCoinList(type: Int, star_time: String, p: Int) {
        // Keys are the request field names the list endpoint reads.
        val params = mapOf("type" to type, "star_time" to star_time, "p" to p)
        Net.post(mContext, UrlUtils().goldCoinList, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is serialized back to JSON and parsed as a BillCoinBean list; a
                // null response passes null, which the view treats as an empty page.
                mView?.goldCoinList(t?.let { JSON.parseArray(JSON.toJSONString(t), BillCoinBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
