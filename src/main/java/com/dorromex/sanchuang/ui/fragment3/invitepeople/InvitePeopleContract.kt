/*
 * Pairs a view that takes one page of invited people, which may be null, with a presenter that
 * requests a numbered page.
 */
package com.dorromex.sanchuang.ui.fragment3.invitepeople

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class InvitePeopleContract {
    interface View : BaseView {
        fun getList(mutableList: MutableList<InvitePeopleBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(p: Int)
    }

}
