/*
 * Contract for a screen where the presenter's myInfo() loads the user and hands the view a
 * nullable UserBean.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean

class NameVerifyContract {

    interface View : BaseView {

        fun myInfo(userBean: UserBean?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun myInfo()
    }
}
