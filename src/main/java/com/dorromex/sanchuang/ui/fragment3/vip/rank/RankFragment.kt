/*
 * Shows one of two membership tiers, picked by the "type" argument (1 or 2), as a four-column grid
 * of privilege items that open CardActivity; type 2 also gets a purchase panel. A BuyPresent
 * presenter is attached in getMPresenter, and initAll and onResume ask it for myInfo and
 * identityPrice, which call back into the same-named methods here to update the views. myInfo may
 * swap the icon arrays and then rebuilds the grid through vipItem. Click handlers set pay_type and
 * continuity, and btn_pay passes them to the presenter; doPay and doAliPay hand the results to
 * PaymentUtil, and a PayEvent of type 0 closes the host activity.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.rank

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.fragment3.vip.buy.BuyContract
import com.dorromex.sanchuang.ui.fragment3.vip.buy.BuyPresent
import com.dorromex.sanchuang.ui.fragment3.vip.buy.identityPriceBean
import com.dorromex.sanchuang.ui.fragment3.vip.card.CardActivity
import com.dorromex.sanchuang.ui.fragment3.vip.item.VipItemBean
import com.dorromex.sanchuang.ui.fragment3.vip.item.VipItemdapter
import com.dorromex.sanchuang.ui.fragment3.vip.representative.RepresentativeActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.DecimalUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.textColor

/**
 * Acts as BuyContract.View, so the presenter's results arrive through the override methods below.
 */
class RankFragment: BaseFragment<BuyContract.Present>(), BuyContract.View {

    companion object {
        /**
         * Keeps the given Bundle as arguments, so the "type" int it holds is read in initAll.
         */
        fun newInstance(args: Bundle?): RankFragment {
            val fragment = RankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Replaced with a new adapter on every vipItem call, so rebuilding the grid never appends to
     * old items.
     */
    var adapter: VipItemdapter? = null
    /**
     * Tier shown here: 1 or 2. Any other value leaves the grid empty and the payment controls
     * without listeners.
     */
    var type = 1

    override fun initAll() {
        mPresenter.myInfo()
        mPresenter.identityPrice()
        // Falls back to 1 when there are no arguments or no "type" entry.
        type = arguments?.getInt("type",1)?:1
        // Draws the grid right away with the default icons; myInfo later rebuilds it with the
        // user's data.
        vipItem()
        val userBean = MyApplication.getInstance().user
        tv_nickname.text = userBean.nickname
        iv_bg12.setImageResource(R.drawable.dj_bg1)
        ll0_left.visibility = View.GONE
        tv_r1.text = "年费"
        // Starts on the right-hand option with continuity 0, the same state ll0_right's click
        // handler sets, while the left option is hidden. This overrides the field's default of 1.
        continuity = 0
        ll0_right.background = resources.getDrawable(R.drawable.bg_r4_white_main)
        ll0_left.background = resources.getDrawable(R.drawable.bg_r4_white_gray)
        tv_l1.setTextColor(resources.getColor(R.color.black))
        tv_l3.setTextColor(resources.getColor(R.color.black))
        tv_r1.setTextColor(resources.getColor(R.color.colorPrimary))
        tv_r3.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    override fun onEmpty() {

    }

    /**
     * Returns the base class's mContext.
     */
    override fun getContext(): Context {
        return mContext
    }

    /**
     * btn_submit may be disabled by myInfo, and then this handler cannot fire.
     */
    override fun setListener() {
        btn_submit.setOnClickListener {
            startActivity<RepresentativeActivity>()
        }
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_vip
    }


    /**
     * Refreshes user and price data on every return to the screen, for example after payment or
     * after setting a password.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.myInfo()
        mPresenter.identityPrice()
    }

    /**
     * Builds a new BuyPresent and attaches this view to it before returning it.
     */
    override fun getMPresenter(): BuyContract.Present {
        val mPresenter = BuyPresent()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun onError() {

    }

    /**
     * Each call replaces the layout manager and the adapter. For type 2 it also re-registers the
     * payment listeners through pay().
     */
    private fun vipItem(){
        tv_pro.text = "营销号服务合同"
        btn_rebate.visibility = View.GONE
        if(type == 1){
            iv_vip_logo.setImageResource(R.drawable.vip)
            recyclerView.layoutManager = GridLayoutManager(mContext,4)
            adapter = VipItemdapter(ArrayList())
            adapter?.bindToRecyclerView(recyclerView)
            val data = ArrayList<VipItemBean>()
            // 0..4 is inclusive, so 5 items, matching the five entries in nameList_left and
            // imgList_left. The loop bound must track the array size or indexing throws.
            for(i in 0..4){
                var bean = VipItemBean()
                bean.name = nameList_left[i]
                bean.img = imgList_left[i]
                data.add(bean)
            }
            adapter?.setNewData(data)
            adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener{ adapter, view, position ->
                val intent = Intent(activity, CardActivity::class.java)
                val bundle = Bundle()
                // CardActivity gets the tier and the tapped index, 0 to 4 here.
                bundle.putInt("type", 1)
                bundle.putInt("position", position)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
            }
        }else if(type == 2){
            iv_vip_logo.setImageResource(R.drawable.svip)
            recyclerView.layoutManager = GridLayoutManager(mContext,4)
            adapter = VipItemdapter(ArrayList())
            adapter?.bindToRecyclerView(recyclerView)
            val data = ArrayList<VipItemBean>()
            // 0..5 gives 6 items, matching the six-entry right-hand arrays.
            for(i in 0..5){
                var bean = VipItemBean()
                bean.name = nameList_right[i]
                bean.img = imgList_right[i]
                data.add(bean)
            }
            adapter?.setNewData(data)
            adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener{ adapter, view, position ->
                val intent = Intent(activity, CardActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putInt("position", position)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
            }
            // Only type 2 wires up the purchase options.
            pay()
        }
    }

    /**
     * 1 when the left option is chosen, 0 for the right. Sent as the second argument of each
     * presenter purchase call.
     */
    var continuity = 1
    var pay_type = 2 //1.支付宝 2.微信 3.余额
    private fun pay(){

        ll0_left.setOnClickListener {
            continuity = 1
            ll0_left.background = resources.getDrawable(R.drawable.bg_r4_white_main)
            ll0_right.background = resources.getDrawable(R.drawable.bg_r4_white_gray)
            tv_l1.setTextColor(resources.getColor(R.color.colorPrimary))
            tv_l3.setTextColor(resources.getColor(R.color.colorPrimary))
            tv_r1.setTextColor(resources.getColor(R.color.black))
            tv_r3.setTextColor(resources.getColor(R.color.black))
        }
        ll0_right.setOnClickListener {
            continuity = 0
            ll0_right.background = resources.getDrawable(R.drawable.bg_r4_white_main)
            ll0_left.background = resources.getDrawable(R.drawable.bg_r4_white_gray)
            tv_l1.setTextColor(resources.getColor(R.color.black))
            tv_l3.setTextColor(resources.getColor(R.color.black))
            tv_r1.setTextColor(resources.getColor(R.color.colorPrimary))
            tv_r3.setTextColor(resources.getColor(R.color.colorPrimary))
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
            startActivity<WebViewActivity>("url" to UrlUtils().agreement32
                ,"title" to "营销号服务合同")
        }

        // Nothing is sent unless the agreement checkbox is ticked. Every path sends continuity and
        // "senior", and pay_type picks the presenter method.
        btn_pay.setOnClickListener {
            if(check_pro.isChecked){
                when (pay_type) {
                    1 -> mPresenter?.doAliPay(2,continuity,"senior")
                    2 -> mPresenter?.doPay(2,continuity,"senior")
                    3 -> {
                        // With is_pay_pwd 0 the user is sent to PwdPayaActivity instead of seeing
                        // the password dialog.
                        if(MyApplication.getInstance().user.is_pay_pwd == 0){
                            ToastUtils.showShort("请设置交易密码")
                            startActivity<PwdPayaActivity>()
                        }else{
                            // The dialog's callback value is passed as the third argument to
                            // buyIdentity.
                            val payDialog = DialogPwd(mContext){
                                mPresenter.buyIdentity(continuity,"senior",it)
                            }
                            payDialog.show()
                        }
                    }
                }
            }else{
                ToastUtils.showShort("请先阅读并同意《营销号服务合同》")
            }
        }
    }

    /**
     * After a balance purchase, fetches user info again so myInfo redraws the status and buttons.
     */
    override fun buyIdentity() {
        mPresenter.myInfo()
    }

    /**
     * Only tier 2 shows prices. money fills the right-hand option and continuity_money the left.
     */
    override fun identityPrice(bean: identityPriceBean) {
        if(type == 2){
            try {
                tv_r2.text = "￥${bean.senior.money}"
                tv_l2.text = "￥${bean.senior.continuity_money}"

                //计算每天多少钱
                val m1 = BigDecimal(DecimalUtils.div(bean.senior.money.trim().toDouble(), "365".toDouble())).setScale(2,BigDecimal.ROUND_HALF_UP)
                // The per-day rate is the price divided by 365, rounded half-up to two decimals:
                // 365 gives 1.00, and 199 gives 0.5452… shown as 0.55.
                val m2 = BigDecimal(DecimalUtils.div(bean.senior.continuity_money.trim().toDouble(), "365".toDouble())).setScale(2,BigDecimal.ROUND_HALF_UP)

                tv_r3.text = "折合 ￥${m1}元/天"
                tv_l3.text = "折合 ￥${m2}元/天"
            }catch (e: Exception){

            }
        }
    }

    /**
     * Builds a WeChat API handle with the app id, then PaymentUtil starts payment with the
     * server's order info.
     */
    override fun doPay(wxPayInfo: WxPayInfo) {
        var wxapi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER")
        PaymentUtil.payWxPayment(wxapi,wxPayInfo)
    }

    override fun doAliPay(i: String) {
        PaymentUtil.payAlipay(mContext,i)
    }

    override fun applyDelegate() {

    }

    /**
     * Runs on the main thread when a PayEvent is posted. Only type 0 closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        if(event.type == 0){
            activity?.finish()
        }
    }

    /**
     * Later blocks override earlier ones: tier defaults first, then the senior state, then the
     * delegate state. vipItem then redraws the grid so swapped icons show.
     */
    override fun myInfo(userBean: UserBean?) {
        // The returned user replaces the global one when it is not null.
        if (userBean != null) MyApplication.getInstance()?.user = userBean
        // Tier 1 has no purchase panel.
        if(type == 1){
            ll_pay.visibility = View.GONE
            btn_submit.text = "申请销售代表"
            tv_is_agent.text = "您已是普通会员，享有以下权限"
        }else if(type ==2){
            btn_submit.text = "免费申请销售代表"
            btn_submit.background = resources.getDrawable(R.drawable.btn_bg_gray)
            btn_submit.textColor = Color.parseColor("#646567")
            btn_submit.isEnabled = false
            tv_is_agent.text = "您已是普通会员"
        }

        // A null userBean fails this check and the ones below, so only the tier defaults apply.
        if(userBean?.is_senior == 1){
            btn_submit.text = "免费申请销售代表"
            btn_submit.background = resources.getDrawable(R.drawable.btn_bg)
            btn_submit.textColor = Color.parseColor("#FFFAFA")
            btn_submit.isEnabled = true
            val senior_end_time = MyApplication.getInstance().user.senior_end_time
            // Reads the global user that was just replaced. An end time of "0" shows no expiry
            // text.
            tv_is_agent.text = "您已是高级会员 ${if(senior_end_time == "0") "" else "${senior_end_time}到期"}"
            btn_pay.text = "续费"
            btn_pay.background = resources.getDrawable(R.drawable.btn_bg_yellow)
            // is_senior_renew 0 disables the renew button.
            if(userBean.is_senior_renew == 0){
                btn_pay.background = resources.getDrawable(R.drawable.btn_bg_gray)
                btn_pay.textColor = Color.parseColor("#646567")
                btn_pay.isEnabled = false
            }
        }
        if(userBean?.is_delegate == 1){
            // Delegates get the last icon in each list swapped from its _n form to its _s form.
            // Each list must keep the same length as its name list.
            imgList_left = arrayOf(R.drawable.gg_btn_zxrw,R.drawable.gg_btn_tlgg,R.drawable.gg_btn_fx,R.drawable.gg_btn_sqqx,R.drawable.gg_btn_xsdb_s)
            imgList_right = arrayOf(R.drawable.gg_btn_gzqx,R.drawable.gg_btn_rwts,R.drawable.gg_btn_twgg,R.drawable.gg_btn_xgfx,R.drawable.gg_btn_sqqx,R.drawable.gg_btn_xsdb_s)
            btn_submit.text = "已申请销售代表"
            btn_submit.background = resources.getDrawable(R.drawable.btn_bg_gray)
            btn_submit.textColor = Color.parseColor("#646567")
            btn_submit.isEnabled = false
        }
        if(userBean?.is_agent == 1){
        }
        if(userBean?.is_franchisee == 1){
        }
        vipItem()
    }

    /**
     * Names match the icon arrays by index. The left lists (5 items) serve tier 1 and the right
     * lists (6 items) serve tier 2.
     */
    val nameList_left = arrayOf("领取任务","发布任务","分享权限","申请权限","销售代表")
    val nameList_right = arrayOf("普通会员","热文推送","图文模板","效果分析","申请权限","销售代表")
    var imgList_left = arrayOf(R.drawable.gg_btn_zxrw,R.drawable.gg_btn_tlgg,R.drawable.gg_btn_fx,R.drawable.gg_btn_sqqx,R.drawable.gg_btn_xsdb_n)
    var imgList_right = arrayOf(R.drawable.gg_btn_gzqx,R.drawable.gg_btn_rwts,R.drawable.gg_btn_twgg,R.drawable.gg_btn_xgfx,R.drawable.gg_btn_sqqx,R.drawable.gg_btn_xsdb_n)
}
