/*
 * Pairs a screen that receives the industry list, possibly null, with an abstract presenter whose
 * IndustryList() fetches that list.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean

class FocusContract {
    interface View : BaseView {
        fun IndustryList(mutableList: MutableList<IndustrysBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun IndustryList()
    }
}
