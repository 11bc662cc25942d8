/*
 * Posts a coupon id to the coupon-detail endpoint and hands the parsed result, or a bare error
 * signal, to the attached view.
 */
package com.dorromex.sanchuang.ui.coupon.detail

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson

class CouponDetailPresenter : CouponDetailContract.Presenter() {
    override fun getCouponDetail(couponId: String) {
        val params = mutableMapOf<String, String>()
        params["coupon_id"] = couponId
        Net.post(mContext, UrlUtils().getCouponDetail, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The untyped result is turned back into JSON text and parsed again to get a
                // CouponDetailBean.
                mView?.getCouponDetail(GsonUtils.INSTANCE.fromJson(t.toJson(), CouponDetailBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
