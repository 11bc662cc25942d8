/*
 * Pairs the withdrawal screen with its presenter: the view's balanceWithdraw is the success hook,
 * and the presenter's takes the six request fields as strings.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw.withdrawali

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class WithdrawAliContract {
    interface View : BaseView {
        fun balanceWithdraw()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun balanceWithdraw(
            withdraw_amount: String,
            account_number: String,
            account_name: String,
            pay_password: String,
            remark: String,
            payer_show_name: String
        )
    }

}
