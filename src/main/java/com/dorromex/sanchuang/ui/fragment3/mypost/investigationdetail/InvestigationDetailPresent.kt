/*
 * Fetches one survey's statistics by id and page number, and asks the server to export a survey,
 * handing each result to the attached view. Inside each mView?.apply block, getList, surveyExport
 * and onError resolve to the view's methods of those names, not to this presenter's. When mView is
 * null the result is dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigationdetail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class InvestigationDetailPresent :InvestigationDetailContract.Present(){
    override fun getList(id: String, p: Int) {
        val params = mutableMapOf<String,Any>()
        params["id"] = id
        params["p"] = p
        Net.post(mContext, UrlUtils().surveyStatistics, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    if (t!=null){
                        // The untyped response is written back to a JSON string and parsed again
                        // so it can be read as an InvestigationDetailBean.
                        getList(JSON.parseObject(JSON.toJSONString(t),InvestigationDetailBean::class.java))
                    }else{
                        getList(null)
                    }
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }

    override fun surveyExport(id: String) {
        val params = mutableMapOf<String,Any>()
        params["id"] = id
        Net.post(mContext,UrlUtils().surveyExport,params,object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    // A null response reaches the view as null; any other value arrives as its
                    // toString text.
                    surveyExport(t?.toString())
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }
}
