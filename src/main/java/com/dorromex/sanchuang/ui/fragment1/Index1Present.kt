/*
 * Fetches carousel banners and the industry list for the home tab. Each untyped response is turned
 * into a typed list before it is handed to the view.
 */
package com.dorromex.sanchuang.ui.fragment1

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean

class Index1Present : Index1Contract.Present() {
    /**
     * 轮播图
     */
    override fun indexCarousel(show_position: Int) {
        // The position is posted as an Int in a read-only map, where the other presenters use
        // LinkedHashMap<String, String>.
        val tempMap = mapOf("show_position" to show_position)
        Net.post(mContext, UrlUtils().indexCarousel, tempMap, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The result is turned into JSON text and back so that fastjson can build
                // BannerBean instances from it.
                mView?.indexCarousel(JSON.parseArray(JSON.toJSONString(t), BannerBean::class.java))
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * 行业列表
     */
    override fun IndustryList() {
        // No parameters are needed, so an empty map is posted; failures here reach the view's
        // onError, unlike carousel failures.
        Net.post(mContext, UrlUtils().IndustryList, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.IndustryList(JSON.parseArray(JSON.toJSONString(t), IndustrysBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })

    }

}
