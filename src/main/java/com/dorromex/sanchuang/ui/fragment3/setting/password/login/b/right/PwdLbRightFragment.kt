/*
 * Lets a signed-in user reset the login password with an SMS code. The phone number comes from the
 * application's stored user and is shown read-only. The code button asks the presenter to send
 * code type 6, and when the presenter reports back through send_code, the button is disabled while
 * a 60-second countdown runs. Submit checks that three fields are filled, then calls UpdatePwd; a
 * status of 1 closes the host activity. initAll builds the timer, so a send_code callback before
 * it would start nothing.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.right

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.PwdLoginbContract
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.PwdLoginbPresent
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.fragment_pwd_login_b_r.*

class PwdLbRightFragment : BaseFragment<PwdLoginbContract.Present>(), PwdLoginbContract.View {

    companion object {
        fun newInstance(args: Bundle?): PwdLbRightFragment {
            var fragment = PwdLbRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_pwd_login_b_r

    override fun processLogic() {
    }

    override fun setListener() {
        tv_sms_code.setOnClickListener {
            // The number is read from the stored user in initAll, not from any input field.
            mPresenter.send_code(user_phone, 6)
        }
        btn_submit.setOnClickListener {
            code = et_sms_code.text.toString()
            new_password = et_password_new.text.toString()
            re_password = et_password_new2.text.toString()
            // Checks stop at the first empty field, so only one toast is shown. The two
            // new-password entries are not compared here.
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(new_password)) {
                ToastUtils.showShort("请输入新密码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(re_password)) {
                ToastUtils.showShort("请再次输入新密码")
                return@setOnClickListener
            }
            // The first argument is "2" and the third is null; the two password strings are passed
            // as entered.
            mPresenter.UpdatePwd("2", code, null, new_password, re_password)
        }
    }

    override fun initAll() {
        // The !! throws if no user is stored, so this screen must only open after sign-in.
        user_phone = MyApplication.getInstance().user_2!!.user_phone
        tv_phone.text = user_phone
        // time is read once here, so changing it later does not change this timer. With 60_000 ms
        // and a 1000 ms step, the label counts down from about "60s".
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                tv_sms_code.setText("获取验证码")
                tv_sms_code.setEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction. For example, 59_400 ms left shows "59s".
                tv_sms_code?.setText("" + millisUntilFinished / 1000 + "s")
            }
        }
    }

    private var user_phone: String = ""
    private var code: String = ""
    private var new_password: String = ""
    private var re_password: String = ""

    override fun getMPresenter(): PwdLoginbContract.Present {
        var p = PwdLoginbPresent()
        p.attachView(this)
        return p
    }

    var timer: CountDownTimer? = null
    var time: Long = 60_000

    override fun send_code() {
        tv_sms_code.setEnabled(false)
        timer?.start()
    }

    override fun UpdatePwd(status: Int) {
        // Any status other than 1 leaves the screen open; the presenter handles any message.
        if (status == 1) activity?.finish()
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun onDestroyView() {
        // Cancels the countdown before the views go away, so no later tick or finish touches them.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun getContext(): Context = mContext
}
