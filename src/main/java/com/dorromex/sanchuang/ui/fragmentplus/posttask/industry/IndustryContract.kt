/*
 * Pairs the presenter's keyword request with the view callback of the same name, which receives
 * the parsed industry list or null.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.industry

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class IndustryContract {
    abstract class Present :
            BasePresent<View>() {
        abstract fun GetIndustryList(keyword: String)



    }


    interface View : BaseView {
        fun GetIndustryList(mutableList: MutableList<IndustryBean>?)


    }
}
