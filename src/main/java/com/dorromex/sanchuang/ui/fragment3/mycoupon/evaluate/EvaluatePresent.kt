/*
 * Sends the list and delete requests with Net.post and passes each result to the attached view. A
 * list success becomes typed beans, a delete success returns the row position, and either failure
 * calls the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class EvaluatePresent : EvaluateContract.Present() {
    override fun getEvaluateList(type: Int, user_id: String, p: Int) {
        // The form fields are business_type, user_id and the page number p.
        Net.post(mContext, UrlUtils().getEvaluateList2, mutableMapOf("business_type" to type, "user_id" to user_id, "p" to p), object :Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                // The untyped payload is written to JSON and parsed back as a list of
                // EvaluateBean.
                mView?.getEvaluateList(JSON.parseArray(JSON.toJSONString(t), EvaluateBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun evaluateDelete(id: String, position: Int) {
        Net.post(mContext, UrlUtils().evaluateDelete, mutableMapOf("id" to id), object :Net.Callback(mContext, true){
            override fun onSuccess(t: Any?) {
                mView?.evaluateDelete(position)
            }

            override fun onError(apiException: Throwable?) {
                // A failed delete reuses onError, which steps the page back only during a
                // load-more.
                mView?.onError()
            }
        })
    }
}
