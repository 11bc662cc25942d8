/*
 * Shows one of the user's coupons as a CODE_128 barcode with its title, image, validity period and
 * discount. initAll reads the coupon id and opens the WebSocket, and processLogic asks the
 * presenter for details, which come back through getCouponDetail. While the screen is alive it
 * listens on EventBus for socket messages and toasts when the coupon is redeemed. onDestroy undoes
 * the registration and closes the socket.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.mycoupondetail

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.zxing.BarcodeFormat
import com.king.zxing.util.CodeUtils
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.util.websocket.WebSocketUtils
import com.dorromex.sanchuang.widget.DialogCustom3
import kotlinx.android.synthetic.main.activity_my_coupon_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的优惠券详情
 */
class MyCouponDetailActivity : BaseActivity<MyCouponDetailContract.Present>(), MyCouponDetailContract.View {
    /**
     * Each call builds a new presenter and attaches this activity as its view, so processLogic's
     * call gets a fresh instance.
     */
    override fun getMPresenter(): MyCouponDetailContract.Present {
        return MyCouponDetailPresent().let {
            it.attachView(this)
            return it
        }
    }

    override fun getContext(): Context {
        return mContext
    }


    /**
     * Filled from the launching intent in initAll and sent as the "id" parameter of the detail
     * request, so it must be set before processLogic runs.
     */
    var coupon_id = ""

    override fun initAll() {
        tv_title.text = "优惠券码"
        coupon_id = intent.getStringExtra("coupon_id")
        // Paired with the unregister in onDestroy, so onReceiveEvent only fires while this screen
        // exists.
        EventBusUtils.register(this)


        // The socket feeds the redemption event handled in onReceiveEvent, and onDestroy closes
        // it.
        WebSocketUtils.getInstance().initSocket()

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        WebSocketUtils.getInstance().closeSocket()

    }

    override fun setListener() {

        iv_left.setOnClickListener {
            onBackPressed()
        }

        btn_role_detail.setOnClickListener {
            DialogCustom3(
                mContext, "举报规则详情", getString(R.string.tips0),
                {

                }
            ).show()
        }
    }

    override fun processLogic() {
        getMPresenter()?.getCouponDetail(coupon_id)
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    /**
     * Null fields are concatenated as the text "null", e.g. a missing end_time shows
     * "2020.01.01-null". The barcode bitmap is 540×120 pixels.
     */
    override fun getCouponDetail(myCouponDetailBean: MyCouponDetailBean?) {
        tv_code.text = "单号：" + myCouponDetailBean?.bar_code
        iv_code.setImageBitmap(
            CodeUtils.createBarCode(
                myCouponDetailBean?.bar_code,
                BarcodeFormat.CODE_128,
                540,
                120
            )
        )
        // Only the first entry of coupon_img is displayed.
        ImageLoader.loadImage(mContext, iv, myCouponDetailBean?.coupon_img?.get(0))
        tv_name.text = myCouponDetailBean?.coupon_title
        tv_time.text = myCouponDetailBean?.start_time + "-" + myCouponDetailBean?.end_time
        tv_coupon_deduction.text = myCouponDetailBean?.coupon_deduction
        tv_coupon_full.text = "满" + myCouponDetailBean?.coupon_full + "元使用"
        btn_use.text = "1张"

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        // Only messages with code 2001 are parsed, and their data must be JSON with an "info"
        // object carrying a "type" string.
        if (event.code == 2001) {
            var json = JSON.parseObject(event.data.toString()).getJSONObject("info")
            // Any type other than "coupon_verb" is ignored.
            when (json.getString("type")) {

                "coupon_verb" -> {
                    ToastUtils.showShort("优惠券核销成功")
                }
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_coupon_detail
    }

}
