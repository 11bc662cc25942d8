/*
 * Declares the shop-list screen and its presenter: the presenter's getShopList takes the screen's
 * filters and a page number, and the view's getShopList receives that page.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class FocusChildContract {
    interface View : BaseView {
        /**
         * Receives one page of shops, which may be null.
         */
        fun getShopList(mutableList: MutableList<FocusChildBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getShopList(type: Int, industry_id: String, longitude: String, latitude: String, evaluate: String, sales: String, distance: String, province: String, city: String, area: String, p: Int)
    }
}
