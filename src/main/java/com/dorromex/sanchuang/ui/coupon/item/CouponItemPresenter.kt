/*
 * Builds the coupon-list request parameters, posts them through Net and hands the parsed list back
 * to the view. The fragment calls getCouponList on each refresh or load-more. Success goes to the
 * view's getCouponList and failure to its onError.
 */
package com.dorromex.sanchuang.ui.coupon.item

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class CouponItemPresenter : CouponItemContract.Presenter() {
    override fun getCouponList(longitude: String, latitude: String, distance: String, industry: String, evaluate: String, sales: String, discount: String, p: Int, platform: String, search: String, province: String, city: String, area: String) {

        // LinkedHashMap keeps the parameters in insertion order.
        val map = LinkedHashMap<String, Any>()
        map.put("longitude", longitude)
        map["latitude"] = latitude
        map["distance"] = distance
        map["industry"] = industry
        map["evaluate"] = evaluate
        map["sales"] = sales
        map["discount"] = discount
        map["p"] = p
        map["platform"] = platform
        // The four text filters are left out when empty, so a blank search sends no "search" key.
        // The other nine parameters are always sent, even when their value is "0".
        if (search.isNotEmpty()) {
            map["search"] = search
        }
        if (province.isNotEmpty()) {
            map["province"] = province
        }
        if (city.isNotEmpty()) {
            map["city"] = city
        }
        if (area.isNotEmpty()) {
            map["area"] = area
        }

        Net.post(mContext, UrlUtils().getCouponList, map, object : Net.Callback(mContext, false) {

            override fun onSuccess(t: Any?) {
                // The callback result is turned back into JSON and then parsed as a
                // List<CouponBean>, with ParameterizedTypeImpl supplying the generic element type.
                val string = t.toJson()
                val list = GsonUtils.INSTANCE.fromJson<List<CouponBean>>(string, ParameterizedTypeImpl(CouponBean::class.java))
                // The safe call means a detached view (null mView) simply receives nothing.
                mView?.getCouponList(list)
            }

            // Failures only call onError, which stops refresh and load-more.
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
