/*
 * Posts the bill query to the server and hands the decoded page, or an error, back to the attached
 * view.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.bill

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class BillPresent : BillContract.Present() {
    override fun getMyBillList(p: Int, deal_type: Int, deal_time: String, type: Int, isShow: Boolean, isSearch: Boolean) {
        val url = UrlUtils().getMyBillList
        val map = mapOf(
            "p" to p,
            "deal_type" to deal_type,
            "deal_time" to deal_time,
            "type" to type
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, isShow) {

            override fun onSuccess(t: Any?) {
                // The untyped result is serialized to JSON and reparsed as BillListBean; type and
                // isSearch are echoed so the view knows which request answered.
                mView?.getMyBillList(JSON.parseObject(JSON.toJSONString(t), BillListBean::class.java), type, isSearch)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
