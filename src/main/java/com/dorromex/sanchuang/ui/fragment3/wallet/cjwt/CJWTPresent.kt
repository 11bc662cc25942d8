/*
 * Fetches one question page by posting the page number as "p". A non-null payload is serialized
 * again and parsed into CJWTBean items, while a null payload is passed on as null, which the view
 * treats the same as an empty page.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.cjwt

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class CJWTPresent : CJWTContract.Present() {
    override fun get_question_list(p: Int) {
        Net.post(mContext, UrlUtils().get_question_list, mapOf("p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.get_question_list(if (t != null) JSON.parseArray(JSON.toJSONString(t), CJWTBean::class.java) else null)
            }

            // Failures are passed to the view's onError, which runs its page rollback.
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
