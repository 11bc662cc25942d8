/*
 * Loads the coupon screen's two lists, other platforms and industries, by posting with an empty
 * parameter map. Each parsed list is forwarded to the view, and onError is called on failure.
 */
package com.dorromex.sanchuang.ui.coupon

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class CouponPresenter : CouponContract.Presenter() {
    override fun OtherPlatformList() {
        Net.post(
            mContext, UrlUtils().OtherPlatformList, emptyMap<String, Any>(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The response is turned into JSON by the toJson extension. GsonUtils then
                    // parses it as a List<PlatformBean>, using a ParameterizedTypeImpl built from
                    // the element class.
                    val slist: List<PlatformBean> = GsonUtils.INSTANCE.fromJson<List<PlatformBean>>(
                        t.toJson(),
                        ParameterizedTypeImpl(PlatformBean::class.java)
                    )
                    mView?.OtherPlatformList(slist)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }

        )
    }

    override fun IndustryList() {
        Net.post(
            mContext, UrlUtils().couponIndustryList, emptyMap<String, Any>(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // A null response or a null parse result becomes an empty list, so the view is
                    // never given null.
                    mView?.IndustryList(
                        if (t == null) arrayListOf<IndustrysBean>()
                        else JSON.parseArray(JSON.toJSONString(t), IndustrysBean::class.java) ?: arrayListOf<IndustrysBean>()
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }
}
