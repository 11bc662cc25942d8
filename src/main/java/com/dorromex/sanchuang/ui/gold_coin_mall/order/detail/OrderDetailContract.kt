/*
 * Pairs a presenter that asks to delete or load one order by id with a view that receives each
 * request's outcome.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order.detail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class OrderDetailContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun delOrder(orderId: String)
        abstract fun getOrderDetail(orderId: String)
    }

    interface View : BaseView {
        fun delOrder()
        fun getOrderDetail(orderDetailBean: OrderDetailBean)
    }
}
