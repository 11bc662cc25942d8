/*
 * Sets the payment password after checking an SMS code. The phone number from the stored user
 * fills tv_phone, and the code button sends code type 3 to that number. The presenter's send_code
 * callback disables the button and starts a 60-second countdown that re-enables it when done.
 * Submit sends the code and the entered password; a result status of 1 marks the stored user as
 * having a payment password, saves it, and closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_pwd_pay_a.*

/*
 验证码 》设置密码
 */
class PwdPayaActivity : BaseActivity<PwdPayaContract.Present>(), PwdPayaContract.View {


    override fun getLayoutRes(): Int = R.layout.activity_pwd_pay_a

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_sms_code.setOnClickListener {
            // The number is read back from the label that initAll filled, not from the user_phone
            // field. The presenter rejects an empty number.
            mPresenter.send_code(tv_phone.text.toString(), 3)
        }
        btn_submit.setOnClickListener {
            setPayPwd()
        }
    }

    private fun setPayPwd() {
        var user_phone = tv_phone.text.toString()
        var code = et_sms_code.text.toString()
        // pswView is a layout view; its passWord is the password entered.
        var pay_password = pswView.passWord
        // The code is checked before the password, so only the first missing value is reported.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("请输入验证码")
            return
        } else if (TextUtils.isEmpty(pay_password)) {
            ToastUtils.showLong("请输入密码")
            return
        }
        mPresenter.SetPaymentPwd(pay_password, user_phone, code)
    }

    override fun initAll() {
        tv_title.text = "交易密码"
        user_phone = MyApplication.getInstance().user_2!!.user_phone
        tv_phone.text = user_phone
        // The same 60 s / 1 s countdown as the code screens: it only runs after the presenter
        // confirms the code was sent.
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                tv_sms_code.setText("获取验证码")
                tv_sms_code.setEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_sms_code?.setText("" + millisUntilFinished / 1000 + "s")
            }
        }
    }

    override fun getContext(): Context = mContext

    var timer: CountDownTimer? = null
    var time: Long = 60_000
    var user_phone = ""

    override fun getMPresenter(): PwdPayaContract.Present {
        var p = PwdPayaPresent()
        p.attachView(this)
        return p
    }

    override fun send_code() {
        tv_sms_code.setEnabled(false)
        timer?.start()
    }

    override fun SetPaymentPwd(status: Int) {
        if (status == 1) {
            // The stored user is changed and saved again, so later screens see is_pay_pwd as 1
            // without reloading. Other statuses change nothing.
            var user: UserBean = MyApplication.getInstance().user_2
            user.is_pay_pwd = 1
            MyApplication.getInstance().setUser(user)
            finish()
        }
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }
}
