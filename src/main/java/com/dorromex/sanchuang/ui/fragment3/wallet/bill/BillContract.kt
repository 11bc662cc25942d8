/*
 * Pairs a bill-list view callback with a presenter that fetches one page of bills filtered by deal
 * type and time, passing type and isSearch back.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.bill

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class BillContract {
    interface View : BaseView {
        fun getMyBillList(billListBean: BillListBean?, type: Int, isSearch: Boolean)
    }

    abstract class Present : BasePresent<BillContract.View>() {
        abstract fun getMyBillList(p: Int, deal_type: Int, deal_time: String, type: Int, isShow: Boolean, isSearch: Boolean)
    }
}
