/*
 * Pairs the demo screen's view callback with its abstract presenter request; Present is bound to
 * View through BasePresent's type parameter.
 */
package com.dorromex.sanchuang.ui.demo

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class DemoContract{

    interface View:BaseView {
        fun indexGoods1(mutableList: MutableList<DemoBean>)
    }

    abstract class Present:BasePresent<View>() {
        abstract fun indexGoods1(type:Int)
    }
}
