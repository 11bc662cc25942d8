/*
 * Pairs the account book view, which receives one page as a possibly null AccountBookBean, with a
 * presenter that loads page p.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.accountbook

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AccontBookContract {
    interface View : BaseView {
        fun getList(accountBookBean: AccountBookBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(p:Int)
    }
}
