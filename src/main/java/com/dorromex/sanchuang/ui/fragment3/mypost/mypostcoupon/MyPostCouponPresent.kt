/*
 * Sends the three requests of the my-posted-coupons screen and passes each outcome to the attached
 * view: a page of coupons for a given state, taking one coupon off the shelf, and deleting one.
 * Each request goes through Net.post with a callback. On success the callback calls the matching
 * view method, and on error it calls the view's onError. Every call goes through mView?, so a
 * detached view receives nothing.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class MyPostCouponPresent : MyPostCouponContract.Present() {

    override fun businessList(coupon_state: Int,p:Int) {
        Net.post(mContext, UrlUtils().businessList, mutableMapOf("coupon_state" to coupon_state,"p" to p),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // A null payload reaches the view as null; otherwise the untyped result is
                        // turned back into JSON text and parsed as a list of MyPostCouponBean.
                        mView?.businessList(if (t != null)JSON.parseArray(JSON.toJSONString(t), MyPostCouponBean::class.java) else null)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    override fun lowerShelf(id: String,coupon_state :Int,position: Int) {
        Net.post(mContext, UrlUtils().lowerShelf, mapOf("id" to id,"coupon_state" to coupon_state,"position" to position),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // The response body is ignored; the view only learns which list position
                        // the request was made for.
                        mView?.lowerShelf(position)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    override fun couponDelete(id: String,position: Int) {
        Net.post(mContext, UrlUtils().couponDelete, mapOf("id" to id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // The position is never sent to the server; it only tells the view which
                        // row to remove.
                        mView?.couponDelete(position)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }
}
