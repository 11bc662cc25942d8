/*
 * Pairs the view that receives a decoded HotTextBean with the presenter that fetches it for a
 * given p.
 */
package com.dorromex.sanchuang.ui.fragment3.hot

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

/**
 *  植入热文派单
 *
 */
class HotTextContract {
    interface View : BaseView{
        fun implantationStatistics(bean: HotTextBean)
    }
    abstract class Presenter : BasePresent<View>(){
        abstract fun implantationStatistics(p: Int)
    }
}
