/*
 * Sends the fragment's requests through Net.post and hands the results back to the attached view.
 * Each success payload is serialized with fastjson and parsed again into a list of IndustrysBean
 * or OtherPlatformBean. Every failure goes to the view's onError. mView is nullable, so a callback
 * that arrives when no view is set does nothing.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class EnteringBrandPresent :EnteringBrandContract.Present() {


    override fun IndustryList() {
        Net.post(mContext, UrlUtils().couponIndustryList, mapOf(),object : Net.Callback(mContext,false){
            override fun onSuccess(any: Any?) {
                mView?.IndustryList(JSON.parseArray(JSON.toJSONString(any),IndustrysBean::class.java))
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun OtherPlatformList(industry_id: String,search: String) {
        val map : MutableMap<String,String> = mutableMapOf()
        // Empty strings are left out of the map, so no filter is sent for them. The fragment's
        // default "0" is not empty, so it is still sent.
        if (industry_id.isNotEmpty())map["industry_id"]=industry_id
        if (search.isNotEmpty())map["search"]=search
        Net.post(mContext, UrlUtils().OtherPlatformList, map,object : Net.Callback(mContext,false){
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
            override fun onSuccess(any: Any?) {
                mView?.OtherPlatformList(JSON.parseArray(JSON.toJSONString(any),OtherPlatformBean::class.java))
            }
        })
    }


}
