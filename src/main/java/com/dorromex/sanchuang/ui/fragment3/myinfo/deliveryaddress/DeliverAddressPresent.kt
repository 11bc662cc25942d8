/*
 * Sends the address-list, set-default and delete requests through Net.post and passes each outcome
 * to the attached view. A success calls the view method of the same name, and a failure calls the
 * view's onError. mContext and mView come from BasePresent, and the ?. on mView drops the callback
 * when no view is attached.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class DeliverAddressPresent : DeliverAddressContract.Present() {
    override fun getMyAddress(p: Int) {
        // p is sent as the page parameter; the activity decides which page to ask for.
        Net.post(mContext, UrlUtils().getMyAddress,
                mapOf("p" to p),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The untyped payload is written back to JSON and parsed again, which
                        // turns it into a list of DeliverAddressBean.
                        mView?.getMyAddress(JSON.parseArray(JSON.toJSONString(t), DeliverAddressBean::class.java))

                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                })
    }

    /**
     * This success carries no data; the view reloads the whole list to show the new default.
     */
    override fun setDefaultAddr(address_id: String) {
        Net.post(mContext, UrlUtils().setDefaultAddr,
                mapOf("address_id" to address_id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.setDefaultAddr()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                })
    }

    /**
     * As with set-default, only success or failure reaches the view, and the view refreshes to
     * drop the row.
     */
    override fun delAddr(address_id: String) {
        Net.post(mContext, UrlUtils().delAddr,
                mapOf("address_id" to address_id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.delAddr()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                })
    }
}
