/*
 * Pairs the presenter, which fetches one page by user id and page number, with the view that
 * receives the parsed result.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ActiveMessageContract {
    interface View : BaseView {
        fun getList(activeMessageBean: ActiveMessageBean?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(user_id : String , p : Int)

    }
}
