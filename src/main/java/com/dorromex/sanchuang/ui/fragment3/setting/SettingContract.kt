/*
 * Declares the view callbacks and presenter actions shared by SettingActivity and its presenter;
 * in binding calls, type 1 means QQ and type 2 means WeChat.
 */
package com.dorromex.sanchuang.ui.fragment3.setting

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean

class SettingContract {
    interface View : BaseView {
        fun myInfo(userBean: UserBean?)
        fun biding(type: Int)
        fun delBiding()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun myInfo()
        abstract fun biding(type: Int, openid: String)
        abstract fun delBiding(type: Int)
    }
}
