/*
 * Sends the order-list, single-delete and delete-all requests for the order screens and reports
 * each outcome to the attached view: success goes to the matching view method and any failure goes
 * to onError. Two of the three requests are skipped without any callback when no token is held.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class OrderPresenter : OrderContract.Presenter() {

    /**
     * Requests page p of orders of the given type. When hasToken() is false no request is sent and
     * the view hears nothing back.
     */
    override fun getOrderList(p: Int,type:Int) {
        if (MyApplication.instance.hasToken()) {
            Net.post(mContext, UrlUtils().getOrderList, mapOf("p" to p,"type" to type), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The response arrives as an untyped value, so it is serialized back to JSON
                    // and parsed as a list of OrderBean, with ParameterizedTypeImpl carrying the
                    // element type.
                    val json = GsonUtils.INSTANCE.fromJson<MutableList<OrderBean>>(t.toJson(), ParameterizedTypeImpl(OrderBean::class.java))
                    mView?.getOrderList(json)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }

    override fun delOrder(orderId: String) {
        if (MyApplication.instance.hasToken()) {
            Net.post(mContext, UrlUtils().delOrder, mapOf("order_id" to orderId), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // Passes back the requested id, not anything from the response.
                    mView?.delOrder(orderId)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }

    override fun delOrderAll(type: Int) {
        // Unlike the two methods above, this request is sent without checking hasToken().
        Net.post(mContext, UrlUtils().del_order_list, mapOf("type" to type), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.delOrderAll()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
