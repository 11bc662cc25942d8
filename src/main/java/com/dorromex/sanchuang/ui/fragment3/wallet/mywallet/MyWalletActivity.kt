/*
 * Shows the wallet's money and gold coin balances and opens ChangeActivity or MyIconActivity from
 * them. The wallet is requested on each onResume, so returning from either screen reloads both
 * labels through getMyWallet.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.mywallet

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.change.ChangeActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.mycoin.MyIconActivity

import kotlinx.android.synthetic.main.activity_my_wallet.*
import org.jetbrains.anko.startActivity

/**
 * Describe: 我的钱包
 *
 */

class MyWalletActivity : BaseActivity<MyWalletContract.Present>()  , MyWalletContract.View{

    override fun getContext(): Context {
       return mContext
    }

    override fun getMyWallet(  myWalletBean: MyWalletBean?) {
        tv_money.text = myWalletBean?.money
        tv_gold.text = myWalletBean?.gold_coin
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_wallet
    }
    override fun getMPresenter(): MyWalletContract.Present {
        val present=MyWalletPresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        ll_money.setOnClickListener {
            // Passes the text currently shown, so if the request has not returned yet, the next
            // screen gets whatever the label holds.
            startActivity<ChangeActivity>("money" to tv_money.text.toString())
        }
        ll_gold.setOnClickListener {
            // The "gold" key must match the extra that MyIconActivity reads to prefill its
            // balance.
            startActivity<MyIconActivity>("gold" to tv_gold.text.toString())
        }
    }

    override fun processLogic() {
    }

    override fun initAll() {
        tv_title.text = "钱包"
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initAll repeats the request on every return to this screen.
        mPresenter?.getMyWallet()
    }
}
