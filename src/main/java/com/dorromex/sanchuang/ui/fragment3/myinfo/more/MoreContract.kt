/*
 * Declares the view and presenter pair for editing sex and age: the presenter offers profile,
 * setSex and setAge, and the view has callbacks with the same names.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.more

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean

class MoreContract {
    interface View : BaseView {
        fun profile(myInfoBean: UserBean?)
        fun setSex()
        fun setAge()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun profile()
        abstract fun setSex(user_sex: String)

        abstract fun setAge(user_age: String)


    }
}
