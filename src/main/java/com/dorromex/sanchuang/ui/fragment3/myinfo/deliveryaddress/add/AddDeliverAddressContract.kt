/*
 * Declares the view and presenter pair for the add and edit delivery address screen: the activity
 * implements View and the presenter extends Present, then calls back into the view when a request
 * finishes.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.add

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressBean

/**
 * 添加收货地址
 */
class AddDeliverAddressContract {
    interface View: BaseView {
        /**
         * Called after a successful add or edit.
         */
        fun addUserAddress()

        fun addressDetail(deliverAddressBean: DeliverAddressBean?)
    }

    abstract class Present : BasePresent<View>() {

        /**
         * Region fields come as id and name pairs for province, city and district, in that order.
         */
        abstract fun addUserAddress(consignee: String, phone: String, province_id: String, province: String, city_id: String, city: String, district_id: String, district: String, address: String, is_default: Int)
        abstract fun addressDetail(address_id: String)

        /**
         * Takes the same fields as addUserAddress, plus the id of the address being changed.
         */
        abstract fun editUserAddress(address_id:String,consignee: String, phone: String, province_id: String, province: String, city_id: String, city: String, district_id: String, district: String, address: String, is_default: Int)

    }
}
