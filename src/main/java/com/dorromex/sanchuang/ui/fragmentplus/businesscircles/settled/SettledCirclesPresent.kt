/*
 * Presenter for the settled-circles screen that sends six POST requests through Net and passes
 * each outcome back to the attached view. Each request builds its URL from a new UrlUtils and
 * sends either an order_no map or an empty map, with a Net.Callback built on mContext. On success,
 * the untyped response is converted to the type the matching view method expects. Every failure
 * goes to mView.onError() without the throwable. Because calls go through mView?., results are
 * dropped when no view is attached.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.settled

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.BusinessCirclesBean
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo.StoreInfoBean
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class SettledCirclesPresent : SettledCirclesContract.Present() {
    override fun circlesWxshopFee(order_no: String) {
        Net.post(mContext, UrlUtils().circlesWxshopFee, mapOf("order_no" to order_no), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Converts the untyped result in two steps: fastjson writes t back out as JSON
                // text, and Gson parses that text into WxPayInfo for the view.
                val data = Gson().fromJson(JSON.toJSONString(t), WxPayInfo::class.java)
                mView?.circlesWxshopFee(data)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun circlesAlipayshopFee(order_no: String) {
        Net.post(mContext, UrlUtils().circlesAlipayshopFee, mapOf("order_no" to order_no), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Passes the raw result on as a string; in Kotlin a null t becomes the text "null"
                // rather than throwing.
                mView?.circlesAlipayshopFee(t.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun circlesBalance(order_no: String, user_pay_pwd: String) {
        // The payment password goes in the same form map as the order number.
        Net.post(mContext, UrlUtils().circlesBalance, mapOf("order_no" to order_no, "user_pay_pwd" to user_pay_pwd), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.circlesBalance()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Keeps the base message handling, then also shows the server's msg as a long toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showLong(msg)
            }
        })
    }

    override fun firstYear() {
        Net.post(mContext, UrlUtils().firstYear, emptyMap(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.firstYear()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun circlesFeeOrder() {
        Net.post(mContext, UrlUtils().circlesFeeOrder, emptyMap(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Uses the same fastjson-then-Gson conversion, here into BusinessCirclesBean.
                val data = Gson().fromJson(JSON.toJSONString(t), BusinessCirclesBean::class.java)
                mView?.circlesFeeOrder(data)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })

    }

    override fun shopPrice() {
        Net.post(mContext, UrlUtils().shopPrice, emptyMap(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Uses the same conversion again, reusing StoreInfoBean from the store-info screen
                // for the price data.
                val data = Gson().fromJson(JSON.toJSONString(t), StoreInfoBean::class.java)
                mView?.shopPrice(data)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
