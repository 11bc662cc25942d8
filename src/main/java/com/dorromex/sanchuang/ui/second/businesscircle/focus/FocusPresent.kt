/*
 * Fetches the industry list with no request parameters and hands it to the attached view, or tells
 * the view of the error.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean

class FocusPresent : FocusContract.Present() {
    /**
     * 行业列表
     */
    override fun IndustryList() {
        Net.post(mContext, UrlUtils().IndustryList, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // t arrives untyped, so it is written back to JSON and parsed as a list of
                // IndustrysBean; mView is null-checked in case the view has detached.
                mView?.IndustryList(JSON.parseArray(JSON.toJSONString(t), IndustrysBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
