/*
 * Loads one shop's detail by id and delivers it to the attached view as a ShopDetailBean, or calls
 * the view's onError when the request fails. Each call makes one request.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.shopdetail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailBean

class ShopDetailPresent:ShopDetailContract.Present() {
    override fun getShopDetail(id: String) {
        Net.post(mContext,
                UrlUtils().getShopDetail,
                mapOf("id" to id),
                object : Net.Callback(mContext,false) {

                    override fun onSuccess(t: Any?) {
                        if (mView != null)
                            // The untyped response is converted back to JSON text and parsed as
                            // one ShopDetailBean object, so the view gets a typed detail.
                            mView?.getShopDetail(JSON.parseObject(JSON.toJSONString(t), ShopDetailBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        if (mView != null)
                            mView?.onError()
                    }

                }
        )
    }
}
