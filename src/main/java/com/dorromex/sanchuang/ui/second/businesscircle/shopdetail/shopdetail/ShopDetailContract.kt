package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.shopdetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailBean

/**
 * Pairs a view that receives a possibly null ShopDetailBean with a presenter that loads that
 * detail for a shop id.
 */
class ShopDetailContract {
    interface View:BaseView{
        fun getShopDetail(shopDetailBean: ShopDetailBean?)
    }
    abstract class Present:BasePresent<View>(){
        abstract fun getShopDetail(id:String)
    }
}
