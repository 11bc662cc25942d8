/*
 * Pairs the wallet view, which receives a possibly null WalletBean, with a presenter that fetches
 * it.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class WalletContract {
    interface View : BaseView {
        fun walletStatistics(walletBean: WalletBean?)
    }

    abstract class Present() : BasePresent<View>() {
        abstract fun walletStatistics()
    }
}
