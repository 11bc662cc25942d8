/*
 * Drives a profile tab that shows the signed-in user's details, membership prices and badges, and
 * opens other screens when entries are tapped. On resume, or when the tab becomes visible, it asks
 * the presenter for identity prices and the notice count. The price callback stores the prices and
 * then requests user info. The user-info callback fills the views and then requests self-media
 * details. Prices must arrive first because setData reads identityPriceBean, and setData records
 * user_type, which later decides what the self-media entry does when tapped.
 */
package com.dorromex.sanchuang.ui.fragment3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.ui.fragment3.invite.InviteActivity
import com.dorromex.sanchuang.ui.fragment3.invitepeople.InvitePeopleActivity
import com.dorromex.sanchuang.ui.fragment3.mycoupon.MyCouponActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.MyInfoActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode.TuiJianCodeActivity
import com.dorromex.sanchuang.ui.fragment3.mypost.MyPostActivity
import com.dorromex.sanchuang.ui.fragment3.notification.NotificationActivity
import com.dorromex.sanchuang.ui.fragment3.rank.RankActivity
import com.dorromex.sanchuang.ui.fragment3.scan.ScanActivity
import com.dorromex.sanchuang.ui.fragment3.setting.SettingActivity
import com.dorromex.sanchuang.ui.fragment3.shopcode.ShopCodeActivity
import com.dorromex.sanchuang.ui.fragment3.storemanage.StoreManageActivity
import com.dorromex.sanchuang.ui.fragment3.task.TaskActivity
import com.dorromex.sanchuang.ui.fragment3.tutorial.TutorialActivity
import com.dorromex.sanchuang.ui.fragment3.vip.VipBusinessActivity
import com.dorromex.sanchuang.ui.fragment3.vip.VipRankActivity
import com.dorromex.sanchuang.ui.fragment3.vip.buy.identityPriceBean
import com.dorromex.sanchuang.ui.fragment3.wallet.WalletActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.fragment3.wemedia.mywm.MyWeMediaActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.platformselect.PlatformSelectActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.gold_coin_mall.GoldCoinMallActivity
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.SPUtils

import kotlinx.android.synthetic.main.fragment_index3.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * Acts as its own click listener, so most entries route through the single onClick dispatcher; a
 * few entries get their own lambdas in setListener.
 */
class Index3Fragment : BaseFragment<Index3Contract.Present>(), Index3Contract.View, View.OnClickListener {

    companion object {
        /**
         * The given bundle becomes the fragment's arguments; a null bundle simply leaves them
         * unset.
         */
        fun newInstance(args: Bundle?): Index3Fragment {
            val fragment = Index3Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until the first identityPrice callback, and setData reads it only through safe
     * calls.
     */
    var identityPriceBean: identityPriceBean? = null
    /**
     * Each call builds a new presenter and attaches this view to it before returning it.
     */
    override fun getMPresenter(): Index3Contract.Present =
        Index3Present().let {
            it.attachView(this)
            it
        }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_index3
    }

    override fun initAll() {
        // Pads the header by the status bar height so its content starts below the status bar.
        rl_my_info.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
    }

    override fun processLogic() {
    }

    /**
     * ll_we_media is registered here, but onClick has no branch for it, so a tap does nothing
     * until detailSelfMedia replaces its listener; ll_shop, ll1 and ll3 get their own lambdas
     * below instead.
     */
    override fun setListener() {
        iv_scan.setOnClickListener(this)
        ll_my_qr_code.setOnClickListener(this)
        rl_my_info.setOnClickListener(this)
        cv_invite.setOnClickListener(this)
        ll_games.setOnClickListener(this)
        iv_vip_gjhy.setOnClickListener(this)
        iv_vip_xsdb.setOnClickListener(this)
        iv_vip_dls.setOnClickListener(this)
        iv_vip_jms.setOnClickListener(this)
        ll_authentication_center.setOnClickListener(this)
        ll_tutorial.setOnClickListener(this)
        ll_we_media.setOnClickListener(this)
        ll_we_media_my.setOnClickListener(this)
        ll_new_message.setOnClickListener(this)
        ll_setting.setOnClickListener(this)
        ll_wallet.setOnClickListener(this)
        ll2.setOnClickListener(this)
        ll_coupon.setOnClickListener(this)
        ll0.setOnClickListener(this)
        tv_guanzhu.setOnClickListener(this)
        tv_fensi.setOnClickListener(this)
        ll_shop_code.setOnClickListener(this)

        ll_shop.setOnClickListener {
            activity!!.startActivity<GoldCoinMallActivity>()
        }
        ll1.setOnClickListener {
            activity!!.startActivity<RankActivity>()
        }


        ll3.setOnClickListener {
            activity!!.startActivity<MyPostActivity>()
        }
    }

    /**
     * Starts the refresh chain (prices, then user info, then self-media) along with the separate
     * notice-count request.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.identityPrice()
        mPresenter?.MyNotice()

    }


    /**
     * Becomes-visible path that starts the same two requests as onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter?.identityPrice()
            mPresenter?.MyNotice()
        }
    }

    /**
     * Returns the mContext field held by BaseFragment through a non-null Context type.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun onClick(view: View?) {
        // Matches the clicked view by equality against the synthetic view references; a view with
        // no branch falls through silently.
        when (view) {
            ll0 -> {
                activity!!.startActivity<TaskActivity>()
            }
            rl_my_info -> {
                activity!!.startActivity<MyInfoActivity>()
            }
            iv_scan -> {
                activity!!.startActivity<ScanActivity>()
            }
            cv_invite -> {
                activity!!.startActivity<InviteActivity>()

            }
            ll_my_qr_code -> {
                activity!!.startActivity<TuiJianCodeActivity>()
            }
            iv_vip_gjhy -> {
                // VipRankActivity receives type 1, while the three VipBusinessActivity branches
                // below differ only in the type extra they pass: 0, 1 or 2.
                activity!!.startActivity<VipRankActivity>("type" to 1)
            }
            iv_vip_xsdb -> {
                activity!!.startActivity<VipBusinessActivity>("type" to 0)
            }
            iv_vip_dls -> {
                activity!!.startActivity<VipBusinessActivity>("type" to 1)

            }
            iv_vip_jms -> {
                activity!!.startActivity<VipBusinessActivity>("type" to 2)
            }
            ll_authentication_center -> {
                activity!!.startActivity<NameVerifyActivity>()
            }
            ll_games -> {
                val user_2 = MyApplication.getInstance().user_2
                // Builds the web page URL from the phone number and user id held in user_2 on the
                // application instance, and passes a title extra.
                activity!!.startActivity<WebViewActivity>("url" to "http://minigame.example/index.php?m=login&a=login&tel=${user_2.user_phone}&user_id=${MyApplication.getInstance().user_2.user_id}", "title" to "小游戏")
            }
            ll_tutorial -> {
                activity!!.startActivity<TutorialActivity>()
            }
            ll_we_media_my -> {
                activity!!.startActivity<MyWeMediaActivity>()
            }
            ll_new_message -> {
                activity!!.startActivity<NotificationActivity>()
            }
            ll_setting -> {
                activity!!.startActivity<SettingActivity>()
            }
            ll_wallet -> {
                activity!!.startActivity<WalletActivity>()
            }
            ll2 -> {
                activity!!.startActivity<StoreManageActivity>()
            }
            ll_coupon -> {
                // Request code 1 is the value onActivityResult checks before switching tabs.
                startActivityForResult<MyCouponActivity>(1)
            }
            tv_guanzhu -> {
                (activity as MainActivity).setFocus()
            }
            tv_fensi -> {
                activity!!.startActivity<InvitePeopleActivity>()
            }
            ll_shop_code -> {
                activity!!.startActivity<ShopCodeActivity>()
            }

        }
    }

    override fun myInfo(userBean: UserBean?) {
        try {
            // Stores the user on the application before drawing it. Any exception thrown by
            // setData, including a null userBean, is swallowed here, which leaves the views partly
            // filled and skips the self-media request.
            MyApplication.getInstance()?.user = userBean
            setData(userBean)
            mPresenter?.detailSelfMedia()
        } catch (ex: Exception) {

        }
    }

    override fun onError() {
    }

    override fun identityPrice(identityPriceBean: identityPriceBean) {
        // Saves the prices before requesting user info, so the setData call that follows sees the
        // prices from this round.
        this.identityPriceBean = identityPriceBean
        mPresenter?.myInfo()
    }

    //个人自媒体信息
    override fun detailSelfMedia(bean: WeMediaBean) {
        try {
            var str = ""
            // Joins the non-empty industry names with commas; for example ["a", "", "b"] builds
            // "a,b,", and the trim below turns it into "a,b".
            for (i in 0 until (bean.industry_name?.size ?: 0)) {
                if (!TextUtils.isEmpty(bean.industry_name!![i])) {
                    str += "${bean.industry_name!![i]},"
                }
            }
            // Removes only the trailing comma; a null or all-empty list leaves the string empty,
            // and the empty string is still stored.
            if (str.isNotEmpty()) {
                str = str.substring(0, str.length - 1)
            }
            SPUtils.getInstance().put("weMedia_industry_name", str)
            SPUtils.getInstance().put("weMedia_explain", bean.explain)
            SPUtils.getInstance().put("weMedia_like", bean.like)
            SPUtils.getInstance().put("weMedia_click_quote", bean.click_quote)
            if (bean.platform_list != null) {
                val size = bean.platform_list?.size ?: 0
                if (size > 0) {
                    // Saves only the first platform's number; a null or empty list leaves whatever
                    // value was stored before.
                    SPUtils.getInstance().put("weMedia_number", bean.platform_list!![0].number)
                }
            }

            // Reads selfmedia from user_2, not from the user stored in myInfo. A value of 2 makes
            // the entry open PlatformSelectActivity with type 2 and shows the "my self-media" row.
            // Any other value offers an application instead, whose target depends on user_type.
            if (MyApplication.getInstance().user_2.selfmedia == 2) {
                tv_we_media?.text = "我的自媒体"
                ll_we_media?.setOnClickListener {
                    activity!!.startActivity<PlatformSelectActivity>("type" to 2)
                }
                ll_we_media_my?.visibility = View.VISIBLE
            } else {
                tv_we_media?.text = "申请成为自媒体"
                // user_type is 1 until setData runs; only 2 opens the application screen, and any
                // other value shows the identity-verification dialog.
                if (user_type == 2) {
                    ll_we_media?.setOnClickListener {
                        activity!!.startActivity<WeMediaActivity>()
                    }
                } else {
                    ll_we_media?.setOnClickListener {
                        dialogShow()
                    }
                }
                ll_we_media_my?.visibility = View.GONE
            }
        } catch (ex: Exception) {

        }
    }

    override fun MyNotice(t: MyNoticeBean) {
        // notice_count arrives as a string; an empty value or one that parses to 0 hides the
        // badge, and otherwise the raw string is shown.
        if (t.notice_count.isNullOrEmpty() || t.notice_count.toInt() == 0) {
            tv_msg_count.visibility = View.GONE
        } else {
            tv_msg_count.visibility = View.VISIBLE
            tv_msg_count.text = t.notice_count
        }

    }

    /**
     * Set from the user bean in setData and read by detailSelfMedia when it chooses the self-media
     * entry's handler.
     */
    private var user_type = 1

    fun setData(userBean: UserBean?) {
        tv_nickname?.text = userBean?.nickname
        ImageLoader.loadHead(mContext, riv, userBean?.avatar)
        tv_id?.text = "ID:${userBean?.user_phone}"
        // Price labels print the money values through safe calls.
        tv_vip_price_gjhy?.text = "${identityPriceBean?.senior?.money}元/年"
        tv_vip_price_xsdb?.text = "${identityPriceBean?.delegate?.money}元/年"
        tv_vip_price_dls?.text = "￥${identityPriceBean?.agent?.money}"
        tv_vip_price_jms?.text = "￥*****"
        // Resets the badge to its default image first, so the checks below start from a known
        // state. Senior, agent and franchisee are checked in that order, and the last one that
        // matches wins; for example, is_senior = 1 with is_agent = 1 ends on me_dls.
        iv_is_senior?.setImageResource(R.drawable.me_pthy)
        if (userBean?.is_senior == 1) {
            btn_vip_price_gjhy?.setText("已开通")
            // A senior member sees the delegate price overwritten with ￥0.
            tv_vip_price_xsdb?.setText("￥0")
            iv_is_senior?.setImageResource(R.drawable.me_gjhy)
        }
        if (userBean?.is_delegate == 1) {
            btn_vip_price_xsdb?.setText("已开通")
        }
        if (userBean?.is_agent == 1) {
            btn_vip_price_dls?.setText("已开通")
            // An agent has the button hidden once its text is set.
            btn_vip_price_dls?.visibility = View.GONE
            iv_is_senior?.setImageResource(R.drawable.me_dls)

        }
        if (userBean?.is_franchisee == 1) {
            btn_vip_price_jms?.setText("已开通")
            iv_is_senior.setImageResource(R.drawable.me_jms)
        }

        // A null userBean throws here, after the header views have been set; the catch in myInfo
        // absorbs it.
        user_type = userBean!!.user_type
        // shop_open == 1 shows the mall entry, and any other value hides it.
        if (userBean?.shop_open == 1) {
            ll_shop.visibility = View.VISIBLE
        } else {
            ll_shop.visibility = View.GONE
        }
        tv_fensi.text = "粉丝·${userBean!!.fans_num}"
        tv_guanzhu.text = "关注·${userBean!!.follow_num}"
        // is_shop == 1 shows both the shop-code entry and ll_shop_code_v; any other value hides
        // both.
        if (userBean?.is_shop == 1) {
            ll_shop_code.visibility = View.VISIBLE
            ll_shop_code_v.visibility = View.VISIBLE
        } else {
            ll_shop_code.visibility = View.GONE
            ll_shop_code_v.visibility = View.GONE
        }
    }

    override fun onEmpty() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both an OK result and request code 1 are required before the host is told to
        // setFragmentShow(0).
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            (activity as MainActivity).setFragmentShow(0)
        }
    }

    /**
     * Builds a dialog from a custom layout and shows it. Cancel only dismisses it, while submit
     * opens NameVerifyActivity and then dismisses.
     */
    fun dialogShow() {
        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val v = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        builder.setView(v)
        val create = builder.create()
        val btn_cancel = v.findViewById<Button>(R.id.btn_cancel)
        val btn_enter = v.findViewById<Button>(R.id.btn_submit)
        val tv_dialog_content = v.findViewById<TextView>(R.id.tv_dialog_content)
        tv_dialog_content.text = "申请成为自媒体需要进行身份认证，您尚未进行身份认证，请前往认证中心完成身份认证"
        btn_cancel.setOnClickListener {
            create.dismiss()
        }
        btn_enter.setOnClickListener {
            activity!!.startActivity<NameVerifyActivity>()
            create.dismiss()
        }
        create.show()
    }
}
