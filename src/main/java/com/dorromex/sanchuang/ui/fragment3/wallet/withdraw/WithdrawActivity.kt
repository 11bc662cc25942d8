/*
 * Runs a withdrawal screen that shows the balance passed in as the "yue" extra, lets the user pick
 * an Alipay-style ("ali") or WeChat ("wx") payout, and checks the input before asking for a pay
 * password through DialogPwd. The password and form values then go to a WithdrawPresent, whose
 * success callback reaches wxCash() or balanceWithdraw() here, and both of those close the
 * activity. pay_type is the only state the clicks share: the row listeners set it and the submit
 * listener branches on it.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw

import android.content.Context
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.aliaccount.AliAccountActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom2
import com.dorromex.sanchuang.widget.DialogPwd
import kotlinx.android.synthetic.main.activity_withdraw.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class WithdrawActivity : BaseActivity<WithdrawContract.Present>(), WithdrawContract.View {

    /**
     * Selected payout route, either "ali" or "wx". It defaults to "ali", so submitting without
     * tapping a row takes the account-transfer branch.
     */
    var pay_type = "ali"
    /**
     * Balance text from the launching intent. It is shown in tv_ktx and compared against the
     * entered amount in the "ali" branch only.
     */
    var yue = ""

    /**
     * Each call builds a new WithdrawPresent and attaches this activity to it. The submit lambdas
     * call this to send their request.
     */
    override fun getMPresenter(): WithdrawContract.Present {
        val present = WithdrawPresent()
        present.attachView(this)
        return present
    }

    override fun onResume() {
        super.onResume()
        // Runs myInfo() on every resume, which includes returning from NameVerifyActivity or
        // AliAccountActivity.
        myInfo()
    }

    override fun initAll() {
        tv_title.text = "提现"
        yue = intent.getStringExtra("yue")
        tv_ktx.text = "可提现金额：${yue}元\n1-2工作日到账"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {

        iv_left.setOnClickListener { onBackPressed() }

        ll_wx.setOnClickListener {

            // Choosing WeChat marks iv_check as selected and iv_check2 as unselected. The "ali"
            // row does the reverse.
            pay_type = "wx"

            iv_check.setImageResource(R.drawable.radio_s)
            iv_check2.setImageResource(R.drawable.radio_n)

        }

        ll_ali.setOnClickListener {

            pay_type = "ali"

            iv_check.setImageResource(R.drawable.radio_n)
            iv_check2.setImageResource(R.drawable.radio_s)

        }

        btn_submit.setOnClickListener {

            // This empty check covers both routes, so the "wx" branch gets no further amount
            // validation.
            if (et_money.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入提现金额")
                return@setOnClickListener
            }

            when (pay_type) {

                "ali" -> {

                    // Any user_type other than 2 gets a dialog offering name verification.
                    // Choosing type 1 there opens NameVerifyActivity, and the submission stops
                    // either way.
                    if (MyApplication.getInstance()?.user_2!!.user_type != 2) {
                        DialogCustom2(mContext, "提现需要进行实名认证，是否认证？", "否", "是") { type ->
                            if (type == 1) startActivity<NameVerifyActivity>()
                        }.show()
                        return@setOnClickListener
                    }

                    if (MyApplication.getInstance()!!.user_2!!.account.isNullOrEmpty()) {
                        // With no bound account, the user is sent to AliAccountActivity (request
                        // code 1) and has to press submit again afterwards.
                        startActivityForResult<AliAccountActivity>(1)
                        return@setOnClickListener
                    }

                    // Balance and amount may carry a currency sign
                    val amount = et_money.text.toString().replace("￥","").toDoubleOrNull()
                    // Text that isn't numeric even after the ￥ is stripped, such as "abc", is
                    // rejected here.
                    if (amount == null) {
                        ToastUtils.showShort("请输入提现金额")
                        return@setOnClickListener
                    }
                    // Example: yue "￥100.50" becomes 100.5, and an amount of 120 is refused. A
                    // balance that won't parse counts as 0.0, so any positive amount is refused.
                    if ((yue.replace("￥","").toDoubleOrNull() ?: 0.0) < amount) {
                        ToastUtils.showShort("余额不足，无法提现")
                        return@setOnClickListener
                    }

                    // The original field text is sent, not the parsed number, along with the
                    // account and realname of user_2.
                    DialogPwd(mContext) { pwd ->
                        getMPresenter()?.balanceWithdraw(
                            et_money.text.toString(),
                            MyApplication.getInstance()!!.user_2!!.account,
                            MyApplication.getInstance()!!.user_2!!.realname,
                            pwd
                        )
                    }.show()

                }

                "wx" -> {

                    // The password is asked for before WeChat authorization starts. The amount
                    // entered is read again when the authorization completes.
                    DialogPwd(mContext) { pwd ->
                        ToastUtils.showShort("正在获取微信授权")
                        val platform = ShareSDK.getPlatform(Wechat.NAME)
                        // Clears any stored WeChat authorization so that showUser goes through a
                        // fresh authorization.
                        platform.removeAccount(true)
                        // The listener is set before showUser(null) is called, so the result is
                        // always delivered to it.
                        platform.setPlatformActionListener(object : PlatformActionListener {
                            override fun onComplete(
                                platform: Platform,
                                action: Int,
                                res: HashMap<String, Any>?
                            ) {
                                // The SDK callback may arrive off the main thread, so the toast
                                // and the read of et_money are posted to the UI thread.
                                runOnUiThread {
                                    ToastUtils.showShort("微信授权成功")
                                    // The authorized platform's userId is sent as the openid
                                    // parameter.
                                    getMPresenter()?.wxCash(platform.db.userId,et_money.text.toString(),pwd)
                                }
                            }

                            override fun onError(platform: Platform?, action: Int, t: Throwable?) {

                            }

                            override fun onCancel(platform: Platform?, action: Int) {

                            }
                        })
                        // Starts the authorization. Only onComplete continues the withdrawal,
                        // while errors and cancels end it silently.
                        platform.showUser(null)

                    }.show()

                }

            }

        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_withdraw
    }

    override fun onEmpty() {
    }

    /**
     * Presenter failures end here and leave the screen open with its input.
     */
    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * A successful WeChat withdrawal closes the screen.
     */
    override fun wxCash() {
        finish()
    }

    override fun balanceWithdraw() {
        finish()
    }

}
