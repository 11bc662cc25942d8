/*
 * Defines the view and presenter pair for posting or editing a shop goods item. The presenter
 * turns input and picked media into server requests and OSS uploads, and answers through the view
 * methods; onUploadStart, onUploadProgress and onUploadFinish frame one batch of uploads.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.commodity

import com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0.ShopGoodsBean
import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class CommodityContract {
    interface View : BaseView {
        /**
         * Receives one key or URL per media item, in the same order as the list given to the
         * presenter.
         */
        fun upLoadFiles(type: Int, arrayList: List<String>)
        fun shopGoodsAdd()
        fun myShopGoodsFind(bean: ShopGoodsBean)
        fun shopGoodsModify()
        fun onUploadStart()
        fun onUploadProgress(percent: String)
        fun onUploadFinish()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(type: Int, arrayList: List<LocalMedia>)
        abstract fun shopGoodsAdd(goods_name : String, goods_img : String, goods_price : String, goods_content : String, goods_link : String, goods_video : String)
        abstract fun myShopGoodsFind(id : String)
        abstract fun shopGoodsModify(goods_name : String, goods_img : String, goods_price : String, goods_content : String, goods_link : String, goods_video : String, id : String)
    }
}
