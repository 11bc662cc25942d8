/*
 * Screen for applying for, paying for or renewing the sales representative role. initAll and
 * onResume request the identity price, and its callback, identityPrice, then requests the user's
 * info. myInfo sets the title, status text, button and free-offer card from the member flags, then
 * calls pay() to attach the payment-option and pay-button listeners. The pay button picks a
 * WeChat, Alipay or balance payment, or a free application, from the agreement checkbox, the
 * stored user's flags and pay_type. A PayEvent of type 0 closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.representative

import android.content.Context
import android.graphics.Color
import android.view.View

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.fragment3.vip.buy.BuyContract
import com.dorromex.sanchuang.ui.fragment3.vip.buy.BuyPresent
import com.dorromex.sanchuang.ui.fragment3.vip.buy.identityPriceBean
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_vip_sales_representative.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class RepresentativeActivity : BaseActivity<BuyContract.Present>(), BuyContract.View {
    private val title = "申请销售代表"

    override fun getLayoutRes(): Int = R.layout.activity_vip_sales_representative

    override fun getContext(): Context = getMContext()
    /**
     * Each call builds a new BuyPresent and attaches this view to it, so every getMPresenter()
     * call in this class works with its own presenter instance.
     */
    override fun getMPresenter(): BuyContract.Present = BuyPresent().apply { attachView(this@RepresentativeActivity) }
    override fun initAll() {

        tv_title.text = title
        // The result arrives in identityPrice, which in turn asks for myInfo.
        getMPresenter().identityPrice()

        tv_nickname.text = MyApplication.getInstance().user_2.nickname

        tv_pro.text = "销售代表协议"

    }

    override fun setListener() {


        iv_left.setOnClickListener {
            onBackPressed()
        }


        btn_rebate.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement33, "title" to "销售代表返利政策")
        }


    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    override fun onResume() {
        super.onResume()
        // Status and price are fetched again each time the screen returns to the front, and the
        // chained myInfo callback then re-runs pay().
        getMPresenter()?.myInfo()
        getMPresenter().identityPrice()
    }

    /**
     * Selected payment method: 1 is Alipay, 2 is WeChat (the default) and 3 is balance. The option
     * rows in pay() set it.
     */
    var pay_type = 2
    override fun identityPrice(bean: identityPriceBean) {

        tv_l1.text = "年费"
        tv_l2.text = "￥" + bean.delegate?.money
        tv_l3.visibility = View.GONE

        // Price is always followed by a user info request, so the status section is refreshed
        // after the fee is shown.
        getMPresenter()?.myInfo()

    }

    override fun buyIdentity() {

    }

    /**
     * The text starts at the ordinary-member status, and the senior block and then the delegate
     * block overwrite it. A user with is_senior 1 and is_delegate 1 therefore ends with the title
     * "销售代表", the delegate expiry text and the "续费" button.
     */
    override fun myInfo(userBean: UserBean?) {
        if (userBean != null) MyApplication.getInstance()?.user = userBean
        tv_is_agent.text = "您已是普通会员"

        var end_time = ""
        if (userBean?.is_senior == 1) {
            tv_title.text = "免费申请销售代表"
            val senior_end_time1 = MyApplication.getInstance().user_2.senior_end_time
            // An end time of "0" shows no date. Any other value X is shown as "X到期". The value is
            // read from user_2, not from the userBean just received.
            if (senior_end_time1 == "0") end_time = "" else end_time = senior_end_time1 + "到期"
            tv_is_agent.text = "您已是高级会员 $end_time"

            // Senior members do not see the free-offer card. The delegate block below shows it
            // again.
            cv_xsdb_for_free.visibility = View.GONE

            btn_pay.text = "立即开通"

        }
        // 销售代表
        if (userBean?.is_delegate == 1) {

            tv_title.text = "销售代表"

            btn_pay.text = "续费"
            btn_pay.background = resources.getDrawable(R.drawable.btn_bg_yellow)

            val delegate_end_time = MyApplication.getInstance().user_2.delegate_end_time
            if (delegate_end_time == "0") end_time = "" else end_time = delegate_end_time + "到期"
            tv_is_agent.text = "您已是销售代表 $end_time"

            cv_xsdb_for_free.visibility = View.VISIBLE

            // When renewal is not allowed, the button is grayed, its text is recolored and it is
            // disabled, so no payment can start.
            if (userBean.is_delegate_renew == 0) {
                btn_pay.background = resources.getDrawable(R.drawable.btn_bg_gray)
                btn_pay.textColor = Color.parseColor("#646567")
                btn_pay.setEnabled(false)
            }

        }

        // 广告代理商
        if (userBean?.is_agent != 0) {

        }

        // 加盟商
        if (userBean?.is_franchisee != 0) {

        }

        // Listeners are installed again after every status update. Setting a listener replaces the
        // previous one, so each view keeps a single handler.
        pay()
    }

    /**
     * After a free application succeeds, the user info is refetched so the screen switches to the
     * delegate state.
     */
    override fun applyDelegate() {
        getMPresenter().myInfo()
    }

    private fun pay() {
        ll0_left.setOnClickListener {
            ll0_left.background = resources.getDrawable(R.drawable.bg_r4_white_main)
        }
        ll_wx.setOnClickListener {
            pay_type = 2
            rb_w.setImageResource(R.drawable.radio_s)
            rb_a.setImageResource(R.drawable.radio_n)
            rb_b.setImageResource(R.drawable.radio_n)
        }
        ll_alipay.setOnClickListener {
            pay_type = 1
            rb_w.setImageResource(R.drawable.radio_n)
            rb_a.setImageResource(R.drawable.radio_s)
            rb_b.setImageResource(R.drawable.radio_n)
        }
        ll_balance.setOnClickListener {
            pay_type = 3
            rb_w.setImageResource(R.drawable.radio_n)
            rb_a.setImageResource(R.drawable.radio_n)
            rb_b.setImageResource(R.drawable.radio_s)
        }

        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement46, "title" to "销售代表协议")
        }
        btn_pay.setOnClickListener {
            // Nothing starts until the agreement checkbox is ticked. Otherwise only a toast asks
            // the user to accept it.
            if (check_pro.isChecked) {

                // A non-senior user always pays. A senior user who is already a delegate pays to
                // renew. A senior user who is not a delegate applies for free through
                // applyDelegate.
                if (MyApplication.getInstance().user_2.is_senior != 1) {

                    when (pay_type) {
                        1 -> getMPresenter()?.doAliPay(2, null, "delegate")
                        2 -> getMPresenter()?.doPay(2, null, "delegate")
                        3 -> {
                            // A balance payment needs a trade password. Without one, a toast is
                            // shown, PwdPayaActivity opens and the click handler returns before
                            // any dialog appears.
                            if (MyApplication.getInstance().user_2.is_pay_pwd == 0) {
                                ToastUtils.showShort("请设置交易密码")
                                startActivity<PwdPayaActivity>()
                                return@setOnClickListener
                            }

                            // The password entered in the dialog goes straight to buyIdentity with
                            // amount argument 0 and the identity "delegate".
                            val dialogPwd = DialogPwd(this@RepresentativeActivity) { pwd ->
                                getMPresenter().buyIdentity(0, "delegate", pwd)
                            }
                            dialogPwd.show()

                        }
                    }

                } else {

                    // This branch reads is_delegate from user_2, the same source used for
                    // is_senior above.
                    if (MyApplication.getInstance().user_2.is_delegate == 1) {

                        when (pay_type) {
                            1 -> getMPresenter()?.doAliPay(2, null, "delegate")
                            2 -> getMPresenter()?.doPay(2, null, "delegate")
                            3 -> {

                                if (MyApplication.getInstance().user_2.is_pay_pwd == 0) {
                                    ToastUtils.showShort("请设置交易密码")
                                    startActivity<PwdPayaActivity>()
                                    return@setOnClickListener
                                }

                                val dialogPwd = DialogPwd(this@RepresentativeActivity) { pwd ->
                                    getMPresenter().buyIdentity(0, "delegate", pwd)
                                }
                                dialogPwd.show()

                            }
                        }


                    } else {

                        getMPresenter()?.applyDelegate()
                    }
                }

            } else ToastUtils.showShort("请先阅读并同意《销售代表协议》")

        }

    }

    /**
     * The WeChat order data from the presenter is handed to PaymentUtil, together with an API
     * object created from the app id.
     */
    override fun doPay(wxPayInfo: WxPayInfo) {
        PaymentUtil.payWxPayment(WXAPIFactory.createWXAPI(getMContext(), "YOUR_WX_APP_ID"), wxPayInfo)
    }

    override fun doAliPay(s: String) {
        PaymentUtil.payAlipay(getMContext(), s)
    }

    /**
     * Runs on the main thread so that finish() is called from the UI thread. Only type 0 closes
     * the screen, and any other type leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        if (event.type == 0)
            finish()
    }
}
