/*
 * Links the search presenter, which takes a key, a type and a page number, to the view callback
 * that receives the parsed shop list or null.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.search

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild.FocusChildBean

class SearchContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getList(key: String, type: Int, p: Int)
    }

    interface View : BaseView {
        fun getList(mutableList: MutableList<FocusChildBean>?)
    }
}
