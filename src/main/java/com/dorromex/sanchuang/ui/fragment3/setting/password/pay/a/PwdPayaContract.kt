/*
 * Declares the view/presenter pair for payment-password setup. The presenter makes the requests
 * and calls back into the view when a code has been sent, and with the server status of the
 * set-password request.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PwdPayaContract {
    interface View : BaseView {
        /**
         * 发送验证码
         */
        fun send_code()

        /**
         * 设置密码
         */
        fun SetPaymentPwd(status: Int)
    }

    /**
     * The presenter is bound to a PwdPayaContract.View, which its callbacks reach through mView.
     */
    abstract class Present : BasePresent<PwdPayaContract.View>() {
        /**
         * 发送验证码
         */
        abstract fun send_code(user_phone: String, type: Int)

        /**
         * 设置密码
         */
        abstract fun SetPaymentPwd(pay_password: String, user_phone: String, code: String)

    }
}
