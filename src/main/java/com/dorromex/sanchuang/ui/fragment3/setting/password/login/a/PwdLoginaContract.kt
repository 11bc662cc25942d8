/*
 * Pairs a view that receives the password-setting status with a presenter that submits the
 * password and its confirmation.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.a

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PwdLoginaContract {
    interface View : BaseView {
        fun SetPwd(status: Int)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun SetPwd(password: String, re_password: String)
    }
}
