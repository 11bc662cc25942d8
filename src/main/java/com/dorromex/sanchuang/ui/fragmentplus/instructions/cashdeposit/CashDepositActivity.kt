/*
 * Lets the user pay the deposit by WeChat, Alipay or account balance once the publishing agreement
 * is checked. Payment is skipped with a toast when the cached user already has is_business equal
 * to 1. WeChat and Alipay calls go through the presenter and then the payment SDKs. Their result
 * comes back as a PayEvent. Balance payment asks for the pay password and ends in deposit. Both
 * success paths set is_business to 1 on the cached user, return RESULT_OK and finish. Each resume
 * refetches the price text.
 */
package com.dorromex.sanchuang.ui.fragmentplus.instructions.cashdeposit

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.fragment3.vip.buy.identityPriceBean
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class CashDepositActivity : BaseActivity<CashDepositContract.Present>(), CashDepositContract.View {
    override fun getMPresenter(): CashDepositContract.Present {
        return CashDepositPresent().apply { attachView(this@CashDepositActivity) }
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_cash_deposit
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "预存保证金冻结"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }

    }

    override fun processLogic() {
        pay()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
    /**
     * Selected payment method: 1 is Alipay, 2 is WeChat and 3 is balance. It starts at 2.
     */
    var pay_type = 2
    /**
     * Wires the payment and agreement listeners. Each option row sets pay_type and swaps the three
     * radio images so that only the chosen one shows radio_s.
     */
    private fun pay() {
        findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            pay_type = 2
            findViewById<ImageView>(R.id.rb_w).setImageResource(R.drawable.radio_s)
            findViewById<ImageView>(R.id.rb_a).setImageResource(R.drawable.radio_n)
            findViewById<ImageView>(R.id.rb_b).setImageResource(R.drawable.radio_n)
        }

        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            pay_type = 1
            findViewById<ImageView>(R.id.rb_w).setImageResource(R.drawable.radio_n)
            findViewById<ImageView>(R.id.rb_a).setImageResource(R.drawable.radio_s)
            findViewById<ImageView>(R.id.rb_b).setImageResource(R.drawable.radio_n)
        }

        findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener {
            pay_type = 3
            findViewById<ImageView>(R.id.rb_w).setImageResource(R.drawable.radio_n)
            findViewById<ImageView>(R.id.rb_a).setImageResource(R.drawable.radio_n)
            findViewById<ImageView>(R.id.rb_b).setImageResource(R.drawable.radio_s)
        }
        findViewById<TextView>(R.id.tv_pro).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement31,"title" to "发布协议")
        }
        findViewById<TextView>(R.id.tv_pro2).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement43,"title" to "发布规则")
        }
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // Nothing is paid until the agreement checkbox is ticked. Otherwise the user only gets
            // a toast.
            if (findViewById<CheckBox>(R.id.check_pro).isChecked) {
                when (pay_type) {
                //微信支付
                    2 -> {
                        // An is_business of 1 is treated as already paid, so the user is told not
                        // to pay again and the screen closes.
                        if (MyApplication.getInstance().user.is_business != 1) {
                            mPresenter?.doPay(4)
                        } else {
                            ToastUtils.showLong("您已缴纳保证金,无需再次缴纳")
                            finish()
                        }
                    }
                //支付宝支付
                    1 -> {
                        if (MyApplication.getInstance().user.is_business != 1) {
                            mPresenter?.doAliPay(4)
                        } else {
                            ToastUtils.showLong("您已缴纳保证金,无需再次缴纳")
                            finish()
                        }
                    }
                //余额支付
                    3 -> {
                        if (MyApplication.getInstance().user.is_business != 1) {
                            // A user with is_pay_pwd 0 has no trade password yet and is sent to
                            // set one instead of seeing the password dialog.
                            if (MyApplication.getInstance().user.is_pay_pwd == 0) {
                                ToastUtils.showLong("请设置交易密码")
                                startActivity<PwdPayaActivity>()
                            } else {
                                // The dialog hands the entered password to the presenter, which
                                // performs the balance payment.
                                DialogPwd(this, {
                                    mPresenter.deposit(it)
                                }).show()
                            }
                        } else {
                            ToastUtils.showLong("您已缴纳保证金,无需再次缴纳")
                            finish()
                        }
                    }

                }
            } else {
                ToastUtils.showShort("请先阅读并同意《发布协议》")
            }
        }
    }

    /**
     * Called after a successful balance payment. It marks the cached user as having paid, so a
     * later tap on pay hits the already-paid branch.
     */
    override fun deposit() {
        var bean = MyApplication.getInstance()?.user
        bean?.is_business = 1
        MyApplication.getInstance().user = bean
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Hands the server's WeChat order to the WeChat SDK. The outcome is not returned here but
     * arrives later as a PayEvent.
     */
    override fun doPay(wxPayInfo: WxPayInfo) {
        PaymentUtil.payWxPayment(WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID"), wxPayInfo)

    }

    /**
     * Starts Alipay with the order string from the presenter. As with WeChat, the result is
     * expected through onDataSynEvent.
     */
    override fun doAliPay(s: String) {
        PaymentUtil.payAlipay(mContext, s)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        // Only event type 0 counts as success. Any other type leaves the screen open so the user
        // can retry.
        if (event.type == 0) {
            var bean = MyApplication.getInstance()?.user
            bean?.is_business = 1
            MyApplication.getInstance().user = bean
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both requests run on every resume, so the price text is reloaded, for example after
        // returning from the password screen.
        myInfo()
        identityPrice()

    }

    fun identityPrice() {
        // Reads the deposit amount from coupon.money and writes it into both the explanatory hint
        // and the price label. On failure the labels are left as they were.
        Net.post(mContext, UrlUtils().identityPrice, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                var bean = Gson().fromJson(JSON.toJSONString(t), identityPriceBean::class.java)
                findViewById<TextView>(R.id.tv_hint).text = "全额缴纳保证金" + bean?.coupon?.money + "元，这个" + bean?.coupon?.money + "元属于冻结状态，只要你没被消费者举证有虚假活动或未履行代金券发布协议就不会扣除保证金，可随时申请解冻。"
                findViewById<TextView>(R.id.tv_money).text = "￥" + bean?.coupon?.money
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
