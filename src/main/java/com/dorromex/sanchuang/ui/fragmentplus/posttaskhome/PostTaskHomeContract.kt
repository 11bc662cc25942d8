/*
 * Declares an empty view interface and an abstract presenter typed to it for the task-posting hub.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttaskhome

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class PostTaskHomeContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
