/*
 * Fetches one page of a shop's coupons by posting user_id and page number p, and reports failures
 * to the view through onError.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.coupon

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson

class CouponPresent : CouponContract.Present() {

    override fun getList(user_id: String, p: Int) {

        Net.post(mContext, UrlUtils().getCouponLists, mapOf(
                "user_id" to user_id,
                "p" to p
        ), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {

                mView?.onError()
            }

            override fun onSuccess(t: Any?) {

                // The untyped response is re-encoded to JSON and parsed by Gson into a
                // ShopCouponBean; a null response passes null to the view.
                mView?.getList(t?.toJson()?.let { GsonUtils.INSTANCE.fromJson(it, ShopCouponBean::class.java) })
            }
        })

    }

}
