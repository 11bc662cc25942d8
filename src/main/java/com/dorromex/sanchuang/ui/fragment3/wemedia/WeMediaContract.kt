/*
 * An empty view and presenter pair for the WeMedia screen.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class WeMediaContract {
    interface View : BaseView

    abstract class Present : BasePresent<View>()
}
