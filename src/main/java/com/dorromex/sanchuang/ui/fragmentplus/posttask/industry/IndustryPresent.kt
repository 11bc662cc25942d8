/*
 * Posts the keyword to the industry-list endpoint and passes the parsed result to the attached
 * view. A failed request calls the view's onError instead.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.industry

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class IndustryPresent : IndustryContract.Present() {
    override fun GetIndustryList(keyword: String) {
        val map = mutableMapOf(
            "keyword" to keyword
        )

        Net.post(mContext, UrlUtils().GetIndustryList, map, object :
                Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {

                // The success value arrives untyped, so it is written back to JSON text and parsed
                // as an IndustryBean array.
                mView?.GetIndustryList(JSON.parseArray(JSON.toJSONString(t), IndustryBean::class.java))


            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }


        })


    }
}
