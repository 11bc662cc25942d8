package com.dorromex.sanchuang.util.pay

import android.content.Context
import android.widget.Toast
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.greenrobot.eventbus.EventBus

/**
 * Starts a payment; the outcome reaches the screens as a PayEvent.
 */
object PaymentUtil {

    /** Hands the order to WeChat; when WeChat cannot take it the user is told and the payment fails at once. */
    @JvmStatic
    fun payWxPayment(api: IWXAPI, info: WxPayInfo) {
        val req = PayReq()
        req.appId = info.appid
        req.partnerId = info.partnerid
        req.prepayId = info.prepayid
        req.packageValue = info.packageValue
        req.nonceStr = info.noncestr
        req.timeStamp = info.timestamp
        req.sign = info.sign
        // Registers with the order's appid before the request is sent.
        api.registerApp(info.appid)
        // true only means the request was handed over; the payment outcome arrives later.
        if (!api.sendReq(req)) {
            ToastUtils.showShort("微信支付不可用")
            EventBus.getDefault().post(PayEvent(-1))
        }
    }

    /** No Alipay client is available in this build, so the payment is reported as failed. */
    @JvmStatic
    fun payAlipay(context: Context?, orderInfo: String?) {
        // orderInfo is not used; the failure event is posted even without a context.
        if (context != null) Toast.makeText(context, "支付宝支付不可用", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(PayEvent(-1))
    }
}
