package com.dorromex.sanchuang.ui.fragment3.mycoupon.mycoupondetail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

/**
 * Posts the coupon id as "id" to the userCouponUse endpoint and converts the reply into a
 * MyCouponDetailBean for the view.
 */
class MyCouponDetailPresent : MyCouponDetailContract.Present() {
    override fun getCouponDetail(coupon_id: String) {
        var map = mutableMapOf<String, Any>("id" to coupon_id)
        Net.post(
            mContext,
            UrlUtils().userCouponUse,map,
            object : Net.Callback(mContext,true) {
                override fun onSuccess(t: Any?) {
                    // The response arrives untyped, so it is written back to a JSON string and
                    // re-parsed into the bean. If the view is gone, mView is null and nothing
                    // happens.
                    mView?.getCouponDetail(
                        JSON.parseObject(JSON.toJSONString(t), MyCouponDetailBean::class.java)
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // Only a signal is passed on; the exception itself is dropped.
                    mView?.onError()
                }
            }
        )
    }
}
