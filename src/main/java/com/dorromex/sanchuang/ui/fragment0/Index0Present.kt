/*
 * Fetches carousel banners and the industry list with Net.post and passes the parsed lists to the
 * attached view. Each success payload is turned back into JSON text and then parsed into typed
 * beans with fastjson.
 */
package com.dorromex.sanchuang.ui.fragment0

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean

class Index0Present : Index0Contract.Present() {
    override fun IndustryList() {
        Net.post(mContext, UrlUtils().IndustryList, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The safe call drops the result if no view is attached when the response arrives.
                mView?.IndustryList(JSON.parseArray(JSON.toJSONString(t), IndustrysBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun indexCarousel(show_position: Int) {
        // show_position is the only parameter posted, while IndustryList posts an empty map.
        Net.post(mContext, UrlUtils().indexCarousel, mapOf("show_position" to show_position), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.indexCarousel(JSON.parseArray(JSON.toJSONString(t), BannerBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

}
