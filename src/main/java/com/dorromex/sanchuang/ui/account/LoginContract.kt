/*
 * Defines the login screen's presenter–view contract. The presenter takes phone, password,
 * SMS-code and third-party open_id requests, and reports back through View callbacks: code sent,
 * login succeeded, or the profile-completion and phone-binding branches.
 */
package com.dorromex.sanchuang.ui.account

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean

class LoginContract {

    interface View : BaseView {
        fun send_code()
        fun otherStatus2(status: Int, token: String)

        /**登陆成功**/
        fun UserInformation(userBean: UserBean?)
        /**
         * Receives the open_id that needs a phone bound to it.
         */
        fun bind_phone(status: Int, open_id: String)
        fun otherStatus3(status: Int, token: String)
        fun dialogShow()
        fun dialogDismiss()
    }


    abstract class Present : BasePresent<View>() {

        /**获取验证码**/
        abstract fun send_code(user_phone: String, type: Int)

        /**登录**/
        abstract fun UserLogin(user_phone: String, password: String, type: Int, code: String)
        /**第三方登录**/
        abstract fun loginThirdParty(open_id: String, type: Int)
    }
}
