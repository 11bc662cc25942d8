/*
 * Sends one POST per payment method to its UrlUtils endpoint with the amount, task id and task
 * type, then routes the server result to the view. WeChat replies become WxPayInfo, Alipay replies
 * are passed on as a string, and balance success carries no data. Failures call the view's
 * onError; mView is null-checked, so a detached view simply drops the reply.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PostTaskPayPresent : PostTaskPayContract.Present() {
    override fun doPay(order_amount: String, type: Int, task_id: String, task_type: String) {
        Net.post(mContext, UrlUtils().doPay, mapOf(
                "order_amount" to order_amount,
                "type" to type,
                "task_id" to task_id,
                "task_type" to task_type
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The reply is written to JSON with fastjson and read back with Gson, so its field
                // names must match WxPayInfo for values to land.
                val info = Gson().fromJson(JSON.toJSONString(t), WxPayInfo::class.java)
                mView?.doPay(info)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun doAliPay(order_amount: String, type: Int, task_id: String, task_type: String) {
        Net.post(mContext, UrlUtils().doAliPay, mapOf(
                "order_amount" to order_amount,
                "type" to type,
                "task_id" to task_id,
                "task_type" to task_type
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Kotlin's toString on a null reply yields the text "null", which would be passed
                // on as the order string.
                mView?.doAliPay(t.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun doAccountPay(order_amount: String, task_id: String, task_type: String, user_pay_pwd: String) {
        // Unlike the other two calls, no type is sent; the pay password from the dialog goes in
        // its place.
        Net.post(mContext, UrlUtils().doAccountPay, mapOf(
                "order_amount" to order_amount,
                "user_pay_pwd" to user_pay_pwd,
                "task_id" to task_id,
                "task_type" to task_type
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.doAccountPay()
            }

            // Server messages for this request are toasted after the base handling runs.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })

    }
}
