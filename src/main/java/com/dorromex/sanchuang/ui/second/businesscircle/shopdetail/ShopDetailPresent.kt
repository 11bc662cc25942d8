/*
 * Sends the shop detail screen's four requests through Net.post, each to its own UrlUtils
 * endpoint, and forwards the outcome to the attached view. Detail data is re-serialized and parsed
 * into a ShopDetailBean. The notification, follow and unfollow calls pass no response data on and
 * only signal success. Any failure goes to the view's onError.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class ShopDetailPresent : ShopDetailContract.Present() {

    override fun getShopDetail(id: String) {
        Net.post(
                mContext, UrlUtils().getShopDetail, mapOf(
                "id" to id
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Turning t back into JSON text lets fastjson map whatever structure Net returned
                // onto ShopDetailBean.
                mView?.getShopDetail(JSON.parseObject(JSON.toJSONString(t), ShopDetailBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        }
        )
    }

    override fun newsShopFollow(follow_user_id: String, news_type: Int) {
        Net.post(
                mContext,
                UrlUtils().newsShopFollow, mapOf(
                "follow_user_id" to follow_user_id,
                "news_type" to news_type
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The view receives the news_type that was requested, not a value read from the
                // response.
                mView?.newsShopFollow(news_type)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun shopFollowAdd(follow_user_id: String) {
        Net.post(
                mContext,
                UrlUtils().shopFollowAdd, mapOf(
                "follow_user_id" to follow_user_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // On success the view is only told that the follow went through, and the request's
                // user id is not passed back.
                mView?.shopFollowAdd()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun shopFollowCancel(follow_user_id: String) {
        Net.post(
                mContext,
                UrlUtils().shopFollowCancel, mapOf(
                "follow_user_id" to follow_user_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.shopFollowCancel()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
