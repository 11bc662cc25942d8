/*
 * Posts the search key, page and type, with the stored longitude and latitude, to the shop-list
 * endpoint, and passes the parsed result to the view.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.search

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild.FocusChildBean
import com.dorromex.sanchuang.util.PreferencesUtils

class SearchPresent : SearchContract.Present() {

    override fun getList(key: String, type: Int, p: Int) {
        // If no coordinates are stored, longitude and latitude are sent as empty strings.
        Net.post(mContext, UrlUtils().getShopList, mapOf(
                "key" to key,
                "p" to p,
                "type" to type,
                "longitude" to PreferencesUtils.getString(mContext, "longitude", ""),
                "latitude" to PreferencesUtils.getString(mContext, "latitude", "")
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // t is turned back into JSON text so that fastjson can map it to a FocusChildBean
                // list.
                mView?.getList(JSON.parseArray(JSON.toJSONString(t), FocusChildBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                // The activity's onError steps back any page that was advanced for this request.
                mView?.onError()
            }
        })
    }
}
