/*
 * Pairs a presenter that asks for one notification page by number with a view that receives that
 * page, which may be null.
 */
package com.dorromex.sanchuang.ui.fragment3.notification

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class NotificationContract {
    abstract class Present : BasePresent<View>() {
        abstract fun NoticeList(p : Int)
    }

    interface View : BaseView {
        fun NoticeList(mutableList: MutableList<NotificationBean>?)
    }
}
