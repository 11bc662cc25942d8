/*
 * Contract for news channels: the presenter's getNewsChannel starts the fetch, and the view's
 * getNewsChannel receives the channel names as strings.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class HotTextContract {
    interface View : BaseView {
        fun getNewsChannel(mutableList: MutableList<String>)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getNewsChannel()

    }
}
