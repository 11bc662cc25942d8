/*
 * Fetches one page of a user's evaluations by posting user_id and page number p, and forwards
 * failures to the view's onError.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.evaluate

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean

class EvaluatePresent : EvaluateContract.Present() {

    override fun getList(user_id: String, p: Int) {

        Net.post(mContext, UrlUtils().evaluateList, mapOf(
                "user_id" to user_id,
                "p" to p
        ), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {

                mView?.onError()

            }

            override fun onSuccess(t: Any?) {

                // fastjson serializes the untyped response to a string and parses it back as a
                // list of EvaluateBean, which the view then receives.
                mView?.getList(JSON.parseArray(JSON.toJSONString(t), EvaluateBean::class.java))

            }
        })

    }

}
