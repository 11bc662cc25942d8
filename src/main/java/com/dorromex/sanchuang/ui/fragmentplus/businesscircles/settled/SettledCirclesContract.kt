/*
 * Pairs the presenter requests for joining the business circle with the view callbacks the
 * activity implements. Each Present request is answered through the View method of the same name.
 * The fee order from circlesFeeOrder supplies the order_no that the three payment requests take.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.settled

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.BusinessCirclesBean
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo.StoreInfoBean
import com.dorromex.sanchuang.util.pay.WxPayInfo

class SettledCirclesContract {

    abstract class Present : BasePresent<View>() {

        abstract fun circlesFeeOrder()
        abstract fun firstYear()
        abstract fun shopPrice()
        abstract fun circlesWxshopFee(order_no: String)
        abstract fun circlesAlipayshopFee(order_no: String)
        abstract fun circlesBalance(order_no: String, user_pay_pwd: String)

    }

    interface View : BaseView {

        fun circlesFeeOrder(bean: BusinessCirclesBean)
        fun shopPrice(bean: StoreInfoBean)
        fun circlesWxshopFee(wxPayInfo: WxPayInfo)
        fun circlesAlipayshopFee(s: String)
        fun circlesBalance()
        fun firstYear()

    }

}
