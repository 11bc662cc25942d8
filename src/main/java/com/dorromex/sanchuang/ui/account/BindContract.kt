/*
 * Pairs the bind-phone screen with its presenter. The presenter takes bind and send-code requests,
 * and the view gets callbacks for the dialog, a sent code, a logged-in user, or a status with a
 * token.
 */
package com.dorromex.sanchuang.ui.account

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean

class BindContract {
    interface View : BaseView {
        fun bind_phone()
        fun send_code()
        fun dialogShow()
        fun dialogDismiss()
        fun UserInformation(userBean: UserBean?)
        fun otherStatus3(status: Int, token: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun bind_phone(phone: String,code: String,open_id: String,type : Int)
        abstract fun send_code(user_phone: String,type: Int)
    }
}
