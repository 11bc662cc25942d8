/*
 * Same shape as MyIconContract: the presenter's getMyWallet request feeds the view's getMyWallet
 * callback.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.mywallet

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MyWalletContract {
    abstract class Present: BasePresent<View>() {
        abstract fun getMyWallet()
    }
    interface View: BaseView{
        fun getMyWallet(  myWalletBean: MyWalletBean?)
    }

}
