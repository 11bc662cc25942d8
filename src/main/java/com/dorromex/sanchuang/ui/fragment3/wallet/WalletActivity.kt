/*
 * Shows the wallet screen: a WebView page keyed by the current user's token, the profit, frozen,
 * accumulated and withdrawable figures and, for delegates or agents, the subsidy figures. initAll
 * builds and attaches the WebView, then asks a WalletPresent for the statistics. The presenter
 * posts the request and hands a parsed WalletBean back through walletStatistics, which fills the
 * TextViews. setListener wires the back arrow and opens PayCodeActivity or MyWalletActivity from
 * the two text buttons.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.paycode.PayCodeActivity
import org.jetbrains.anko.startActivity

class WalletActivity : BaseActivity<WalletContract.Present>(),WalletContract.View {
    /**
     * Each call builds a new WalletPresent and attaches this activity as its view before returning
     * it.
     */
    override fun getMPresenter(): WalletContract.Present=WalletPresent().apply { attachView(this@WalletActivity) }

    override fun getLayoutRes(): Int=R.layout.activity_wallet

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text="钱包"
        // The WebView is created in code and is configured and told to load before it is added to
        // ll_cotainer below.
        var web=WebView(getMContext())
        web.settings.run {
            setAppCacheEnabled(true)
            javaScriptEnabled=true
            // This sets the scale on the WebView itself; inside run the receiver is the settings
            // object, so the call goes through the outer web variable.
            web?.setInitialScale(100)
            setBuiltInZoomControls(false)
           setJavaScriptCanOpenWindowsAutomatically(true)  //支持通过JS打开新窗口
            useWideViewPort= true//将图片调整到适合webView的大小
            loadWithOverviewMode= true// 缩放至屏幕的大小
        }


        // The URL is the histogram base with the user's token appended after "/token/", and the
        // token is read only once, when the screen is built.
        web?.loadUrl(UrlUtils().histogram + "/token/" + MyApplication.getInstance().token)

        findViewById<LinearLayout>(R.id.ll_cotainer).addView(web)

        // The statistics arrive later through walletStatistics; nothing here waits for them.
        getMPresenter()?.walletStatistics()
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_receive_code).setOnClickListener { startActivity<PayCodeActivity>() }
findViewById<TextView>(R.id.tv_wallet).setOnClickListener { startActivity<MyWalletActivity>() }
    }

    override fun getContext(): Context =getMContext()

    /**
     * A null bean leaves every figure as the layout or an earlier call left it.
     */
    override fun walletStatistics(walletBean: WalletBean?) {
        walletBean?.let {
            findViewById<TextView>(R.id.tv_order_profit).text=it.order_profit
            findViewById<TextView>(R.id.tv_forward_profit).text=it.forward_profit
            findViewById<TextView>(R.id.tv_sale_profit).text=it.sale_profit
            findViewById<TextView>(R.id.tv_order_yesterday_profit).text=it.order_yesterday_profit
            findViewById<TextView>(R.id.tv_forward_yesterday_profit).text=it.forward_yesterday_profit
            findViewById<TextView>(R.id.tv_sale_yesterday_profit).text=it.sale_yesterday_profit
            findViewById<TextView>(R.id.tv_frozen).text=it.frozen
            findViewById<TextView>(R.id.tv_accumulate).text=it.accumulate
            findViewById<TextView>(R.id.tv_wait).text=it.withdrawmoney

            // subsidies are only shown to delegates and agents
            if (MyApplication.getInstance().user.is_delegate!=1&&MyApplication.getInstance().user.is_agent!=1){
                // This branch runs only when neither flag equals 1: is_delegate=0 with is_agent=2
                // hides the block, while is_delegate=0 with is_agent=1 shows it.
                findViewById<View>(R.id.v_subsidy).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_subsidy).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.tv_subsidy1).text=it.promotion_subsidy
                findViewById<TextView>(R.id.tv_subsidy2).text=it.service_subsidy
                findViewById<TextView>(R.id.tv_subsidy3).text=it.support_subsidy
                findViewById<View>(R.id.v_subsidy).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_subsidy).visibility=View.VISIBLE

            }
        }
    }

    /**
     * There is no empty state, so the figures keep their previous text.
     */
    override fun onEmpty() {
    }

    /**
     * This is left empty, and WalletPresent does not call it either, so a failed request changes
     * nothing on screen.
     */
    override fun onError() {
    }

}
