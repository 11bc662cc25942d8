/*
 * Drives the login screen: phone login with a password or an SMS code, plus WeChat and QQ sign-in
 * through ShareSDK. Click listeners check the input and call the LoginContract presenter. The
 * presenter answers through the View callbacks, which start the countdown, save the session in
 * MyApplication, or open PerfectInfoActivity or BindActivity with request code 1. The screen's
 * state lives in type, login_type and timer. initAll must run before send_code; otherwise timer is
 * still null and the countdown silently never starts.
 */
package com.dorromex.sanchuang.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.LogUtils
import com.dorromex.sanchuang.util.utilcode.PhoneUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lzy.okgo.utils.HttpUtils
import com.mob.MobSDK
import com.mob.OperationCallback
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class LoginActivity : BaseActivity<LoginContract.Present>(), LoginContract.View {

    override fun getMPresenter(): LoginContract.Present {
        // Creates a new presenter and attaches this activity as its view, so the presenter's
        // responses have a target.
        return LoginPresent().apply { attachView(this@LoginActivity) }
    }

    override fun initAll() {
        // Consent is submitted as granted every time this screen is set up.
        submitPrivacyGrantResult(true)
        PreferencesUtils.putBoolean(mContext,"is_installed", true)
        BarUtils.setStatusBarAlpha(this@LoginActivity, 0)
        BarUtils.setAndroidNativeLightStatusBar(this@LoginActivity, true)
        initDialog()
        // Counts down time (60000 ms) in 1000 ms steps, so with 59000 ms left the label reads 59s.
        // The timer is created only here and is started by send_code.
        timer = object : CountDownTimer(time, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                tv_smsCode?.text = "${millisUntilFinished / 1000}s"
            }

            // Restores the label and re-enables the button that send_code disabled.
            override fun onFinish() {
                tv_smsCode.text = "获取验证码"
                tv_smsCode.isEnabled = true
            }

        }
    }


    override fun processLogic() {
    }

    override fun setListener() {
        tv_forget.setOnClickListener { startActivity<ForgetPassActivity>() }
        // The label names the mode the user can switch to, not the current one. When it reads
        // 密码登录, the password field is shown and the label becomes 验证码登录, and the reverse.
        tv_type.setOnClickListener {
            when (tv_type.text.toString()) {
                "密码登录" -> {
                    et_pwd.visibility = View.VISIBLE
                    ll_code.visibility = View.GONE
                    tv_type.text = "验证码登录"
                }
                "验证码登录" -> {
                    et_pwd.visibility = View.GONE
                    ll_code.visibility = View.VISIBLE
                    tv_type.text = "密码登录"
                }
            }
        }

        tv_customer.setOnClickListener {
            PhoneUtils.dial(resources.getString(R.string.phone_number))
        }

        tv_smsCode.setOnClickListener {
            // The button is disabled only after the presenter confirms through send_code, so each
            // tap before that sends another request.
            mPresenter.send_code(et_mobile.text.toString(), 1)
        }

        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement, "title" to "三创用户协议")
        }

        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement42, "title" to "三创隐私政策")
        }

        tv_login.setOnClickListener {
            if (et_mobile.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            // A label of 验证码登录 means the password field is visible. Then type 1 is sent and only
            // the password is checked; otherwise type 2 needs the SMS code.
            if (tv_type.text.toString() == "验证码登录") {
                type = 1
                if (et_pwd.text.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入密码")
                    return@setOnClickListener
                }
            } else {
                type = 2
                if (et_code.text.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入验证码")
                    return@setOnClickListener
                }

            }

            mPresenter.let {
                // Password and code are both passed whatever the type, even when one field is
                // hidden and empty.
                it.UserLogin(et_mobile.text.toString(),et_pwd.text.toString(),type,et_code.text.toString())
            }
        }

        /**微信**/
        iv_weixin.setOnClickListener {
            dialogShow()
            val wechat: Platform = ShareSDK.getPlatform(Wechat.NAME)
            // Clearing the stored authorization makes showUser ask the user to authorize again
            // instead of reusing a cached account.
            wechat.removeAccount(true)
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform, p1: Int, p2: HashMap<String, Any>?) {
                    // The completion work is posted to the UI thread before the dialog is
                    // dismissed and the presenter is called.
                    HttpUtils.runOnUiThread {
                        dialogDismiss()
                        // login_type must be set before the presenter call, because bind_phone
                        // later reads it to tell BindActivity which platform was used.
                        login_type = 2
                        mPresenter.loginThirdParty(platform.db.userId,login_type)
                    }

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                    dialogDismiss()
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                    ToastUtils.showShort("登录失败")
                    dialogDismiss()
                }


            }
            // Starts authorization and fetching the user's details; the result arrives in the
            // listener set above.
            wechat.showUser(null)
        }

        /**QQ**/
        iv_qq.setOnClickListener {
            dialogShow()
            val qq: Platform = ShareSDK.getPlatform(QQ.NAME)
            qq.removeAccount(true)
            qq.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform, p1: Int, p2: HashMap<String, Any>?) {
                    HttpUtils.runOnUiThread {
                        dialogDismiss()
                        // QQ is login_type 1 and WeChat is 2, matching the field comment.
                        login_type = 1
                        mPresenter.loginThirdParty(platform.db.userId,login_type)
                    }

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                    dialogDismiss()
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                    ToastUtils.showShort("登录失败")
                    dialogDismiss()
                }


            }
            qq.showUser(null)
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_login
    }

    override fun getContext(): Context {
        return mContext
    }


    override fun dialogShow() {
        showDialog()
    }

    override fun dialogDismiss() {
        hideDialog()
    }

    var type = 0  //1:密码登录  2：验证码登录
    var login_type  = 0   // 第三方登录类型 1=qq，2=微信
    /**
     * PerfectInfoActivity and BindActivity both use request code 1, so RESULT_OK from either one
     * ends the login at MainActivity. Any other result leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                1->{
                    //跳转首页
                    startActivity<MainActivity>()
                    finish()
                }
            }
        }
    }



    /**获取验证码成功**/
    override fun send_code() {
        // Stays disabled until the timer's onFinish, which blocks new requests during the 60 s
        // countdown.
        tv_smsCode.isEnabled = false
        timer?.start()
    }
    /**登陆成功**/
    override fun UserInformation(userBean: UserBean?) {
        // A null userBean stores a null token and user but still goes on to MainActivity.
        MyApplication.getInstance().token = userBean?.token
        MyApplication.getInstance().user = userBean
        startActivity<MainActivity>()
        finish()
    }
    /**第三方登录用户信息不存在**/
    override fun otherStatus2(status: Int, token: String) {
        // Only status 2 opens PerfectInfoActivity; any other status is ignored. The phone and code
        // are taken from the current input fields and sent along with the server's token.
        when(status){
            2->{
                startActivityForResult<PerfectInfoActivity>(1,"type" to 1,
                    "phone" to et_mobile.text.toString(),"code" to et_code.text.toString(),"token" to token)
            }
        }
    }
    /**第三方验证码校验成功**/
    override fun otherStatus3(status: Int, token: String) {
        // Handled the same way as otherStatus2.
        when(status){
            2->{
                startActivityForResult<PerfectInfoActivity>(1,"type" to 1,
                    "phone" to et_mobile.text.toString(),"code" to et_code.text.toString(),"token" to token)
            }
        }
    }

    override fun bind_phone(status: Int, open_id: String) {
        // status is not checked here. open_id is sent together with the login_type from the last
        // third-party attempt.
        startActivityForResult<BindActivity>(1,"open_id" to open_id,"login_type" to login_type)
    }

    var timer: CountDownTimer? = null;
    /**
     * Countdown length in milliseconds. It is read once when initAll builds the timer, so changing
     * it later does not affect that timer.
     */
    var time = (60 * 1000).toLong()

    /**
     * 隐私协议授权结果提交
     *
     * @param resultC true:同意授权,false:拒绝授权，为空时按同意处理
     */
    private fun submitPrivacyGrantResult(resultC: Boolean?) {
        // A null argument counts as consent. The outcome is only logged, so a failed submission
        // does not stop the screen.
        MobSDK.submitPolicyGrantResult(resultC ?: true, object : OperationCallback<Void>() {
            override fun onComplete(data: Void?) {
                LogUtils.d(TAG, "隐私协议授权结果提交：成功")
            }

            override fun onFailure(t: Throwable?) {
                LogUtils.d(TAG, "隐私协议授权结果提交：失败");
            }
        })
    }
}
