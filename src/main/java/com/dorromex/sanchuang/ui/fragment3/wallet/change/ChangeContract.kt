/*
 * Pairs the balance screen with its presenter: the presenter's getMyWallet and getMyBillList
 * requests report back through the View methods of the same names, each of which takes a nullable
 * bean.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.change

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.wallet.bill.BillListBean
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean

class ChangeContract {

    interface View : BaseView {
        fun getMyBillList(billListBean: BillListBean?)
        fun getMyWallet(myWalletBean: MyWalletBean?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMyBillList(deal_type: Int, deal_time: String)
        abstract fun getMyWallet()
    }

}
