/*
 * Posts user_id and page p to the business activities URL. On success it hands the view a parsed
 * ActiveMessageBean, and on failure it calls the view's onError.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class ActiveMessagePresent : ActiveMessageContract.Present() {

    override fun getList(user_id: String, p: Int) {
        Net.post(mContext, UrlUtils().getBusinessActivitiesList, mapOf("user_id" to user_id, "p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped result is serialized back to JSON and then parsed into
                // ActiveMessageBean to get a typed object.
                mView?.getList(JSON.parseObject(JSON.toJSONString(t), ActiveMessageBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
