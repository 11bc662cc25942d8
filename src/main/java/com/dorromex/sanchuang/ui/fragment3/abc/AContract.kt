/*
 * Pairs an empty view interface with an empty presenter base; neither adds members.
 */
package com.dorromex.sanchuang.ui.fragment3.abc

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AContract {

    interface View : BaseView {


    }

    abstract class Present : BasePresent<View>() {

    }
}
