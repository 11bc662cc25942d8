/*
 * Shows a balance screen: initAll displays the amount passed in the "money" extra, and each
 * onResume asks the presenter for wallet data, whose getMyWallet callback replaces that amount.
 * Tapping the buttons and labels opens the bill, top-up, withdraw and CJWT screens. onEmpty,
 * onError and processLogic do nothing, so a failed request leaves the previous amount on screen.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.change

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.bill.BillActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.bill.BillListBean
import com.dorromex.sanchuang.ui.fragment3.wallet.cjwt.CJWTActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean
import com.dorromex.sanchuang.ui.fragment3.wallet.topup.TopUpActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.withdraw.WithdrawActivity

import kotlinx.android.synthetic.main.activity_change.*
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class ChangeActivity : BaseActivity<ChangeContract.Present>(), ChangeContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_change
    }

    /**
     * attachView runs before the presenter is returned, so its callbacks already have this view to
     * report to.
     */
    override fun getMPresenter(): ChangeContract.Present {
        val present = ChangePresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {

    }

    override fun initAll() {
        tv_title.text = "零钱"
        tv_right.text = "账单"
        tv_right.visibility = View.VISIBLE

        tv_money.text = "￥"+ intent.getStringExtra("money")
    }

    /**
     * Runs on first show and again on every return to this screen, such as after a top-up or
     * withdrawal, so the amount is fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getMyWallet()
    }


    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener { startActivity<BillActivity>() }
        btn_topup.setOnClickListener { startActivity<TopUpActivity>() }
        // The text shown, including its "￥" prefix, is passed as the "yue" extra.
        btn_withdraw.setOnClickListener { startActivity<WithdrawActivity>("yue" to tv_money.text.toString()) }
        tv_cjwt.setOnClickListener { startActivity<CJWTActivity>() }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMyWallet(myWalletBean: MyWalletBean?) {
        tv_money.text = "￥" + myWalletBean?.money
    }

    override fun getMyBillList(billListBean: BillListBean?) {
    }
}
