/*
 * Lets the user enter a top-up amount, choose WeChat Pay or Alipay, and start the payment. On
 * submit, setListener checks the amount, rounds it to two decimals and passes it to the presenter,
 * which posts the order to the server. The presenter then calls doPay or doAliPay here, and these
 * hand the result to PaymentUtil to open the payment SDK. The activity registers with EventBus in
 * initAll, unregisters in onDestroy, and closes when a PayEvent of type 0 arrives.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.topup

import android.content.Context
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_top_up.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource

/**
 * 充值
 */
class TopUpActivity : BaseActivity<TopUpContract.Present>(),TopUpContract.View {
    /**
     * Builds a new TopUpPresent and attaches this activity as its view, so the presenter's replies
     * reach doPay and doAliPay.
     */
    override fun getMPresenter(): TopUpContract.Present {
       var mPresenter=TopUpPresent()
        mPresenter.attachView(this)
        return mPresenter
    }

    /**
     * Holds either "ali" or "wx", set by the two payment rows; the submit handler does nothing for
     * any other value.
     */
    var pay_type="ali"//默认支付宝

    override fun getLayoutRes(): Int {
        return R.layout.activity_top_up
    }

    override fun initAll() {
        pay_type="ali"//默认支付宝
        // Pairs with the unregister in onDestroy; without this call onDataSynEvent is never
        // delivered.
        EventBus.getDefault().register(this)

        tv_title.text="充值"
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun processLogic() {

    }

    override fun setListener() {
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
       // The WeChat row checks iv_check and clears iv_check2, and the Alipay row does the reverse,
       // so the two icons act as a radio pair.
       ll_wx.setOnClickListener(object : View .OnClickListener{
           override fun onClick(v: View?) {
               pay_type="wx"//微信支付
               iv_check.imageResource=R.drawable.radio_s
               iv_check2.imageResource=R.drawable.radio_n
           }
       })
        ll_ali.setOnClickListener(object : View .OnClickListener{
            override fun onClick(v: View?) {
                pay_type="ali"//支付宝
                iv_check.imageResource=R.drawable.radio_n
                iv_check2.imageResource=R.drawable.radio_s
            }
        })
        btn_submit.setOnClickListener(object : View .OnClickListener{
            override fun onClick(v: View?) {
                val edit_money=et_money.text
                if(edit_money==null || edit_money.isEmpty()){
                   ToastUtils.showShort("请输入充值金额")
                }else{
                    var bg:BigDecimal?=null
                    try {
                        // Text that is not a number, such as ".", throws here, and the click ends
                        // with a toast; "5.5" becomes 5.50 through half-up rounding.
                        var money=et_money.text.toString().trim().toDouble()
                        bg = BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP)
                    }catch (e:Exception){
                        ToastUtils.showShort("请输入正确的充值金额")
                        return
                    }
                    // Rejects amounts that round to zero, such as 0.004; the string compare works
                    // only because the scale was set to 2 above.
                    if(bg.toString().equals("0.00")){
                        ToastUtils.showShort("请输入正确的充值金额")
                    }else{
                        // Both branches send the type code 1 to the server unchanged.
                        when(pay_type){
                            "wx"->{//微信支付
                                mPresenter.doPay(bg.toString(),1)
                            }
                            "ali"->{//支付宝支付
                                mPresenter.doAliPay(bg.toString(),1)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun doPay(wxPayInfo: WxPayInfo) {
        // Creates a new WeChat API handle on each call and passes it, with the presenter's order
        // data, to PaymentUtil.
        val api=WXAPIFactory.createWXAPI(mContext,"YOUR_WX_APP_ID")
        PaymentUtil.payWxPayment(api,wxPayInfo)
    }

    override fun doAliPay(s: String) {
        // s is the server reply as a string, and PaymentUtil uses it to start Alipay.
        PaymentUtil.payAlipay(mContext,s)
    }

    /**
     * EventBus 数据同步
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        // Only type 0 is handled, and it closes the screen; other PayEvent types are ignored.
        when (event.type) {
            0 -> {
                finish()
            }
        }
    }
}
