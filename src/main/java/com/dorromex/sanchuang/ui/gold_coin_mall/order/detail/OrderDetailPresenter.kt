/*
 * Sends the delete and detail requests for one order, passing the id as order_id, and reports the
 * result to the attached view. Both requests run only when the application holds a token;
 * otherwise nothing is sent and the view gets no callback.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order.detail

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson

class OrderDetailPresenter: OrderDetailContract.Presenter() {
    override fun delOrder(orderId: String) {
        if (MyApplication.getInstance().hasToken()) {
            Net.post(mContext, UrlUtils().delOrder, mapOf("order_id" to orderId), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.delOrder()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }

    override fun getOrderDetail(orderId: String) {
        if (MyApplication.getInstance().hasToken()) {
            Net.post(mContext, UrlUtils().getOrderDetail, mapOf("order_id" to orderId), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The response is turned back into JSON and read as OrderDetailBean, so keys
                    // the bean lacks are dropped and missing ones keep their defaults.
                    val toJson = t.toJson()
                    val fromJson = GsonUtils.INSTANCE.fromJson(toJson, OrderDetailBean::class.java)
                    mView?.getOrderDetail(fromJson)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }

}
