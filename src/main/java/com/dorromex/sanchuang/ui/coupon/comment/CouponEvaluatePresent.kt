/*
 * Posts type, user_id and p to the getEvaluateList2 endpoint and passes the result or the failure
 * to the attached view.
 */
package com.dorromex.sanchuang.ui.coupon.comment

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean

class CouponEvaluatePresent : CouponEvaluateContract.Present() {
    override fun getEvaluateList(type: Int, user_id: String, p: Int) {
        Net.post(
                mContext,
                UrlUtils().getEvaluateList2,
                mutableMapOf("type" to type, "user_id" to user_id, "p" to p),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The untyped payload is re-serialized to JSON and parsed as an
                        // EvaluateBean array, which gives the view a typed list.
                        mView?.getEvaluateList(JSON.parseArray(JSON.toJSONString(t), EvaluateBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        // Lets the fragment stop its spinners and undo a load-more page increment.
                        mView?.onError()
                    }
                })
    }
}
