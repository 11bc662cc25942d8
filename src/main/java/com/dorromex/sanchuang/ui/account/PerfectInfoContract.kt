/*
 * Declares the contract between the profile-completion screen and its presenter. The presenter
 * sends an SMS code, saves the profile and loads the user's info. The view is called back after
 * each request with its result.
 */
package com.dorromex.sanchuang.ui.account

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean

class PerfectInfoContract {
    /**
     * Every request takes the token or phone as plain strings; sex is an index and age a string.
     */
    abstract class Present : BasePresent<View>() {
        //发送验证码
        abstract fun send_code(user_phone: String, type: Int)

        //完善信息
        abstract fun UserInformation(token: String, user_nick_name: String, user_sex: Int,
                                     user_age: String, province: String, city: String, area: String,
                                     invite_code: String, type: String, phone: String, code: String)

        abstract fun myInfo(token: String)
    }

    /**
     * Each callback matches one presenter request of the same name.
     */
    interface View : BaseView {
        fun send_code()

        fun UserInformation(token: String, userBean: UserBean?)

        fun myInfo(userBean: UserBean?)
    }
}
