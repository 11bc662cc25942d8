/*
 * Shows the user's gold coin balance and links to the coin bill, the gold coin mall and the
 * CJWTActivity screen. initAll first shows the balance passed in the "gold" extra, then asks
 * MyIconPresent for the wallet. The presenter's reply comes back through getMyWallet and replaces
 * that value with gold_coin.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.mycoin

import android.content.Context
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.billcoin.BillCoinActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.cjwt.CJWTActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean
import com.dorromex.sanchuang.ui.gold_coin_mall.GoldCoinMallActivity

import kotlinx.android.synthetic.main.activity_my_icon.*
import org.jetbrains.anko.startActivity

/**
 * Describe: （我的金币页面）
 *
 */

class MyIconActivity : BaseActivity<MyIconContract.Present>()  , MyIconContract.View{

    override fun getContext(): Context {
       return mContext
    }

    /**
     * Called by the presenter with the first wallet record. An empty reply goes to onError
     * instead, which does nothing here, so the prefilled balance stays on screen.
     */
    override fun getMyWallet( myWalletBean: MyWalletBean?) {
        tv_icon.text = myWalletBean?.gold_coin
    }

    override fun getLayoutRes(): Int {
      return R.layout.activity_my_icon
    }
    override fun getMPresenter(): MyIconContract.Present {
        val present= MyIconPresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener {
            startActivity<BillCoinActivity>()
        }
        linGoldMall.setOnClickListener {
            startActivity<GoldCoinMallActivity>()
        }
        tv_cjwt.setOnClickListener {
            startActivity<CJWTActivity>()
        }
    }

    override fun processLogic() {
    }

    override fun initAll() {
        tv_title.text = "我的金币"
        tv_right.text = "账单"
        tv_right.visibility = View.VISIBLE
        // Prefilled before the request so a balance shows while it runs. A missing extra gives an
        // empty label.
        tv_icon.text = intent.getStringExtra("gold")?:""
        mPresenter?.getMyWallet()
    }
}
