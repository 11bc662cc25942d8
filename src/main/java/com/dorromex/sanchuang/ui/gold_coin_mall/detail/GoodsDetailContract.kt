/*
 * Pairs a view that receives one parsed GoodsDetailBean with an abstract presenter that loads it
 * by goods id.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class GoodsDetailContract {
    interface View : BaseView {
        fun setupGoodsDetail(goodsDetailBean: GoodsDetailBean)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getGoodsDetail(goodsId:String)
    }
}
