/*
 * Declares the view callbacks and presenter requests for a shop's goods list: loading the list,
 * taking an item on or off sale, and deleting one.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class StoreManage0ChildContract {
    interface View : BaseView {
        //商家商品列表
        fun myShopGoodsList(mutableList: MutableList<ShopGoodsBean>?)

        //上下架商品
        fun shopGoodsOperation()

        //商家商品删除
        fun myShopGoodsDel(position: Int)
    }

    /**
     * Each request has a matching View callback of the same name; myShopGoodsDel carries position
     * through so the view knows which row the deletion was for.
     */
    abstract class Present : BasePresent<View>() {
        //商家商品列表
        abstract fun myShopGoodsList(type: Int, p: Int)

        //上下架商品
        abstract fun shopGoodsOperation(type: Int, id: String)

        //商家商品删除
        abstract fun myShopGoodsDel(id: String, position: Int)
    }
}
