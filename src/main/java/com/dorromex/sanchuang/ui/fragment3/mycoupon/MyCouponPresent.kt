/*
 * Sends coupon requests through Net.post and passes each outcome to the attached view. The user
 * coupon list is turned back into JSON text and parsed by fastjson into CouponBean items. The
 * general coupon list is parsed by Gson into the other CouponBean class. Deleting keeps the list
 * position only in the callback, so the view can remove that row on success. Each failure is
 * reported through the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class MyCouponPresent : MyCouponContract.Present() {
    @SuppressLint("CheckResult")
    override fun getUserCouponList(type: Int, p: Int) {
        // Both type and page number go to the server as form parameters.
        Net.post(mContext, UrlUtils().getUserCouponList, mutableMapOf("type" to type, "p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped response is written back to a JSON string so fastjson can read it as
                // a list of CouponBean.
                mView?.getUserCouponList(JSON.parseArray(JSON.toJSONString(t), CouponBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun getCouponList(p: Int) {
        Net.post(
                mContext,
                UrlUtils().getCouponList,
                mutableMapOf(
                        "p" to p
                ),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // A parameterized type lets Gson build a list of the ui.coupon.item
                        // CouponBean, a different class from the one used above.
                        mView?.getCouponList(GsonUtils.INSTANCE.fromJson(t.toJson(), ParameterizedTypeImpl(com.dorromex.sanchuang.ui.coupon.item.CouponBean::class.java)))
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                }
        )
    }

    @SuppressLint("CheckResult")
    override fun deleteCoupon(id: String, position: Int) {
        Net.post(
                mContext,
                UrlUtils().deleteCoupon,
                mutableMapOf(
                        "id" to id
                ),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.deleteCoupon(position)
                    }

                    override fun onError(apiException: Throwable?) {
                        // A failed delete goes through onError, which steps the page counter back
                        // only during a load-more.
                        mView?.onError()
                    }

                }
        )
    }
}
