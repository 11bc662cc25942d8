/*
 * Screen for paying against a scanned code. It shows an amount field, asks for a password through
 * DialogPwd and passes the password, code and amount to PayPresent. When the post succeeds,
 * PayPresent calls payment_money, which closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.pay

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import kotlinx.android.synthetic.main.activity_pay.*

class PayActivity : BaseActivity<PayContract.Present>(), PayContract.View {

    // Builds a new PayPresent and attaches this screen as its view, so the presenter's results
    // reach payment_money and onError.
    override fun getMPresenter(): PayContract.Present {
        val mPresent = PayPresent()
        mPresent.attachView(this)
        return mPresent
    }


    override fun getContext(): Context {
        return mContext
    }


    override fun onError() {
    }


    override fun payment_money() {
        finish()
    }


    override fun onEmpty() {
    }


    var code: String = ""
    var money: String = ""

    override fun initAll() {
        tv_title.text = "付款"
        // Missing extras fall back to empty strings, so code is never null when it is sent.
        code = intent?.getStringExtra("code") ?: ""
        money = intent?.getStringExtra("money") ?: ""
        // A preset amount of exactly "0" leaves the field blank for the user to type. Any other
        // value, including empty, is shown as given.
        if (money == "0") {
            et_money.setText("")
        } else {
            et_money.setText(money)
        }
    }


    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        btn_submit.setOnClickListener {
            // Only the field's text is checked here; this local value shadows the money property.
            val money = et_money.text.toString()
            if (money.isEmpty()) {
                ToastUtils.showShort("请输入付款金额")
                return@setOnClickListener
            }
            // The amount is read again from the field when the dialog calls back with the
            // password, rather than reusing the value checked above.
            val payDialog = DialogPwd(mContext, {
                mPresenter?.payment_money(it, code, et_money.text.toString())
            })
            payDialog.show()
        }
    }


    override fun processLogic() {
    }


    override fun getLayoutRes() = R.layout.activity_pay

}
