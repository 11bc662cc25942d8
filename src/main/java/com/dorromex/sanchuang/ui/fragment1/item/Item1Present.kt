/*
 * Builds the task-list request from the industry id, the page, an optional position and the
 * province, city and district saved in preferences. It then posts the request and hands the parsed
 * Item1Bean list to the view, or calls the view's onError on failure.
 */
package com.dorromex.sanchuang.ui.fragment1.item

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.PreferencesUtils

class Item1Present : Item1Contract.Present() {
    override fun getQuestionTaskList(industry_id: String,p:Int,lng:String?,lat:String?) {

        val hashMap = linkedMapOf<String, Any>(
                "industry_id" to industry_id,
                "p" to p
        )
        if(!lng.isNullOrEmpty()){
            hashMap["lng"] = lng
        }
        if(!lat.isNullOrEmpty()){
            hashMap["lat"] = lat
        }
        // The three location values are always sent and default to empty strings. The preference
        // key "district" is sent as "area".
        val province = PreferencesUtils.getString(mContext, "province", "")
        hashMap["province"] = province
        val city = PreferencesUtils.getString(mContext, "city", "")
        hashMap["city"] = city
        val area = PreferencesUtils.getString(mContext, "district", "")
        hashMap["area"] = area


        Net.post(mContext, UrlUtils().getQuestionTaskList, hashMap, object : Net.Callback(mContext, isShow = false) {

            override fun onSuccess(t: Any?) {
                // The untyped result is turned back into JSON and then parsed as a list of
                // Item1Bean. A detached view (null mView) gets nothing.
                mView?.getQuestionTaskList(JSON.parseArray<Item1Bean>(JSON.toJSONString(t), Item1Bean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
