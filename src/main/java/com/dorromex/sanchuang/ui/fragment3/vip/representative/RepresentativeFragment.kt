/*
 * Drives the sales-representative screen: it shows the yearly fee, reflects the user's member and
 * representative status, and starts payment or a free application. initAll and onResume ask the
 * presenter for the price and user info, and the identityPrice callback asks for user info again.
 * myInfo caches the user in MyApplication, restyles the screen and wires the payment controls
 * through pay. The pay button then reads that cached user and pay_type to choose a payment route,
 * and a PayEvent of type 0 closes the host activity.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.representative

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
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

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class RepresentativeFragment : BaseFragment<BuyContract.Present>(), BuyContract.View {
    /**
     * Answers the view contract with the base fragment's context, so the presenter gets
     * getMContext().
     */
    override fun getContext(): Context {
        return getMContext()
    }

    override fun doPay(wxPayInfo: WxPayInfo) {
        // Builds a WeChat API handle for this context and hands it the order data the presenter
        // produced.
        PaymentUtil.payWxPayment(WXAPIFactory.createWXAPI(getMContext(), "YOUR_WX_APP_ID"), wxPayInfo)

    }

    override fun doAliPay(s: String) {
        PaymentUtil.payAlipay(getMContext(), s)
    }

    override fun buyIdentity() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        // Only type 0 closes the host activity; other types are ignored, and nothing happens if
        // the fragment is detached.
        if (event.type == 0) {
            activity?.finish()
        }
    }

    override fun getMPresenter(): BuyContract.Present {

        // Each call builds a new BuyPresent and attaches this fragment as its view, so callbacks
        // such as identityPrice and myInfo come back here.
        var pr = BuyPresent();
        pr.attachView(this);
        return pr;
    }

    companion object {

        /**
         * 新建实例
         *
         * @param args 参数
         */
        fun newInstance(args: Bundle?): RepresentativeFragment {
            val fragment = RepresentativeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_vip_sales_representative
    }

    override fun processLogic() {

    }

    private val title = "申请销售代表"
    override fun initAll() {
        requireView().findViewById<LinearLayout>(R.id.ll_topbar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        // Its callback requests user info, which in turn wires the payment controls.
        mPresenter.identityPrice()
        requireView().findViewById<TextView>(R.id.tv_nickname).text = MyApplication.getInstance().user.nickname
        requireView().findViewById<TextView>(R.id.tv_pro).text = "销售代表协议"
    }

    override fun setListener() {
        requireView().findViewById<Button>(R.id.btn_rebate).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement33, "title" to "销售代表返利政策")
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, so status and buttons refresh after returning from payment or
        // password setup.
        mPresenter.myInfo()
        mPresenter.identityPrice()
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun identityPrice(identityPriceBean: identityPriceBean) {
        requireView().findViewById<TextView>(R.id.tv_l1).text = "年费"
        requireView().findViewById<TextView>(R.id.tv_l2).text = "￥" + identityPriceBean.delegate?.money
        requireView().findViewById<TextView>(R.id.tv_l3).visibility = View.GONE
        mPresenter.myInfo()
    }

    override fun myInfo(userBean: UserBean?) {
        // The pay button and the expiry lookups below read this cached user; a null result keeps
        // the previous one.
        if (userBean != null) MyApplication.getInstance().user = userBean
        // Default status text. When a user is both senior and representative, the delegate block
        // runs last, so its text, title and card visibility win.
        requireView().findViewById<TextView>(R.id.tv_is_agent)?.text = "您已是普通会员"
        if (userBean != null && userBean.is_senior == 1) {
            val end_time = MyApplication.getInstance().user.senior_end_time
                    // An end time of "0" gets no expiry suffix; any other value is appended
                    // followed by the expiry word.
                    requireView().findViewById<TextView>(R.id.tv_is_agent)?.text = "您已是高级会员 " + (if (end_time == "0") "" else (end_time + "到期"))
            // A senior non-representative gets the free-application wording and no free card,
            // matching the click handler's applyDelegate branch.
            requireView().findViewById<CardView>(R.id.cv_xsdb_for_free)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_pay)?.text="立即开通"
            requireView().findViewById<TextView>(R.id.tv_title)?.text="免费申请销售代表"
        }
        if (userBean != null && userBean.is_delegate == 1) {

            requireView().findViewById<Button>(R.id.btn_pay)?.text = "续费"
            requireView().findViewById<Button>(R.id.btn_pay)?.background=resources.getDrawable(R.drawable.btn_bg_yellow)
            val end_time = MyApplication.getInstance().user.delegate_end_time
            requireView().findViewById<TextView>(R.id.tv_is_agent)?.text = "您已是销售代表 " +( if(end_time=="0") "" else  (end_time + "到期"))
            requireView().findViewById<CardView>(R.id.cv_xsdb_for_free)?.visibility = View.VISIBLE
            //按钮置灰
            if (userBean.is_delegate_renew == 0) {
                // When renewal is not allowed, the button is grayed and disabled, so the click
                // handler never runs.
                requireView().findViewById<Button>(R.id.btn_pay)?.background=resources.getDrawable(R.drawable.btn_bg_gray)
                requireView().findViewById<Button>(R.id.btn_pay)?.setTextColor(Color.parseColor("#646567"))
                requireView().findViewById<Button>(R.id.btn_pay)?.isEnabled=false
            }
            requireView().findViewById<TextView>(R.id.tv_title)?.text="销售代表"
        }
        // Runs after every myInfo result and replaces the earlier listeners on the same views
        // rather than adding more.
        pay()
    }

    override fun applyDelegate() {
        // After a free application, user info is reloaded so the new representative status shows.
        mPresenter.myInfo()
    }

    /**
     * Payment method chosen by the rows below: 1 is Alipay, 2 is WeChat (the default) and 3 is
     * account balance.
     */
    var pay_type: Int = 2
    private fun pay() {
        requireView().findViewById<LinearLayout>(R.id.ll0_left).setOnClickListener {
            // This row only changes its own background and does not touch pay_type.
            requireView().findViewById<LinearLayout>(R.id.ll0_left).background = resources.getDrawable(R.drawable.bg_r4_white_main)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            pay_type = 2
            // Each row marks its own radio image and clears the other two, so after any row click
            // only that row shows as selected.
            requireView().findViewById<ImageView>(R.id.rb_w).setImageResource(R.drawable.radio_s)
            requireView().findViewById<ImageView>(R.id.rb_a).setImageResource(R.drawable.radio_n)
            requireView().findViewById<ImageView>(R.id.rb_b).setImageResource(R.drawable.radio_n)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            pay_type = 1
            requireView().findViewById<ImageView>(R.id.rb_w).setImageResource(R.drawable.radio_n)
            requireView().findViewById<ImageView>(R.id.rb_a).setImageResource(R.drawable.radio_s)
            requireView().findViewById<ImageView>(R.id.rb_b).setImageResource(R.drawable.radio_n)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener {
            pay_type = 3
            requireView().findViewById<ImageView>(R.id.rb_w).setImageResource(R.drawable.radio_n)
            requireView().findViewById<ImageView>(R.id.rb_a).setImageResource(R.drawable.radio_n)
            requireView().findViewById<ImageView>(R.id.rb_b).setImageResource(R.drawable.radio_s)
        }
        requireView().findViewById<TextView>(R.id.tv_pro).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement46, "title" to "销售代表协议")
        }

        requireView().findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // Nothing is paid or applied until the agreement box is checked; otherwise a toast
            // asks the user to accept the agreement first.
            when (requireView().findViewById<CheckBox>(R.id.check_pro).isChecked) {
                true -> {
                    // Uses the cached user as last set by myInfo. A senior representative renews
                    // by payment, a senior non-representative applies free, and anyone else pays
                    // through the same pay_type switch.
                    if (MyApplication.getInstance().user.is_senior == 1) {
                        if (MyApplication.getInstance().user.is_delegate == 1 ) {
                            //续费
                                when (pay_type) {
                                    1 -> mPresenter?.doAliPay(2, null, "delegate")
                                    2 -> mPresenter?.doPay(2, null, "delegate")
                                    // Balance payment needs a transaction password: with none set,
                                    // the user is sent to set one; otherwise the dialog passes the
                                    // entered pwd to buyIdentity.
                                    3 -> if (MyApplication.getInstance().user.is_pay_pwd == 0) {
                                        ToastUtils.showShort("请设置交易密码")
                                        startActivity<PwdPayaActivity>()
                                    } else {
                                        DialogPwd(getMContext()) { pwd ->
                                            mPresenter.buyIdentity(0, "delegate", pwd)
                                        }.show()
                                    }
                                }

                        } else {//升级
                            mPresenter?.applyDelegate()
                        }
                    } else {
                        when (pay_type) {
                            1 -> mPresenter?.doAliPay(2, null, "delegate")
                            2 -> mPresenter?.doPay(2, null, "delegate")
                            3 -> if (MyApplication.getInstance().user.is_pay_pwd == 0) {
                                ToastUtils.showShort("请设置交易密码")
                                startActivity<PwdPayaActivity>()
                            } else {
                                DialogPwd(getMContext()) { pwd ->
                                    mPresenter.buyIdentity(0, "delegate", pwd)
                                }.show()
                            }
                        }
                    }
                }
                else -> {
                    ToastUtils.showShort("请先阅读并同意《销售代表协议》")
                }
            }
        }
    }
}
