/*
 * Shows the user's payment code. The presenter's payment request returns a PayCodeBean, and its
 * bar-code and QR-code image paths are loaded into the two image views. While this screen exists,
 * it is registered on the event bus and a web socket is open; both are released in onDestroy. An
 * event with code 2001 whose info object has type receive_money opens PaymentActivity with that
 * object's trade, amount and receiving-user fields. The other controls go back or open the
 * receive-code screen or CJWTActivity.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.paycode

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.scan.payment.PaymentActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.cjwt.CJWTActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.receivecode.ReceiveCodeActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.websocket.WebSocketUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 注释：付款码
 */
class PayCodeActivity : BaseActivity<PayCodeContract.Presnet>(), PayCodeContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_pay_code
    }

    override fun getMPresenter(): PayCodeContract.Presnet {
        // Attaching this activity as the view lets the presenter's callbacks reach payment() and
        // onError() here.
        return PayCodePresent().apply { attachView(this@PayCodeActivity) }
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "付款码"

        // Without this registration onReceiveEvent gets no events; onDestroy undoes it.
        EventBusUtils.register(this)
        // The socket stays open for the life of this screen and is closed in onDestroy.
        WebSocketUtils.getInstance().initSocket()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        WebSocketUtils.getInstance().closeSocket()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_receive_code).setOnClickListener {
            startActivity<ReceiveCodeActivity>()
        }
        findViewById<TextView>(R.id.tv_cjwt).setOnClickListener {
            startActivity<CJWTActivity>()
        }
    }

    override fun processLogic() {
        // The result arrives later in payment(); a failed request calls onError, which leaves the
        // screen unchanged.
        mPresenter?.payment()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Both images come from the same response; a null bean gives a null path to each load.
     */
    override fun payment(payCodeBean: PayCodeBean?) {
        ImageLoader.loadImage(mContext, findViewById(R.id.iv_bar_code), payCodeBean?.bar_code_path)
        ImageLoader.loadImage(mContext, findViewById(R.id.iv_qr_code), payCodeBean?.qr_code_path)
    }

    /**
     * MAIN delivery runs this on the UI thread, so it can start an activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            2001 -> {
                // The event data is turned into text and parsed, and the fields are read from its
                // nested info object.
                val jsonObject = JSON.parseObject(event.data.toString()).getJSONObject("info")
                // Any other type, like any other event code, is ignored.
                when (jsonObject.getString("type")) {
                    "receive_money" -> {
                        startActivity<PaymentActivity>(
                                "payment_trade" to jsonObject.getString("payment"),
                                "receive_trade" to jsonObject.getString("receive"),
                                "money" to jsonObject.getString("money"),
                                "receive_user" to jsonObject.getString("receive_user")
                        )
                    }
                }
            }
        }
    }
}
