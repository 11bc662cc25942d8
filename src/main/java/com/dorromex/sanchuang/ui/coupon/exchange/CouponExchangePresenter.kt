/*
 * Sends a coupon exchange request and tells the attached view about success or failure without
 * reading the response body.
 */
package com.dorromex.sanchuang.ui.coupon.exchange

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class CouponExchangePresenter : CouponExchangeContract.Presenter() {
    override fun couponReceive(couponId: String, num: String,pwd:String) {
        val params = mutableMapOf<String, String>()
        params["coupon_id"] = couponId
        params["num"] = num
        // The quantity stays the string the screen passed in, not a number.
        params["user_pay_pwd"] = pwd
        Net.post(mContext, UrlUtils().couponReceive, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.couponReceive()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
