/*
 * Pairs the view callback that receives one page of MyWeMediaBean results with the presenter call
 * that requests a page by number.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.mywm

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MyWeMediaContract {
    interface View : BaseView {
        fun taskSelfMedia(mutableList: MutableList<MyWeMediaBean>?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun taskSelfMedia(p: Int)

    }

}
