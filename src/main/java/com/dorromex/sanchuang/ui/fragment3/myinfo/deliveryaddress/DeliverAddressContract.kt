/*
 * Pairs the address screen's view callbacks with the presenter requests behind them: each
 * presenter call ends in the view method of the same name on success, or in the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class DeliverAddressContract {
    interface View : BaseView {
        fun getMyAddress(mutableList: MutableList<DeliverAddressBean>?)
        fun setDefaultAddr()
        fun delAddr()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMyAddress(p: Int)
        abstract fun setDefaultAddr(address_id: String)
        abstract fun delAddr(address_id: String)
    }
}
