/*
 * Builds a form map from the article URL, the advertisements and the content, and posts it through
 * Net. It hands the response back to the view as a PublishArticleBean, together with the type it
 * was called with.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class ArticleDetailPresent:ArticleDetailContract.Present() {
    override fun AddImplantAdvertisment(type:Int,content_url: String, advertisment_top: String, advertisment_bottom: String, content: String) {
        val map = mutableMapOf<String, String>()
        // content_url is sent even when empty; the other three fields are added only when they
        // hold data.
        map["content_url"] = content_url

        // "[]" stands for an empty advertisement list and is not sent
        if (advertisment_top.length != 0 && advertisment_top != "[]") {
            map["advertisment_top"] = advertisment_top
        }
        if (advertisment_bottom.length != 0 && advertisment_bottom != "[]") {
            map["advertisment_bottom"] = advertisment_bottom
        }
        if (content.length != 0) {
            map["content"] = content
        }
        Net.post(mContext,UrlUtils().AddImplantAdvertisment,map, object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // Re-serializing and parsing turns the untyped result into a PublishArticleBean,
                // and type goes back unchanged; with no view attached, the result is dropped.
                mView?.AddImplantAdvertisment(JSON.parseObject(JSON.toJSONString(t), PublishArticleBean::class.java),type)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
