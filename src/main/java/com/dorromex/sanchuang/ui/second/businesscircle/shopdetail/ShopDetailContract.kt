/*
 * Declares the shop detail screen's presenter requests and the view callbacks that each one
 * reports to on success. The requests load the shop, set the message notification type, follow the
 * shop and unfollow it.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ShopDetailContract {

    abstract class Present : BasePresent<View>() {
        abstract fun getShopDetail(id: String)
        abstract fun newsShopFollow(follow_user_id: String, news_type: Int)

        //关注
        abstract fun shopFollowAdd(follow_user_id: String)

        //取消关注
        abstract fun shopFollowCancel(follow_user_id: String)
    }

    interface View : BaseView {
        fun getShopDetail(shopDetailBean: ShopDetailBean?)
        fun newsShopFollow(news_type: Int)

        fun shopFollowAdd()
        fun shopFollowCancel()
    }

}
