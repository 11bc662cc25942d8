/*
 * Pairs the presenter's getMyWallet request with the view's getMyWallet callback, which receives
 * the parsed wallet record or null.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.mycoin

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean

class MyIconContract {
    abstract class Present: BasePresent<View>() {
        abstract fun getMyWallet()
    }
    interface View: BaseView{
        fun getMyWallet(  myWalletBean: MyWalletBean?)
    }

}
