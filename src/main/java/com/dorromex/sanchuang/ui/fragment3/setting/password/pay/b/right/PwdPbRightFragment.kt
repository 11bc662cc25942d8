/*
 * Lets the user change the payment password with an SMS code. It shows the logged-in user's phone
 * and asks the presenter to send a code. When the view's send_code callback fires, it locks the
 * code button and starts a 60-second countdown. Submit checks that both the code and the new
 * password are non-empty before asking the presenter to update. A status of 1 closes the host
 * activity.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.right

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.PwdPaybContract
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.PwdPaybPresent
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.fragment_pwd_pay_b_r.*

class PwdPbRightFragment : BaseFragment<PwdPaybContract.Present>(), PwdPaybContract.View
{
    // Built in initAll and cancelled in onDestroyView, so it never ticks into a destroyed view.
    var timer: CountDownTimer? = null
    private var user_phone = ""
    private var code = ""
    private var new_pwd = ""
    // Countdown length in milliseconds (60 000). initAll reads it when it builds the timer, so a
    // change must come before initAll.
    var time: Long = 60 * 1000

    override fun getContext(): Context
    {
        return mContext
    }

    // Each call builds a new presenter and attaches this fragment as its view.
    override fun getMPresenter(): PwdPaybContract.Present
    {
        val present = PwdPaybPresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty()
    {

    }

    override fun onError()
    {

    }

    override fun getLayoutRes(): Int
    {
        return R.layout.fragment_pwd_pay_b_r
    }

    override fun processLogic()
    {

    }

    override fun initAll()
    {
        user_phone = MyApplication.getInstance().user_2!!.user_phone
        tv_phone.text = user_phone
        tv_phone.isEnabled = false
        // Ticks every 1000 ms. Integer division gives whole seconds, so 59 999 ms left shows
        // "59s".
        timer = object : CountDownTimer(time, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {
                // Safe calls skip the update once the view is gone.
                tv_sms_code?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish()
            {
                // Restores the label and re-enables the button so a new code can be requested.
                tv_sms_code?.text = "获取验证码"
                tv_sms_code?.isEnabled = true
            }

        }
    }

    override fun setListener()
    {
        tv_sms_code?.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // The button is not disabled here; that waits for the presenter's send_code
                // callback.
                mPresenter.send_code(user_phone, 3)
            }

        })
        btn_submit.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // Both values are read fresh on each tap, so the fields' current contents are
                // used.
                code = et_sms_code.text.toString()
                new_pwd = pswView_new.passWord
                if (StringUtils.isEmpty(code))
                {
                    ToastUtils.showShort("请输入交易密码")
                } else if (StringUtils.isEmpty(new_pwd))
                {
                    ToastUtils.showShort("请输入新交易密码")
                } else
                {
                    // Runs only when both values are non-empty; the result comes back through
                    // updatePaymentPwd.
                    mPresenter?.updatePaymentPwd("2", code, null, new_pwd)
                }
            }

        })
    }

    companion object
    {
        fun newInstance(args: Bundle?): PwdPbRightFragment
        {
            val fragment = PwdPbRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Disables the code button and starts the countdown.
    override fun send_code()
    {
        tv_sms_code?.isEnabled = false
        timer?.start()
    }

    override fun onDestroyView()
    {
        timer?.cancel()
        super.onDestroyView()
    }

    // Any status other than 1 leaves the screen open.
    override fun updatePaymentPwd(status: Int)
    {
        if (status == 1)
        {
            activity?.finish()
        }
    }

}
