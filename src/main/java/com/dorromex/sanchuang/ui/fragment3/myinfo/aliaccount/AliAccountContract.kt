/*
 * Declares the screen's callbacks and the presenter's requests. Each Present request, on success,
 * answers through the View method of the same name.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.aliaccount

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AliAccountContract {
    interface View : BaseView {
        fun send_code()
        /**
         * Receives the account string that was submitted.
         */
        fun bind_account(account: String)
    }

    abstract class Present : BasePresent<AliAccountContract.View>() {
        abstract fun send_code(user_phone: String, type: Int)
        abstract fun bind_account(realname:String,account:String,phone:String,code:String)
    }
}
