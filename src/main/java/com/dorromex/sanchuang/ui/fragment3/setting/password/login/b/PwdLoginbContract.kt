/*
 * Pairs a presenter with a view for the password screens. The presenter posts a password update or
 * a verification-code request. The view is called back with the server status or a notice that the
 * code was sent.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.b

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PwdLoginbContract {
    abstract class Present : BasePresent<View>() {
        abstract fun UpdatePwd(
                type: String,
                code: String?,
                old_password: String?,
                new_password: String,
                re_password: String
        )

        abstract fun send_code(user_phone: String, type: Int)
    }

    interface View : BaseView {
        fun UpdatePwd(status: Int)
        fun send_code()
    }
}
