/*
 * Pairs the invite screen's view, which receives an ABonusBean, with the presenter that requests
 * it.
 */
package com.dorromex.sanchuang.ui.fragment3.invite

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class InviteContract {
    interface View: BaseView{
        fun aBonus(aBonusBean: ABonusBean)
    }
    abstract class Present : BasePresent<View>(){
        abstract fun aBonus()
    }
}
