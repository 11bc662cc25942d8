/*
 * Builds the request fields for one page of tasks and posts them with Net. On success it hands the
 * parsed list to the view, and on failure it calls the view's onError. The fields go into a
 * LinkedHashMap, which keeps their insertion order.
 */
package com.dorromex.sanchuang.ui.fragment0.item

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.PreferencesUtils

import java.util.LinkedHashMap

class ItemPresent : ItemContract.Present(){
    override fun TranspondTask(industry_id: String, platform_id: String, p: Int, lng: String?, lat: String?) {
        val map = LinkedHashMap<String,Any>()
        map["industry_id"] = industry_id
        // When the caller passes the fragment's default list unchanged, an empty platform_id is
        // sent. Any other string, such as one read from switch_platform, is sent as given.
        if (platform_id == "[\"1\",\"2\",\"3\",\"4\",\"5\"]"){
            map["platform_id"] = ""
        }else{
            map["platform_id"] = platform_id
        }
        map["p"] = p
        // Coordinates are added only when non-null and non-empty, so a null or "" longitude leaves
        // the lng key out entirely.
        if (!lng.isNullOrEmpty()){
            map["lng"] = lng!!
        }
        if (!lat.isNullOrEmpty()){
            map["lat"] = lat!!
        }
        var province = PreferencesUtils.getString(getMContext(),"province","")
        map["province"] = province
        var city = PreferencesUtils.getString(getMContext(),"city","")
        map["city"] = city
        var district = PreferencesUtils.getString(getMContext(),"district","")
        // The stored district is sent under the key area, and any missing preference is sent as an
        // empty string.
        map["area"] = district


        Net.post(getMContext(), UrlUtils().TranspondTask,map,object : Net.Callback(getMContext(),false){
            override fun onSuccess(t: Any?) {
                // The response object is serialised back to JSON with fastjson and parsed as a
                // list of ItemBean, whatever object Net passes in.
                mView?.TranspondTask(JSON.parseArray(JSON.toJSONString(t),ItemBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
