/*
 * Declares the view callbacks and presenter requests for the brand-entering screen. The presenter
 * asks for the other-platform list by industry id and search text, and for the industry list. The
 * view receives each result as a possibly null list.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class EnteringBrandContract {

    interface View : BaseView {
        fun OtherPlatformList(mutableList: MutableList<OtherPlatformBean>?)
        fun IndustryList(mutableList: MutableList<IndustrysBean>?)
    }


    abstract class Present : BasePresent<View>() {
        abstract fun OtherPlatformList(industry_id: String, search: String)
        abstract fun IndustryList()
    }
}
