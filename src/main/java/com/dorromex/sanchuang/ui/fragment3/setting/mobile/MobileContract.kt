/*
 * Pairs the presenter's two requests, changing the phone number and sending a verification code,
 * with the view callbacks that each request reports back to.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.mobile

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MobileContract {
    abstract class Present : BasePresent<View>() {
        abstract fun UpdatePhone(type: String, code: String?, password: String?, user_phone: String, new_code: String)
        abstract fun send_code(user_phone: String, type: Int)
    }

    interface View : BaseView {
        fun UpdatePhone(status: Int)
        fun send_code(type: Int)
    }
}
