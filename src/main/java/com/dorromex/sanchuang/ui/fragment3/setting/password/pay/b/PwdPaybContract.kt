/*
 * Declares the view callbacks and presenter operations for sending a verification code and
 * changing the transaction password; the presenter reports results back through View.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PwdPaybContract {
    interface View : BaseView {

        fun  send_code()//发送验证码是否成功

        fun updatePaymentPwd(status:Int)//修改交易密码是否成功
    }

    abstract class Present : BasePresent<View>() {
        abstract fun  send_code(user_phone:String,type:Int)
        abstract fun updatePaymentPwd( type:String,code:String?,payment_password:String?,new_pwd:String)
    }
}
