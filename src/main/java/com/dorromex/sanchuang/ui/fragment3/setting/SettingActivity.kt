/*
 * Shows the account settings screen: phone, WeChat and QQ binding status, login and pay password
 * entry points, the message switch, the cache size and logout. Each time the screen is set up or
 * resumed, it first fills the views from the cached user in MyApplication and then asks the
 * presenter for fresh data. The presenter's myInfo callback refills the views and replaces the
 * cached user. Binding goes through a ShareSDK login and unbinding through a confirm dialog. Their
 * callbacks only request the info again, so the labels follow the server's state. The is_password
 * and is_pay_pwd flags, set in setData, decide which password screen a tap opens.
 */
package com.dorromex.sanchuang.ui.fragment3.setting

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.setting.aboutus.AboutUsActivity
import com.dorromex.sanchuang.ui.fragment3.setting.feedback.FeedbackActivity
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.MobileActivity
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.a.PwdLoginaActivity
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.PwdLoginbActivity
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.PwdPaybActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import com.lzy.okgo.utils.HttpUtils

import kotlinx.android.synthetic.main.activity_setting.*

import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity<SettingContract.Present>(), SettingContract.View, View.OnClickListener {
    override fun getMPresenter(): SettingContract.Present {
        // The presenter is attached to this view as it is built, so its callbacks can reach the
        // activity.
        return SettingPresent().apply { this.attachView(this@SettingActivity) }
    }

    /**
     * setData sets this to 1 when the user has a login password and never sets it back to 0, so
     * once it is 1 it stays 1 while this activity lives. is_pay_pwd follows the same rule.
     */
    private var is_password = 0
    private var is_pay_pwd = 0
    /**
     * Phone number from the last setData call, passed to MobileActivity under the "mobile" extra.
     */
    private var mobile = ""

    override fun onResume() {
        super.onResume()
        // Fills the views from the cached user at once, then refreshes from the server. This also
        // runs on first show, right after initAll does the same.
        this.setData(MyApplication.getInstance().user)
        mPresenter?.myInfo()
    }

    override fun initAll() {
        tv_title.text = "系统设置"
        this.setData(MyApplication.getInstance().user)
        mPresenter?.myInfo()
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_moblile_bd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_wechat_bd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_qq_bd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pwd_reset).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pwd_pay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_message_setting).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_feed_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener(this)
        findViewById<Button>(R.id.btn_exit).setOnClickListener(this)
    }

    /**
     * Callback for the presenter's myInfo. Only a non-null bean replaces the cached user, which
     * onClick reads for the WeChat and QQ decisions.
     */
    override fun myInfo(userBean: UserBean?) {
        this.setData(userBean)
        if (userBean != null) MyApplication.getInstance().user = userBean
    }

    /**
     * The type is not used here. Fetching the info again is what updates the binding labels and
     * the cached openid flags.
     */
    override fun biding(type: Int) {
        mPresenter?.myInfo()
    }

    override fun delBiding() {
        mPresenter?.myInfo()
    }

    override fun getContext(): Context = mContext

    fun setData(userBean: UserBean?) {
        // The cache size is read again on every refill, not only after a clear.
        tv_cache.text = FileUtils.getDirSize(cacheDir)

        // A missing user or any value other than 1 counts as unbound.
        if (userBean == null || userBean.is_wx_openid != 1) {
            tv_wechat.text = "未绑定"
        } else {
            tv_wechat.text = "已绑定"
        }
        if (userBean == null || userBean.is_qq_openid != 1) {
            tv_qq.text = "未绑定"
        } else {
            tv_qq.text = "已绑定"
        }

        if (userBean != null && userBean.is_password == 1) {
            is_password = 1
        }
        if (userBean != null && userBean.is_pay_pwd == 1) {
            is_pay_pwd = 1
        }

        // Values other than 1 or 0 leave the switch as it is.
        if (userBean != null && userBean.is_receive_news == 1) {
            sw_message.isChecked = true

        } else if (userBean != null && userBean.is_receive_news == 0) {
            sw_message.isChecked = false
        }

        if (!StringUtils.isEmpty(userBean?.user_phone)) {
            tv_mobile.text = userBean?.user_phone
        }
        // A nickname of "0" counts as absent. A real nickname replaces the bound label set above,
        // so this check must come after that one.
        if (!StringUtils.isEmpty(userBean?.wechat_nickname) && !StringUtils.equals(userBean?.wechat_nickname, "0")) {
            tv_wechat.text = userBean?.wechat_nickname
        }
        mobile = userBean!!.user_phone
    }

    override fun onClick(view: View?) {
        // The clicked view is matched by equality against the synthetic view properties.
        when (view) {
            iv_left -> onBackPressed()
            ll_moblile_bd -> startActivity<MobileActivity>("mobile" to mobile)
            ll_wechat_bd -> {
                // The choice reads the cached user. If bound, a confirm unbinds with type 2;
                // otherwise a WeChat login starts.
                if (MyApplication.getInstance().user.is_wx_openid == 1) {
                    AlertDialog.Builder(mContext).setMessage("是否解绑？").setNegativeButton("取消", null).setPositiveButton("确定", { _, _ -> mPresenter?.delBiding(2) }).show()
                } else {
                    val platform = ShareSDK.getPlatform(Wechat.NAME)
                    // Removes any stored authorization, so showUser asks for a fresh login instead
                    // of reusing an earlier account.
                    platform.removeAccount(true)
                    platform.setPlatformActionListener(object : PlatformActionListener {
                        override fun onComplete(platform: Platform, p1: Int, p2: HashMap<String, Any>?) {
                            // The bind request is posted to the UI thread, so the presenter and
                            // the view callbacks it triggers run there, whatever thread the
                            // listener is called on.
                            HttpUtils.runOnUiThread {
                                // The platform user id is sent as the openid, with type 2 for
                                // WeChat.
                                mPresenter.biding(2, platform.db.userId)
                            }
                        }

                        override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                            ToastUtils.showShort("登录失败")
                        }

                        override fun onCancel(p0: Platform?, p1: Int) {

                        }
                    })
                    // Starts the login; its result goes to the listener set above, so the listener
                    // must be registered before this call.
                    platform.showUser(null)
                }
            }
            ll_qq_bd -> {
                // Same flow as WeChat, but with type 1 for both unbinding and binding.
                if (MyApplication.getInstance().user.is_qq_openid == 1) {
                    AlertDialog.Builder(mContext).setMessage("是否解绑？").setNegativeButton("取消", null).setPositiveButton("确定", { _, _ -> mPresenter?.delBiding(1) }).show()
                } else {
                    val platform = ShareSDK.getPlatform(QQ.NAME)
                    platform.removeAccount(true)
                    platform.setPlatformActionListener(object : PlatformActionListener {
                        override fun onComplete(platform: Platform, p1: Int, p2: HashMap<String, Any>?) {
                            HttpUtils.runOnUiThread {
                                mPresenter.biding(1, platform.db.userId)
                            }
                        }

                        override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                            ToastUtils.showShort("登录失败")
                        }

                        override fun onCancel(p0: Platform?, p1: Int) {

                        }
                    })
                    platform.showUser(null)
                }
            }
            ll_pwd_reset -> {
                // A flag of 1 opens the "b" screen, anything else the "a" screen. The pay password
                // branch below uses the same pattern.
                if (is_password == 1) {
                    startActivity<PwdLoginbActivity>()
                } else {
                    startActivity<PwdLoginaActivity>()
                }
            }
            ll_pwd_pay -> {
                if (is_pay_pwd == 1) {
                    startActivity<PwdPaybActivity>()
                } else {
                    startActivity<PwdPayaActivity>()
                }
            }
            ll_message_setting -> {
            }
            ll_about_us -> {
                startActivity<AboutUsActivity>()
            }
            ll_feed_back -> {
                startActivity<FeedbackActivity>()
            }
            // After confirmation, empties both the internal and external cache folders. The label
            // then shows only the internal folder's new size.
            ll_clear_cache -> {
                AlertDialog.Builder(this).setMessage("确认清理缓存？").setPositiveButton("确定", { dialog, which ->
                    ToastUtils.showShort("开始清理...")
                    FileUtils.deleteAllInDir(cacheDir)
                    FileUtils.deleteAllInDir(externalCacheDir)
                    ToastUtils.showShort("缓存清理成功!")
                    tv_cache.text = FileUtils.getDirSize(cacheDir)
                }).setNegativeButton("取消", null).show()
            }
            btn_exit -> {
                // After confirmation, MyApplication.reLogin performs the logout.
                AlertDialog.Builder(mContext).setMessage("确定要退出吗？").setPositiveButton("确定", { _, _ ->
                    MyApplication.getInstance().reLogin()
                }).setNegativeButton("取消", null).show()
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_setting

}
