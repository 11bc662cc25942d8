/*
 * Pairs the view and presenter of the plus index screen: the presenter starts carousel, shop and
 * user info requests, and each result comes back through the view method of the same name.
 */
package com.dorromex.sanchuang.ui.fragmentplus

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.BusinessCirclesBean
import com.dorromex.sanchuang.ui.main.UserBean

class IndexPlusContract {
    interface View : BaseView {
        fun indexCarousel(banners: MutableList<BannerBean>?)
        fun intoShop(circlesBean: BusinessCirclesBean)
        fun myInfo(userBean: UserBean?)
    }

    abstract class Present : BasePresent<View>() {
        /**
         * Sent to the server as the "show_position" request parameter.
         */
        abstract fun indexCarousel(show_position: Int)
        abstract fun intoShop()
        abstract fun myInfo()
    }
}
