/*
 * Drives the Alipay withdrawal screen: the amount field starts from the "money" intent extra, and
 * the submit button checks the amount, account number and real name in that order. Only after all
 * three are filled does a password dialog open. Its result is sent as the pay password with the
 * field values, plus empty remark and payer show name, through the presenter. That presenter is
 * made and attached in getMPresenter and calls back into balanceWithdraw on success.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw.withdrawali

import android.content.Context
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import kotlinx.android.synthetic.main.activity_withdraw_ali.*

//支付宝提现
class WithdrawAliActivity : BaseActivity<WithdrawAliContract.Present>(), WithdrawAliContract.View {
    override fun initAll() {
        tv_title.text = "支付宝提现"
        et_withdraw_amount.text = intent.getStringExtra("money")


    }

    override fun getMPresenter(): WithdrawAliContract.Present {
        val present = WithdrawAliPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_withdraw_ali
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isEmpty only rejects zero-length text, so a field holding just spaces passes,
                // and only the first empty field gets a toast.
                if (et_withdraw_amount.text.toString().isEmpty()) {
                    ToastUtils.showShort("请输入提现金额")
                    return
                }

                if (et_account_number.text.toString().isEmpty()) {
                    ToastUtils.showShort("请输入收款方账号")
                    return
                }

                if (et_account_name.text.toString().isEmpty()) {
                    ToastUtils.showShort("请输入真实姓名")
                    return
                }

                // The lambda's argument becomes pay_password, and the three fields are read when
                // the dialog reports back, not when submit was tapped.
                DialogPwd(getMContext(), {
                    // With no presenter, the dialog closes without sending anything.
                    mPresenter?.run {
                        balanceWithdraw(
                            et_withdraw_amount.text.toString(),
                            et_account_number.text.toString(),
                            et_account_name.text.toString(),
                            it,
                            "",
                            ""
                        )
                    }

                }).show()

            }
        })
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    // Called by the presenter once the withdrawal request succeeds.
    override fun balanceWithdraw() {

    }
}
