/*
 * Sends the delivery-address requests through Net.post and turns the replies into calls on the
 * attached view. Each method posts a form map to a UrlUtils endpoint; success goes to the matching
 * View method and failure goes to onError. A reply arrives as an untyped object and is converted
 * by serialising it to JSON and parsing it into DeliverAddressBean. mView is reached with a safe
 * call, so a reply does nothing while mView is null.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.add

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressBean

class AddDeliverAddressPresent:AddDeliverAddressContract.Present() {
    override fun addUserAddress(consignee: String, phone: String, province_id: String, province: String, city_id: String, city: String, district_id: String, district: String, address: String, is_default: Int) {
        // The map keys are the request's field names; is_default goes in as an Int and every other
        // value as a String.
        Net.post(mContext,UrlUtils().addUserAddress, mapOf("consignee" to consignee,
                "phone" to phone,
                "province_id" to province_id,
                "province" to province,
                "city_id" to city_id,
                "city" to city,
                "district_id" to district_id,
                "district" to district,
                "address" to address,
                "is_default" to is_default
        ),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.addUserAddress()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun addressDetail(address_id: String) {
        Net.post(mContext,UrlUtils().addressDetail,
                mapOf("address_id" to address_id),
                object :Net.Callback(mContext,true){
                    override fun onSuccess(t: Any?) {
                        // t is turned back into a JSON string and parsed, so whatever object shape
                        // Net delivers becomes a DeliverAddressBean; a parse failure is not caught
                        // here.
                        mView?.addressDetail(JSON.parseObject(JSON.toJSONString(t),DeliverAddressBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                })
    }

    /**
     * Posts the same fields as addUserAddress with address_id added, to the same UrlUtils endpoint
     * that addUserAddress uses.
     */
    override fun editUserAddress(address_id:String,consignee: String, phone: String, province_id: String, province: String, city_id: String, city: String, district_id: String, district: String, address: String, is_default: Int) {
        Net.post(mContext,UrlUtils().addUserAddress,
                mapOf("address_id" to address_id,
                        "consignee" to consignee,
                "phone" to phone,
                "province_id" to province_id,
                "province" to province,
                "city_id" to city_id,
                "city" to city,
                "district_id" to district_id,
                "district" to district,
                "address" to address,
                "is_default" to is_default
        ),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                // An edit success uses the same view callback as an add, so the activity closes
                // the same way in both modes.
                mView?.addUserAddress()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
