/*
 * Runs the screen where a user joins the business circle, either free for the first year or by
 * paying a fee. processLogic asks the presenter for the price and wires the pay button according
 * to the open type read from the intent. Each tap of the button first checks the user's personal
 * and company verification and the agreement checkbox. In the paid flow the presenter creates a
 * fee order, and the reply is routed by the chosen method to Alipay, WeChat Pay or a balance
 * payment behind a password dialog. Success arrives either as a view callback or as a PayEvent,
 * and both close this screen and open the next one.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.settled

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.BusinessCirclesBean
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.PostCirclesActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo.StoreInfoActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo.StoreInfoBean
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SettledCirclesActivity : BaseActivity<SettledCirclesContract.Present>(), SettledCirclesContract.View {

    /**
     * Chosen payment method: 1 is Alipay, 2 is WeChat, 3 is account balance. It is only read when
     * the fee order returns in circlesFeeOrder, so the row selected at that moment decides the
     * channel.
     */
    private var pay_type = 1

    //1=首次入驻免费 2=付费入驻
    private var openType = 2
    /**
     * The presenter gets this activity as its view, so its results come back through the View
     * callbacks below.
     */
    override fun getMPresenter(): SettledCirclesContract.Present =
        SettledCirclesPresent().apply { attachView(this@SettledCirclesActivity) }

    override fun getLayoutRes(): Int = R.layout.activity_settled_circles


    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "入驻商圈"
        BarUtils.setStatusBarAlpha(this, 0)
        findViewById<ConstraintLayout>(R.id.ll_topbar).setPadding(0,
                BarUtils.getStatusBarHeight(), 0, 0)
        // processLogic and pay() both branch on this value; without the extra the paid flow (2) is
        // used.
        openType = intent.getIntExtra("type", 2)

        myInfo()
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }

    }

    @SuppressLint("SetTextI18n")
    override fun processLogic() {

        // The price is requested in both flows, but shopPrice only writes the amount in the paid
        // flow, so the free flow keeps the ￥0 set below.
        mPresenter.shopPrice()
        when (openType) {
            1 -> {
                findViewById<LinearLayout>(R.id.ll_pay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_first_free).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_money).text = "￥0"
            }
            2 -> {
                findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_first_free).visibility = View.GONE
            }
        }
        pay()

    }

    override fun getContext(): Context = mContext

    /**
     * Treats the three payment rows as a radio group by swapping the selected and unselected
     * drawables by hand. It then binds the pay button to the free or paid request; for an open
     * type other than 1 or 2 the button gets no listener.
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
            startActivity<WebViewActivity>("url" to UrlUtils().agreement52, "title" to "入驻协议")
        }

        when (openType) {
            1 -> {
                findViewById<Button>(R.id.btn_pay).setOnClickListener {

                    // Both branches apply the same gate in the same order, verification first and
                    // then the agreement checkbox; only the presenter call at the end differs.
                    if (!isCertificationFulfillment()) {
                        return@setOnClickListener
                    }

                    if (!findViewById<CheckBox>(R.id.check_pro).isChecked) {
                        ToastUtils.showShort("请先阅读并同意《入驻协议》")
                        return@setOnClickListener
                    }

                    mPresenter?.firstYear()

                }
            }
            2 -> {
                findViewById<Button>(R.id.btn_pay).setOnClickListener {

                    if (!isCertificationFulfillment()) {
                        return@setOnClickListener
                    }

                    if (!findViewById<CheckBox>(R.id.check_pro).isChecked) {
                        ToastUtils.showShort("请先阅读并同意《入驻协议》")
                        return@setOnClickListener
                    }

                    mPresenter?.circlesFeeOrder()

                }
            }
        }
    }

    /**
     * Starts WeChat Pay with the parameters the presenter fetched for the order number.
     */
    override fun circlesWxshopFee(wxPayInfo: WxPayInfo) {
        PaymentUtil.payWxPayment(WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID"), wxPayInfo)
    }

    override fun circlesAlipayshopFee(s: String) {
        PaymentUtil.payAlipay(mContext, s)
    }

    /**
     * Balance payment succeeded: store user_2 as the current user, report RESULT_OK to the caller,
     * close this screen and open PostCirclesActivity.
     */
    override fun circlesBalance() {

        MyApplication.getInstance().setUser(MyApplication.getInstance()?.user_2)
        setResult(Activity.RESULT_OK)
        finish()
        startActivity<PostCirclesActivity>()

    }

    /**
     * Free first-year entry succeeded; the user goes straight on to fill in the store details.
     */
    override fun firstYear() {
        ToastUtils.showLong("入驻成功,请完善店铺信息")
        finish()
        startActivity<StoreInfoActivity>()

    }

    /**
     * Called once the fee order exists, with its order number. For example, with the balance row
     * selected (3) and is_pay_pwd equal to 0, the user is sent to set a trade password and no
     * payment starts. Otherwise the dialog passes the entered password and the order number to
     * circlesBalance.
     */
    override fun circlesFeeOrder(bean: BusinessCirclesBean) {
        val orderNo = bean.order_no
        //商圈费用返回成功
        when (pay_type) {
            1 -> mPresenter?.circlesAlipayshopFee(orderNo)
            2 -> mPresenter?.circlesWxshopFee(orderNo)
            3 -> {//账户余额

                if (MyApplication.getInstance().user_2.is_pay_pwd == 0) {
                    ToastUtils.showLong("请设置交易密码")
                    startActivity<PwdPayaActivity>()
                    return
                }

                DialogPwd(this, { pwd ->
                    mPresenter.circlesBalance(orderNo, pwd)
                }).show()

            }
        }

    }

    /**
     * In the free flow the amount keeps the ￥0 set in processLogic; the price introduction is
     * shown in both flows.
     */
    override fun shopPrice(bean: StoreInfoBean) {
        if (openType == 2) {
            findViewById<TextView>(R.id.tv_money).text = bean.shop_price
        }
        findViewById<TextView>(R.id.tv_price_introduction).text = bean.price_introduction
    }


    /**
     * Receives payment results from the event bus on the main thread, so it can touch views and
     * start activities. Only type 0 is acted on, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {

        if (event.type == 0) {

            MyApplication.getInstance().setUser(MyApplication.getInstance()?.user_2)
            setResult(Activity.RESULT_OK)
            finish()
            ToastUtils.showLong("入驻成功,请完善店铺信息")
            startActivity<StoreInfoActivity>()


        }

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    /**
     * myInfo runs on every resume as well as in initAll, for example after coming back from the
     * verification or password screens opened here.
     */
    override fun onResume() {
        super.onResume()
        myInfo()
    }

    /**
     * 判断是否实名认证
     */
    private fun isCertificationFulfillment(): Boolean {
        // Checks run in order: user_type must be 2, then company_type must be 2. The first failing
        // check shows its dialog and returns false, so a single tap shows at most one dialog.
        var card = false
        if (MyApplication.getInstance().user_2.user_type != 2) {
            dialogShow()
        } else if (MyApplication.getInstance().user_2.company_type != 2) {
            dialogShow2()
        } else {
            card = true
        }
        return card
    }


    /**
     * Both dialogs inflate dialog_name_verify with the same buttons; only the message differs, and
     * confirm opens NameVerifyActivity before dismissing.
     */
    private fun dialogShow() {

        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        builder.setView(view)
        val mydialog = builder.create()
        val cancel = view.findViewById(R.id.btn_cancel) as Button
        val confirm = view.findViewById(R.id.btn_submit) as Button
        val tv_content = view.findViewById(R.id.tv_dialog_content) as TextView
        tv_content.text = "入驻商圈需完成个人认证，您尚未完成个人认证，请前往认证中心完成个人认证"

        cancel.setOnClickListener(View.OnClickListener { mydialog.dismiss() })
        confirm.setOnClickListener(View.OnClickListener {
            startActivity<NameVerifyActivity>()
            mydialog.dismiss()
        })
        mydialog.show()
    }

    private fun dialogShow2() {

        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        builder.setView(view)
        val mydialog = builder.create()
        val cancel = view.findViewById(R.id.btn_cancel) as Button
        val confirm = view.findViewById(R.id.btn_submit) as Button
        val tv_content = view.findViewById(R.id.tv_dialog_content) as TextView
        tv_content.text = "入驻商圈需完成企业认证，您尚未进行企业认证，请前往认证中心完成企业认证"

        cancel.setOnClickListener(View.OnClickListener { mydialog.dismiss() })
        confirm.setOnClickListener(View.OnClickListener {
            startActivity<NameVerifyActivity>()
            mydialog.dismiss()
        })
        mydialog.show()
    }

}
