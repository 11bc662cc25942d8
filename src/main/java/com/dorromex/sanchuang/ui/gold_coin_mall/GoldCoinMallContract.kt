/*
 * Pairs the mall view, which receives a page of goods, with a presenter that fetches page p.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class GoldCoinMallContract {
    interface View:BaseView{
        fun setupGoodsList(list:List<GoodsBean>)
    }
    abstract class Present:BasePresent<View>(){
        abstract fun getGoodsList(p:Int)
    }
}
