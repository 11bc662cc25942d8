/*
 * Requests one page of items by posting the page number under the key p to the taskSelfMedia URL.
 * On success the raw result is parsed into a list of MyWeMediaBean for the view. Failures are
 * passed to the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.mywm

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class MyWeMediaPresent : MyWeMediaContract.Present() {
    override fun taskSelfMedia(p: Int) {
        val map = mutableMapOf<String, Any>()
        map["p"] = p
        Net.post(mContext, UrlUtils().taskSelfMedia, map, object :
                Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Serializing to a JSON string and parsing it back turns whatever structure Net
                // returns into typed beans.
                mView?.taskSelfMedia(JSON.parseArray(JSON.toJSONString(t), MyWeMediaBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
