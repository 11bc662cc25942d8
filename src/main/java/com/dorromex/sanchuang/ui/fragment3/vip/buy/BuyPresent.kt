/*
 * Sends the requests for membership purchase, user info, identity prices, WeChat and Alipay orders
 * and agent applications through Net.post, and hands each result to the view. Object responses are
 * turned back into JSON text with fastjson and then parsed by Gson into the bean the view expects.
 * Every network failure calls mView.onError(). Because mView is nullable, a result that arrives
 * after the view is gone is silently dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.buy

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class BuyPresent: BuyContract.Present() {
    /**
     * The payment password is sent together with the purchase. On success the view is only
     * notified, and the response body is ignored.
     */
    override fun buyIdentity(continuity: Int,identity: String, user_pay_pwd: String) {
        Net.post(mContext, UrlUtils().buyIdentity, mapOf(
                "continuity" to continuity,
                "identity" to identity,
                "user_pay_pwd" to user_pay_pwd
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.buyIdentity()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                // The base handling runs first, and then the server's message is shown to the user
                // as a toast.
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun myInfo() {
        // Without a token no request is sent at all, so the view gets neither myInfo nor onError.
        if (!MyApplication.getInstance().hasToken()) {
            return
        }
        Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // t arrives as a generic parsed object, so it is serialized back to JSON text so
                // that Gson can map it onto UserBean's fields.
                val userBean = Gson().fromJson(JSON.toJSONString(t), UserBean::class.java)
                mView?.myInfo(userBean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun identityPrice() {
        Net.post(mContext, UrlUtils().identityPrice, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val bean = Gson().fromJson(JSON.toJSONString(t), identityPriceBean::class.java)
                mView?.identityPrice(bean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun doPay(type: Int?, continuity: Int?, identity: String?) {
        // Only the parameters that are present are sent: null type or continuity is left out, and
        // identity is left out when it is null or empty, so doPay(1, null, "") posts just type=1.
        val maps = mutableMapOf<String, Any>()
        if (type != null) {
            maps["type"] = type
        }
        if (continuity != null) {
            maps["continuity"] = continuity
        }
        if (identity != null && identity.isNotEmpty()) {
            maps["identity"] = identity
        }
        Net.post(mContext, UrlUtils().doPay, maps, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The order response is parsed into WxPayInfo for the view to start the WeChat
                // payment.
                val info = Gson().fromJson(JSON.toJSONString(t), WxPayInfo::class.java)
                mView?.doPay(info)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun doAliPay(type: Int?, continuity: Int?, identity: String?) {
        val maps = mutableMapOf<String, Any>()
        if (type != null) {
            maps["type"] = type
        }
        if (continuity != null) {
            maps["continuity"] = continuity
        }
        if (identity != null && identity.isNotEmpty()) {
            maps["identity"] = identity
        }
        Net.post(mContext, UrlUtils().doAliPay, maps, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The Alipay order comes back as a plain string and is passed on as it is. A null
                // response becomes the text "null", because Kotlin's toString on a null Any?
                // returns "null".
                mView?.doAliPay(t.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun applyDelegate() {
        // The agent application sends no parameters, and its success callback carries no data to
        // the view.
        Net.post(mContext, UrlUtils().applyDelegate, mapOf(), object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.applyDelegate()
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
