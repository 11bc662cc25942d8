/*
 * Screen that confirms a transfer between a payment trade and a receive trade. It shows the amount
 * from the intent in an editable field, asks for a password through DialogPwd and passes
 * everything to PaymentPresent. When the post succeeds, PaymentPresent calls Call_receive, which
 * closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.payment

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import kotlinx.android.synthetic.main.activity_payment.*

class PaymentActivity : BaseActivity<PaymentContract.Present>(), PaymentContract.View {

    // Creates the presenter and attaches this screen, so its results reach Call_receive and
    // onError.
    override fun getMPresenter(): PaymentContract.Present {
        val mPresent = PaymentPresent()
        mPresent.attachView(this)
        return mPresent
    }


    override fun getContext(): Context {
        return mContext
    }


    override fun onError() {
    }


    override fun Call_receive() {
        finish()
    }


    override fun onEmpty() {
    }


    var payment_trade: String = ""
    var receive_trade: String = ""
    var money: String = ""
    var receive_user: String = ""

    override fun initAll() {
        tv_title.text = "付款"
        // All four values come from the launching intent and are kept for the later submit. The
        // amount is only the starting text of the field.
        payment_trade = intent.getStringExtra("payment_trade")
        receive_trade = intent.getStringExtra("receive_trade")
        money = intent.getStringExtra("money")
        receive_user = intent.getStringExtra("receive_user")
        et_money.setText(money)
    }


    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        btn_submit.setOnClickListener {

            val money = et_money.text
            // Checks the field's live text, so an empty field stops the submit before the password
            // dialog opens.
            if (money.isNullOrEmpty()) {
                ToastUtils.showShort("请输入付款金额")
                return@setOnClickListener
            }
            val payDialog = DialogPwd(mContext, {
                mPresenter?.Call_receive(payment_trade, receive_trade, et_money.text.toString(), receive_user, it)
            })
            payDialog.show()
        }
    }


    override fun processLogic() {
    }


    override fun getLayoutRes() = R.layout.activity_payment

}
