/*
 * Pairs a presenter whose thawDeposit sends the thaw request with a view whose thawDeposit reacts
 * to its success.
 */
package com.dorromex.sanchuang.ui.fragmentplus.instructions

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class InstructionsContract {
    abstract class Present : BasePresent<View>() {
        abstract fun thawDeposit()
    }

    public interface View : BaseView {
        fun thawDeposit()
    }
}
