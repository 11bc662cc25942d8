/*
 * Sends the bill's id and bill_type to the bill-detail endpoint. The untyped success payload is
 * turned into a BillDetailBean and handed to the attached view. Any failure is reported only
 * through the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billdetail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class BillDetailPresent : BillDetailContract.Present() {


    override fun getMyBillDetail(id: String, bill_type: String) {

        val map= mapOf("id" to id,"bill_type" to bill_type)
        Net.post(mContext, UrlUtils().getMyBillDetail, map,object : Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {

                // The payload is serialised back to JSON and re-parsed, which converts whatever
                // map structure the network layer produced into the typed bean.
                mView?.getMyBillDetail(JSON.parseObject(JSON.toJSONString(t), BillDetailBean::class.java))

            }

            override fun onError(apiException: Throwable?) {

                mView?.onError()
            }

        })
    }




}
