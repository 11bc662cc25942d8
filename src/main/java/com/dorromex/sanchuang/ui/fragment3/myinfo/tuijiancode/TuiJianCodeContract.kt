/*
 * Pairs the view callback that receives the parsed card list with the presenter call that requests
 * it.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class TuiJianCodeContract {
    interface View: BaseView {
        fun recommend(mutableList: MutableList<TuiJianCodeBean>?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun recommend()
    }
}
