/*
 * Declares the password-reset contract. The presenter sends an SMS code and submits the reset
 * form, then reports each success back through the matching view callback.
 */
package com.dorromex.sanchuang.ui.account

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ForgetPassContract {

    interface View : BaseView {
        fun send_code()//验证码发送成功

        fun UserFogot()//密码重置成功

    }

    /**
     * Bound to View through BasePresent's type parameter, so the presenter's mView is a
     * ForgetPassContract.View.
     */
    abstract class Present : BasePresent<ForgetPassContract.View>() {
        //发送短信验证码
        abstract fun send_code(user_phone:String,type:Int)

        //忘记密码
        abstract fun UserFogot(
            user_name: String,
            idcard: String,
            old_phone: String,
            province: String,
            city: String,
            area: String,
            new_phone: String,
            code: String
        )

    }
}
