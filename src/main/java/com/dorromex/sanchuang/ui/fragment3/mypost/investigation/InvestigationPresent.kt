/*
 * Sends the investigation list and survey export requests through Net.post and hands each outcome
 * to the attached view. getList posts the id and page, turns the untyped response back into JSON
 * and parses it as a list of InvestigationBean, or passes null when the response is null.
 * surveyExport passes the response as a string, and every failure goes to the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigation

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class InvestigationPresent : InvestigationContract.Present() {
    override fun getList(id: String, p: Int) {
        Net.post(mContext, UrlUtils().taskDetails, mutableMapOf("id" to id, "p" to p),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        mView?.getList(if (t != null) JSON.parseArray(JSON.toJSONString(t), InvestigationBean::class.java) else null)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                }
        )
    }

    override fun surveyExport(id: String) {
        Net.post(mContext, UrlUtils().surveyExport, mutableMapOf("id" to id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.surveyExport(t?.toString())
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                }
        )
    }
}
