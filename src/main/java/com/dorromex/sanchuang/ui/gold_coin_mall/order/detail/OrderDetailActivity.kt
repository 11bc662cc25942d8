/*
 * Shows one gold-coin-mall order and lets the user delete it or dial the seller. initAll must run
 * before processLogic so that orderId holds the intent extra rather than the placeholder. The
 * presenter answers through getOrderDetail, which fills the views and stores the seller phone used
 * by the call row. A confirmed delete goes through the presenter, whose delOrder callback posts an
 * event, sets RESULT_OK and closes the screen.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order.detail

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.gold_coin_mall.order.OrderActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.ext.loadImage
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.utilcode.ActivityUtils
import com.dorromex.sanchuang.util.utilcode.PhoneUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom

import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.startActivity

class OrderDetailActivity : BaseActivity<OrderDetailContract.Presenter>(), OrderDetailContract.View{

    /**
     * Holds "-1" until initAll reads the extra, and keeps that value when the extra is missing.
     */
    var orderId = "-1"
    /**
     * Stays empty until getOrderDetail runs, so tapping the call row earlier passes an empty
     * string to the dialer.
     */
    private var callPhone: String? = ""

    companion object {

        /**
         * Event code posted after a successful delete so that event-bus subscribers can react.
         */
        const val DELECT_ORDER_EVENT = 1000

        fun launch(context: Context, orderId: String) {
            // The key "orderId" must match the one initAll reads back.
            context.startActivity<OrderDetailActivity>("orderId" to orderId)
        }
    }

    override fun getLayoutRes(): Int  = R.layout.activity_order_detail

    /**
     * Attaching this view lets the presenter's results reach delOrder and getOrderDetail.
     */
    override fun getMPresenter(): OrderDetailContract.Presenter = OrderDetailPresenter().apply { attachView(this@OrderDetailActivity) }

    override fun initAll() {

        iv_left.setOnClickListener { finish() }

        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = "订单详情"

        val intent = getIntent()
        orderId = intent.getString("orderId", "-1")

        linCall.setOnClickListener {
            PhoneUtils.dial(callPhone)
        }

        btnDel.setOnClickListener {
            DialogCustom(mContext, "确定要删除此订单吗？") {
                // Only a dialog result of 1 sends the delete; any other result leaves the order
                // untouched.
                if (it == 1) {
                    mPresenter.delOrder(orderId)
                }
            }.show()
        }

        btnShopping.setOnClickListener {
            // Closes the order list as well as this screen.
            ActivityUtils.finishActivity(OrderActivity::class.java)
            finish()
        }

    }

    override fun processLogic() {
        mPresenter.getOrderDetail(orderId)
    }

    override fun getContext(): Context = mContext

    override fun setListener() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun delOrder() {
        ToastUtils.showShort("订单删除成功")
        EventBusUtils.post(EventBusUtils.EventMessage(DELECT_ORDER_EVENT))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getOrderDetail(detail: OrderDetailBean) {
        // Codes "1" and "2" share one label and "3" and "4" another; any other code, or a null
        // orderInfo, gets the last label.
        tvOrderStatus.text = when(detail.orderInfo?.orderStatus) {
            "1" -> "待发货"
            "2" -> "待发货"
            "3" -> "待收货"
            "4" -> "待收货"
            else -> "已完成"
        }

        if (detail.orderInfo?.orderStatus == "1" || detail.orderInfo?.orderStatus == "2") {
            tvOrderTip.text = ""
            tvOrderTip.visibility = View.GONE
        } else {
            // Joins company and tracking number with a colon; a null field is printed as the text
            // null.
            tvOrderTip.text = detail.orderInfo?.logistics_company + "：" + detail.orderInfo?.logistics_no
            tvOrderTip.visibility = View.VISIBLE
        }

        tvName.text = detail.orderInfo?.consignee
        phone.text = detail.orderInfo?.mobile
        tvAddress.text = detail.orderInfo?.address
        // When goodsImg is null, no load is started.
        detail.goodsInfo?.goodsImg?.let { ivGoodsImage.loadImage(it) }
        tvGoodsName.text = detail.goodsInfo?.goodsName
        tvPrice.text = detail.goodsInfo?.shopPrice
        tvGoodsNum.text = "x " + detail.goodsInfo?.buyNumber
        tvSign.text = detail.orderInfo?.orderSn
        tvOrderTime.text = detail.orderInfo?.addTime
        tvBusiness.text = detail.goodsInfo?.brandName

        // Read later by the call row's click handler.
        callPhone = detail.goodsInfo?.brandTel
    }
}
