/*
 * Issues four POST requests with empty parameter maps and turns each reply into its bean. The
 * payload is first written to JSON text with fastjson, then parsed with Gson or fastjson. myInfo
 * and MyNotice first check that the application holds a token; without one they send nothing, so
 * the view gets no callback at all. The other two requests always send. Any failure only calls the
 * view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.vip.buy.identityPriceBean
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.main.UserBean

class Index3Present : Index3Contract.Present() {

    //调取我的信息
    override fun myInfo() {
        if (MyApplication.getInstance().hasToken()) {
            Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // Gson parses the text that fastjson produced. A payload that serializes to
                    // "null" makes fromJson return null, which the nullable myInfo parameter
                    // accepts.
                    val userBean = Gson().fromJson(JSON.toJSONString(t), UserBean::class.java)
                    mView?.myInfo(userBean)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }

    //调取身份价格接口

    override fun identityPrice() {
        Net.post(mContext, UrlUtils().identityPrice, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val bean = Gson().fromJson(JSON.toJSONString(t), identityPriceBean::class.java)
                mView?.identityPrice(bean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    //调取我的概况

    override fun detailSelfMedia() {
        Net.post(mContext, UrlUtils().detailSelfMedia, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val weMediaBean = Gson().fromJson(JSON.toJSONString(t), WeMediaBean::class.java)
                mView?.detailSelfMedia(weMediaBean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    //调取我的消息
    override fun MyNotice() {
        // Same token guard as myInfo: with no token, notices are never requested and neither
        // MyNotice nor onError reaches the view.
        if (MyApplication.getInstance().hasToken()) {
            Net.post(mContext, UrlUtils().MyNotice, mapOf(), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // This request uses fastjson for both serializing and parsing, while the other
                    // three parse with Gson.
                    var parseObject:MyNoticeBean = JSON.parseObject(JSON.toJSONString(t), MyNoticeBean::class.java)
                    mView?.MyNotice(parseObject)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }
}
