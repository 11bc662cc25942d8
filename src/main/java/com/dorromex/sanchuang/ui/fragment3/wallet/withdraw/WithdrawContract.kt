/*
 * Binds the withdrawal screen to its presenter. Each abstract request in Present has a View
 * callback of the same name, which WithdrawPresent invokes when its post succeeds.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class WithdrawContract {

    interface View : BaseView {
        fun wxCash()
        fun balanceWithdraw()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun wxCash(openid: String, money: String, pay_password: String)
        abstract fun balanceWithdraw(
            withdraw_amount: String,
            account_number: String,
            account_name: String,
            pay_password: String
        )
    }

}
