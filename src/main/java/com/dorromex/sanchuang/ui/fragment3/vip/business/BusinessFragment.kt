/*
 * Shows the agent or franchise membership purchase screen, chosen by the "type" argument, and
 * sends the selected payment through the BuyContract presenter. initAll and onResume both ask the
 * presenter for user info and prices, and the presenter answers through myInfo and identityPrice.
 * myInfo rebuilds the item grid by calling vipItem, which in turn calls pay to attach the click
 * handlers. The fields type, pay_type and the two image arrays are shared state read by those
 * callbacks, so myInfo updates the images before vipItem redraws them.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.business

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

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
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.pay.PayEvent
import com.dorromex.sanchuang.util.pay.PaymentUtil
import com.dorromex.sanchuang.util.pay.WxPayInfo
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.util.view.MarginUtils
import com.dorromex.sanchuang.widget.DialogPwd
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class BusinessFragment : BaseFragment<BuyContract.Present>(), BuyContract.View {

    companion object {
        /**
         * Arguments pass through unchanged; initAll reads "type" from them, falling back to 1 when
         * the bundle or key is absent.
         */
        fun newInstance(args: Bundle?): BusinessFragment {
            val fragment = BusinessFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds a fresh BuyPresent attached to this fragment, so its answers (myInfo, identityPrice,
     * doPay and the rest) arrive on this view.
     */
    override fun getMPresenter(): BuyContract.Present {
        val present = BuyPresent()
        present.attachView(this)
        return present
    }

    override fun setListener() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_vip
    }

    override fun initAll() {
        // Both answers branch on type, which is read from the arguments two lines below.
        mPresenter.myInfo()
        mPresenter.identityPrice()
        type = arguments?.getInt("type", 1) ?: 1
        tv_nickname.text = MyApplication.getInstance().user_2.nickname

        // Agent mode hides the WeChat row and the ll0 block, so it preselects Alipay (pay_type 1)
        // and marks only the Alipay radio image. Franchise mode keeps the field default of 2 and
        // leaves the radio images untouched here.
        if (type == 1) {
            ll_wx.visibility = View.GONE
            ll0.visibility = View.GONE
            pay_type = 1
            rb_w.setImageResource(R.drawable.radio_n)
            rb_a.setImageResource(R.drawable.radio_s)
            rb_b.setImageResource(R.drawable.radio_n)
        } else {
            ll_wx.visibility = View.VISIBLE
            ll0.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the grid once at start; myInfo rebuilds it again after each user-info answer.
     */
    override fun processLogic() {
        vipItem()
    }

    /**
     * Requests info and prices again on every return to this screen, for example after setting a
     * payment password, so the status text and button state follow the latest data.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.myInfo()
        mPresenter.identityPrice()
    }

    var adapter: VipItemdapter? = null

    override fun getContext(): Context {
        return mContext
    }

    var type = 1//1：代理；2：加盟
    private var pay_type: Int = 2//1是支付宝，2是微信，3是余额
    /**
     * The left lists feed the agent grid and the right lists feed the franchise grid. Each list
     * has three entries matched by index, and the 0..2 loops in vipItem rely on that length.
     */
    val nameList_left = arrayOf("普通会员", "申请权限", "销售代表")
    /**
     * Mutable so myInfo can swap the third icon to its selected variant for delegate users; the
     * change only shows once vipItem rebuilds the grid.
     */
    var imgList_left = arrayOf(R.drawable.gg_btn_gzqx, R.drawable.gg_btn_sqqx, R.drawable.gg_btn_xsdb_n)
    val nameList_right = arrayOf("加盟权限", "申请权限", "销售代表")
    var imgList_right = arrayOf(R.drawable.gg_btn_gzqx, R.drawable.gg_btn_sqqx, R.drawable.gg_btn_xsdb_n)
    /**
     * Passed as the first argument to buyIdentity for balance payment; nothing in this fragment
     * changes it from 0.
     */
    private var continuity = 0

    /**
     * Creates a new adapter on each call, so repeated calls from myInfo replace the items instead
     * of adding to them. The click listeners set here also replace earlier ones.
     */
    private fun vipItem() {
        if (type == 1) {
            iv_vip_logo.setImageResource(R.drawable.dls)
            btn_rebate.text = "代理商返利政策>"
            btn_rebate.setOnClickListener {
                startActivity<WebViewActivity>("url" to UrlUtils().agreement34, "title" to "代理商返利政策")
            }
            tv_pro.text = "《代理协议》"
            tv_pro.setOnClickListener {
                startActivity<WebViewActivity>("url" to UrlUtils().agreement44, "title" to "代理协议")
            }
            // Four columns for three items leaves the fourth cell of the row empty.
            recyclerView.layoutManager = GridLayoutManager(mContext, 4)
            adapter = VipItemdapter(mutableListOf<VipItemBean>())
            adapter?.bindToRecyclerView(recyclerView)
            val list = mutableListOf<VipItemBean>()
            for (i in 0..2) {
                val bean = VipItemBean()
                bean.name = nameList_left[i]
                bean.img = imgList_left[i]
                list.add(bean)
            }
            adapter?.setNewData(list)
            // Opens CardActivity with type 3 for the agent grid (4 for the franchise grid) and the
            // tapped position, 0 to 2.
            adapter?.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(activity, CardActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("type", 3)
                bundle.putInt("position", position)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
            }
        } else if (type == 2) {
            iv_vip_logo.setImageResource(R.drawable.jms)
            btn_rebate.text = "加盟商返利政策>"
            btn_rebate.setOnClickListener {
                startActivity<WebViewActivity>("url" to UrlUtils().agreement35, "title" to "加盟商返利政策")
            }
            tv_pro.text = "《加盟协议》"
            tv_pro.setOnClickListener {
                startActivity<WebViewActivity>("url" to UrlUtils().agreement45, "title" to "加盟协议")
            }
            // Franchise mode sets the pay button to a grey, disabled "pay now" state each time the
            // grid is built.
            btn_pay.text = "立即支付"
            btn_pay.background = resources.getDrawable(R.drawable.btn_bg_gray)
            btn_pay.setTextColor(Color.parseColor("#646567"))
            btn_pay.isEnabled = false
            recyclerView.layoutManager = GridLayoutManager(mContext, 4)
            adapter = VipItemdapter(mutableListOf<VipItemBean>())
            adapter?.bindToRecyclerView(recyclerView)
            val list = mutableListOf<VipItemBean>()
            for (i in 0..2) {
                val bean = VipItemBean()
                bean.name = nameList_right[i]
                bean.img = imgList_right[i]
                list.add(bean)
            }
            adapter?.setNewData(list)
            adapter?.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(activity, CardActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("type", 4)
                bundle.putInt("position", position)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
            }
        }
        pay()
    }

    /**
     * Only registers handlers. They read pay_type and type when clicked, so the latest selection
     * is used, and each call replaces the previous handlers.
     */
    private fun pay() {
        // The two cards toggle which one gets the highlighted background and primary-coloured
        // text; this changes appearance only, not pay_type.
        ll0_left.setOnClickListener {
            ll0_left.background = resources.getDrawable(R.drawable.bg_r4_white_main)
            ll0_right.background = resources.getDrawable(R.drawable.bg_r4_white_gray)
            tv_l1.setTextColor(resources.getColor(R.color.colorPrimary))
            tv_l3.setTextColor(resources.getColor(R.color.colorPrimary))
            tv_r1.setTextColor(resources.getColor(R.color.black))
            tv_r3.setTextColor(resources.getColor(R.color.black))
        }
        ll0_right.setOnClickListener {
            ll0_right.background = resources.getDrawable(R.drawable.bg_r4_white_main)
            ll0_left.background = resources.getDrawable(R.drawable.bg_r4_white_gray)
            tv_l1.setTextColor(resources.getColor(R.color.black))
            tv_l3.setTextColor(resources.getColor(R.color.black))
            tv_r1.setTextColor(resources.getColor(R.color.colorPrimary))
            tv_r3.setTextColor(resources.getColor(R.color.colorPrimary))
        }
        // Each payment row sets pay_type and shows exactly one of the three radio images as
        // selected.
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

        // Nothing is paid unless the agreement box is checked; otherwise a toast names the
        // agreement for the current type.
        btn_pay.setOnClickListener {
            if (check_pro.isChecked) {
                if (type == 1) {
                    when (pay_type) {
                        // Agent and franchise modes pass the same arguments to doAliPay and doPay
                        // and differ only in the identity string, "agent" or "franchisee".
                        1 -> mPresenter?.doAliPay(2, null, "agent")
                        2 -> mPresenter?.doPay(2, null, "agent")
                        3 -> {
                            // Balance payment needs a payment password. With is_pay_pwd 0 the user
                            // is sent to set one; otherwise DialogPwd collects it, and the entered
                            // string s goes to buyIdentity together with continuity.
                            if (MyApplication.getInstance().user_2.is_pay_pwd == 0) {
                                ToastUtils.showShort("请设置交易密码")
                                startActivity<PwdPayaActivity>()
                            } else {
                                DialogPwd(mContext, { s ->
                                    mPresenter.buyIdentity(continuity, "agent", s)
                                }).show()
                            }
                        }
                    }
                } else if (type == 2) {
                    when (pay_type) {
                        1 -> mPresenter?.doAliPay(2, null, "franchisee")
                        2 -> mPresenter?.doPay(2, null, "franchisee")
                        3 -> {
                            if (MyApplication.getInstance().user_2.is_pay_pwd == 0) {
                                ToastUtils.showShort("请设置交易密码")
                                startActivity<PwdPayaActivity>()
                            } else {
                                DialogPwd(mContext, { s ->
                                    mPresenter.buyIdentity(continuity, "franchisee", s)
                                }).show()
                            }
                        }
                    }
                }
            } else {
                if (type == 1) {
                    ToastUtils.showShort("请先阅读并同意《代理协议》")
                } else if (type == 2) {
                    ToastUtils.showShort("请先阅读并同意《加盟协议》")
                }
            }
        }
    }

    /**
     * After a balance purchase, refresh the user info so myInfo updates the status text and the
     * pay button.
     */
    override fun buyIdentity() {
        mPresenter.myInfo()
    }

    /**
     * Only the fee label and amount change. Agent mode shows bean.agent.money after the currency
     * sign, and franchise mode shows a masked amount. The ?. calls skip any view that is null.
     */
    override fun identityPrice(bean: identityPriceBean) {
        if (type == 1) {
            tv_l1?.text = "代理费"
            tv_l2?.text = "\uffe5" + bean.agent?.money
            tv_l3?.visibility = View.GONE
        } else if (type == 2) {
            tv_l1?.text = "加盟费"
            tv_l2?.text = "\uffe5*****"
            tv_l3?.visibility = View.GONE
        }
    }

    /**
     * Resets the status views to the ordinary-member state, then applies each flag in turn. Later
     * matches overwrite tv_is_agent, so a user who is both agent and franchisee sees the
     * franchisee text. The method ends by rebuilding the grid so that icon changes appear.
     */
    override fun myInfo(userBean: UserBean?) {
        // A null userBean leaves the stored user unchanged and fails every flag check, which gives
        // the ordinary-member display.
        if (userBean != null) MyApplication.getInstance()?.user = userBean
        btn_submit.visibility = View.GONE
        ll0_right.visibility = View.GONE
        MarginUtils.setMargins(ll0_left, 0, 0, 0, 0)
        tv_is_agent?.text = "您已是普通会员"
        if (userBean?.is_senior == 1) {
            val senior_end_time = MyApplication.getInstance().user_2.senior_end_time
            // A senior_end_time of "0" shows no expiry; any other value is appended with an expiry
            // suffix. The time comes from user_2, not from the userBean just received.
            tv_is_agent?.text = "您已是高级会员 " + if (senior_end_time == "0") "" else {
                senior_end_time + "到期"
            }
        }
        if (userBean?.is_delegate == 1) {
            imgList_left =
                    arrayOf(R.drawable.gg_btn_gzqx, R.drawable.gg_btn_sqqx, R.drawable.gg_btn_xsdb_s)
            imgList_right =
                    arrayOf(R.drawable.gg_btn_gzqx, R.drawable.gg_btn_sqqx, R.drawable.gg_btn_xsdb_s)
        }
        // An existing agent on the agent screen gets a right margin of 9 on the left card and a
        // grey, disabled "opened" button.
        if (userBean?.is_agent == 1) {
            if (type == 1) {
                MarginUtils.setMargins(ll0_left, 0, 0, 9, 0)
                btn_pay?.text = "已开通"
                btn_pay?.background = resources.getDrawable(R.drawable.btn_bg_gray)
                btn_pay?.setTextColor(Color.parseColor("#646567"))
                btn_pay?.isEnabled = false
            }
            tv_is_agent?.text = "您已是代理商"
        }
        // An existing franchisee on the franchise screen gets a "renew" label on a yellow pay
        // button.
        if (userBean?.is_franchisee == 1) {
            if (type == 2) {
                MarginUtils.setMargins(ll0_left, 0, 0, 9, 0)
                btn_pay?.text = "续费"
                btn_pay?.background = resources.getDrawable(R.drawable.btn_bg_yellow)
            }
            tv_is_agent?.text = "您已是加盟商"
        }
        vipItem()
    }

    /**
     * Creates a WeChat API handle for this context and passes it, together with the order info
     * from the presenter, to PaymentUtil.
     */
    override fun doPay(wxPayInfo: WxPayInfo) {
        val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID")
        PaymentUtil.payWxPayment(api, wxPayInfo)//微信支付
    }

    /**
     * s is the order string supplied by the presenter, handed to PaymentUtil unchanged.
     */
    override fun doAliPay(s: String) {
        PaymentUtil.payAlipay(mContext, s)//支付宝支付
    }

    /**
     * Delivered on the main thread. Only event type 0 is handled, and it closes the host activity;
     * all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: PayEvent) {
        when (event.type) {
            0 -> activity?.finish()
        }
    }

    override fun applyDelegate() {

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }


}
