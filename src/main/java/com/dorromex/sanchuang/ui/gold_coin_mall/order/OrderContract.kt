/*
 * Declares the view callbacks and presenter requests shared by both order fragments, each with an
 * empty default body so implementers override only what they use.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class OrderContract{
    interface View: BaseView {
        fun getOrderList(list: MutableList<OrderBean>){}
        fun delOrder(orderId:String){}
        fun delOrderAll(){}
    }
    abstract class Presenter : BasePresent<View>(){
        open fun getOrderList(p:Int,type:Int){}
        open fun delOrder(orderId:String){}
        open fun delOrderAll(type: Int){}
    }
}
