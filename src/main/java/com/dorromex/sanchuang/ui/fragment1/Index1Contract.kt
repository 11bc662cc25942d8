/*
 * Declares the home-tab contract: the presenter requests carousel banners for a display position
 * and the industry list, and the view receives each one as a list that may be null.
 */
package com.dorromex.sanchuang.ui.fragment1

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean

class Index1Contract {
    interface View : BaseView {
        fun indexCarousel(mutableList: MutableList<BannerBean>?)
        fun IndustryList(mutableList: MutableList<IndustrysBean>?)
    }

    abstract class Present : BasePresent<Index1Contract.View>() {
        abstract fun indexCarousel(show_position: Int)
        abstract fun IndustryList()
    }
}
