/*
 * Pairs an empty View contract with an abstract presenter bound to that View, adding nothing.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AdManageContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<AdManageContract.View>() {

    }
}
