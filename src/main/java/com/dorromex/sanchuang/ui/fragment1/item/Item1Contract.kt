/*
 * Declares the task-list contract: the presenter requests question tasks by industry id, p, and
 * lng and lat, which may be null. The view receives a list that may also be null.
 */
package com.dorromex.sanchuang.ui.fragment1.item

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class Item1Contract {
    interface View : BaseView {
        fun getQuestionTaskList(mutableList: MutableList<Item1Bean>?)
    }

    abstract class Present : BasePresent<Item1Contract.View>() {
        abstract fun getQuestionTaskList(industry_id: String, p: Int, lng: String?, lat: String?)
    }
}
