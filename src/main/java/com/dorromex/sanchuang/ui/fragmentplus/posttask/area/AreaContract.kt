/*
 * Pairs the area screen's view interface with its presenter base; neither adds members.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.area

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AreaContract {

    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
