/*
 * Pairs the presenter's page request with the view callback that receives that page's parsed
 * records.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billcoin

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class BillCoinContract {
    abstract class Present : BasePresent<View>() {
        /**
         * star_time carries the "year-month" filter; p is the 1-based page.
         */
        abstract fun goldCoinList(type: Int, star_time: String, p: Int)
    }

    interface View : BaseView {
        fun goldCoinList(mutableList: MutableList<BillCoinBean>?)
    }
}
