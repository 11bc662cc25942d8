/*
 * Shows the amount to freeze for a posted task, lets the user pick WeChat, Alipay or balance, and
 * asks the presenter to start the matching payment. Intent extras pay_money, task_id and task_type
 * are read in initAll and reused for every request. Presenter callbacks either hand the server's
 * order data to PaymentUtil for WeChat or Alipay, or, for balance, close the screen at once.
 * Payment results arrive as PayEvent over EventBus, registered in initAll and unregistered in
 * onDestroy; type 0 finishes with RESULT_OK.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay

import android.app.Activity
import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.widget.DialogPwd
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_post_task_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostTaskPayActivity : BaseActivity<PostTaskPayContract.Present>(), PostTaskPayContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_post_task_pay
    }

    /**
     * Defaults to WeChat until another row is tapped; btn_pay matches on these exact strings, so
     * any other value makes the button do nothing.
     */
    var pay_type = "wx" // ba 调余额支付 wx 微信 ali 支付宝
    /**
     * Kept as the string from the intent and sent unchanged to the server; empty if the extra is
     * missing.
     */
    var order_amount = "" //支付订单金额 单位/元
    var task_id = ""
    var task_type = ""

    override fun getMPresenter(): PostTaskPayContract.Present {
        val present = PostTaskPayPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        tv_title.text = "发布任务预存金冻结"
        // Missing extras become empty strings rather than null, so every request below still sends
        // all its keys.
        order_amount = intent.getStringExtra("pay_money") ?: ""
        task_id = intent.getStringExtra("task_id") ?: ""
        task_type = intent.getStringExtra("task_type") ?: ""

        tv_money.text = "￥$order_amount"
        // Pairs with the unregister in onDestroy; without registering, onDataSynEvent never runs
        // and a successful payment would leave the screen open.
        EventBus.getDefault().register(this)
    }

    override fun processLogic() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Each row sets pay_type, gives its own indicator radio_s and the other two radio_n, so
        // only one looks selected.
        ll_wx.setOnClickListener {
            pay_type = "wx"
            rb_w.setImageResource(R.drawable.radio_s)
            rb_a.setImageResource(R.drawable.radio_n)
            rb_b.setImageResource(R.drawable.radio_n)
        }
        ll_alipay.setOnClickListener {
            pay_type = "ali"
            rb_w.setImageResource(R.drawable.radio_n)
            rb_a.setImageResource(R.drawable.radio_s)
            rb_b.setImageResource(R.drawable.radio_n)

        }
        ll_balance.setOnClickListener {
            pay_type = "ba"
            rb_w.setImageResource(R.drawable.radio_n)
            rb_a.setImageResource(R.drawable.radio_n)
            rb_b.setImageResource(R.drawable.radio_s)

        }
        btn_pay.setOnClickListener {
            // Both online methods pass type 3; balance payment sends the pay password instead.
            when (pay_type) {
                "wx" -> {
                    mPresenter?.doPay(order_amount = order_amount, type = 3, task_id = task_id, task_type = task_type)
                }
                "ali" -> {
                    mPresenter?.doAliPay(order_amount = order_amount, type = 3, task_id = task_id, task_type = task_type)
                }
                "ba" -> {
                    // The dialog's callback receives the entered password as it, so the balance
                    // request goes out only after the user confirms.
                    DialogPwd(mContext) {
                        mPresenter?.doAccountPay(order_amount = order_amount, task_id = task_id, task_type = task_type, user_pay_pwd = it)
                    }.show()
                }
            }
        }

    }


    override fun getContext(): Context {
        return mContext
    }

    //微信支付
    override fun doPay(wxPayInfo: WxPayInfo) {
        // The created API and the server-returned order data are both handed to PaymentUtil.
        val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID")
        PaymentUtil.payWxPayment(api, wxPayInfo)
    }

    //支付宝支付
    override fun doAliPay(data: String) {
        PaymentUtil.payAlipay(mContext, data)
    }
    //余额支付
    override fun doAccountPay() {
        // Balance payment has no SDK step, so server success closes the screen directly with
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    //监听支付结果 0成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        // Only type 0 counts as success; other values leave the screen open so the user can retry
        // or switch method.
        if (event.type == 0) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
