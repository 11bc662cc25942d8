/*
 * Implements the index presenter by posting to endpoints from UrlUtils. Each success callback
 * turns the untyped result back into JSON text, parses it into a typed bean and passes it to the
 * attached view. mView is called with ?., so results that arrive after the view is gone are
 * dropped.
 */
package com.dorromex.sanchuang.ui.fragmentplus

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.BusinessCirclesBean
import com.dorromex.sanchuang.ui.main.UserBean

class IndexPlusPresent : IndexPlusContract.Present() {
    override fun indexCarousel(show_position: Int) {
        Net.post(mContext, UrlUtils().indexCarousel, mapOf(
            "show_position" to show_position
        ), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {

            }

            override fun onSuccess(t: Any?) {
                val s = JSON.toJSONString(t)
                // fastjson parses the list here; the result is nullable and goes to the view
                // unchecked.
                val banners: MutableList<BannerBean>? =
                    JSON.parseArray(s, BannerBean::class.java)
                mView?.indexCarousel(banners)
            }


        })
    }

    override fun myInfo() {
        // Without a token no request is made, and the view receives neither myInfo nor onError.
        if (!MyApplication.getInstance().hasToken()) {
            return
        }
        Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                val s = JSON.toJSONString(t)
                // Gson maps this single object, while the carousel list above uses fastjson.
                val userBean = Gson().fromJson<UserBean>(s, UserBean::class.java)
                mView?.myInfo(userBean)
            }
        })
    }

    override fun intoShop() {
        Net.post(mContext, UrlUtils().intoShop, mapOf(), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                val json = JSON.toJSONString(t)
                // A failure is passed on as the view's generic onError, with no detail.
                val p = Gson().fromJson<BusinessCirclesBean>(json, BusinessCirclesBean::class.java)
                mView?.intoShop(p)
            }


        })
    }
}
