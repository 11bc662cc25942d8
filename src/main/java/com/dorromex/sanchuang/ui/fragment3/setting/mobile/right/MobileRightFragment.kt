/*
 * Runs the step where the user changes their phone number. It reads the current number from the
 * "mobile" argument, asks the presenter to send an SMS code to the typed new number, and submits
 * the password, new number and code for the change. The presenter calls back into send_code when
 * the code is sent, which starts a 60-second countdown on the code button. It calls UpdatePhone
 * with the result status. The timer is cancelled in onDestroyView.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.mobile.right

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.MobileContract
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.MobilePresent
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.fragment_mobile_r.*

class MobileRightFragment : BaseFragment<MobileContract.Present>(), MobileContract.View {
    companion object {
        fun newInstance(args: Bundle?): MobileRightFragment {
            val fragment = MobileRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContext(): Context =
        mContext!!
    override fun getLayoutRes(): Int =
        R.layout.fragment_mobile_r

    override fun getMPresenter(): MobileContract.Present {
            val mPresenter = MobilePresent()
            mPresenter.attachView(this)
            return mPresenter
        }

    // The countdown length is in milliseconds: 60 * 1000 = 60000 ms, ticking every 1000 ms.
    var time = 60 * 1000L
    var timer: CountDownTimer? = null
    private var mobile = ""
    private var password = ""
    private var user_phone = ""
    private var new_code = ""
    override fun initAll() {
        mobile = arguments?.getString("mobile", "") ?: ""
        tv_mobile.text = "更换手机后，下次登录可使用新手机号登录。当前手机号:" + mobile
        // The timer is only built here; send_code starts it once the presenter reports the code
        // was sent.
        timer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val tv = requireView().findViewById<TextView>(R.id.tv_sms_code_new)
                tv?.apply {
                    // Integer division floors the seconds: 59500 ms shows "59s".
                    text = "" + millisUntilFinished / 1000 + "s"
                }
            }

            // Restores the label and re-enables the button so another code can be requested.
            override fun onFinish() {
                tv_sms_code_new.text = "获取验证码"
                tv_sms_code_new.isEnabled = true
            }
        }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun processLogic() {

    }

    override fun setListener() {
        tv_sms_code_new.setOnClickListener {
            // Sends the typed number without checking it; the button stays clickable until
            // send_code disables it.
            mPresenter?.send_code(et_phone_new.text.toString(), 5)
        }
        btn_submit.setOnClickListener {
            password = et_password.text.toString()
            user_phone = et_phone_new.text.toString()
            new_code = et_sms_code_new.text.toString()
            // The fields are checked in order: password, new phone, then code. The first empty one
            // shows its toast and stops the submit.
            if (StringUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入登录密码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(user_phone)) {
                ToastUtils.showShort("请输入新手机号")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(new_code)) {
                ToastUtils.showShort("请输入新验证码")
                return@setOnClickListener
            }
            // "2" and null are passed through as given.
            mPresenter?.UpdatePhone("2", null, password, user_phone, new_code)
        }
    }

    override fun UpdatePhone(status: Int) {
        // Only status 1 closes the hosting activity; any other status leaves the form open.
        if (status == 1) activity?.finish()
    }

    override fun send_code(type: Int) {
        // Stays disabled until the timer's onFinish re-enables it.
        tv_sms_code_new.isEnabled = false
        timer?.start()
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops later ticks from reaching a destroyed view.
        timer?.cancel()
        super.onDestroyView()
    }
}
