/*
 * Left page of the phone-change screen. The user confirms with a code sent to the current number,
 * then enters a new number plus a code sent to it, and submits both. Each code button asks the
 * presenter for a code: type 4 for the current number, type 5 for the new one. Only on success
 * does send_code disable that button and start its own 60-second CountDownTimer, which re-enables
 * the button when it finishes. The presenter is created already attached to this fragment, and the
 * activity closes once the server answers with status 1.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.mobile.left

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.MobileContract
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.MobilePresent
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.fragment_mobile_l.*

class MobileLeftFragment : BaseFragment<MobileContract.Present>(), MobileContract.View {
    companion object {
        fun newInstance(args: Bundle?): MobileLeftFragment {
            val fragment = MobileLeftFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mobile_l
    }

    override fun getMPresenter(): MobileContract.Present {
        // Attaching inside apply means the presenter's callbacks land on this fragment as soon as
        // it is returned.
        return MobilePresent().apply { attachView(this@MobileLeftFragment) }
    }

    override fun initAll() {
        // Falls back to an empty string when there are no arguments or no "mobile" key.
        mobile = arguments?.getString("mobile", "") ?: ""
        tv_mobile.text = "更换手机后，下次登录可使用新手机号登录。当前手机号:${mobile}"
        // Timers are built after the view exists, using the time field. onTick shows whole seconds
        // left; for example, 59,999 ms left shows "59s". The safe calls skip updates once the
        // views are gone.
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                tv_sms_code?.text = "获取验证码"
                tv_sms_code?.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_sms_code?.text = "${millisUntilFinished / 1000}s"
            }

        }
        timer2 = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                tv_sms_code_new?.text = "获取验证码"
                tv_sms_code_new?.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_sms_code_new?.text = "${millisUntilFinished / 1000}s"
            }

        }

    }

    var timer: CountDownTimer? = null
    var timer2: CountDownTimer? = null

    // Cancelling before the view is destroyed stops pending ticks or finishes from writing to
    // views that no longer exist.
    override fun onDestroyView() {
        timer?.cancel()
        timer2?.cancel()
        super.onDestroyView()
    }

    private var mobile = ""
    private var code = ""
    private var user_phone = ""
    private var new_code = ""

    override fun setListener() {
        // Sends the current number taken from the arguments, not a typed field. The new-number
        // button reads et_phone_new at click time.
        tv_sms_code.setOnClickListener { mPresenter?.send_code(mobile, 4) }
        tv_sms_code_new.setOnClickListener { mPresenter?.send_code(et_phone_new.text.toString(), 5) }
        btn_submit.setOnClickListener {
            code = et_sms_code.text.toString()
            user_phone = et_phone_new.text.toString()
            new_code = et_sms_code_new.text.toString()
            // The checks run in order and stop at the first empty field, so only one toast
            // appears. The request sends type "1" and a null password along with the three typed
            // values.
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码")
            } else if (StringUtils.isEmpty(user_phone)) {
                ToastUtils.showShort("请输入新手机号")
            } else if (StringUtils.isEmpty(new_code)) {
                ToastUtils.showShort("请输入新验证码")
            } else {
                mPresenter?.UpdatePhone("1", code, null, user_phone, new_code)
            }
        }
    }

    override fun processLogic() {
    }

    // Both timers run for 60,000 ms with 1,000 ms ticks. The field is set at construction, before
    // initAll builds the timers.
    var time: Long = 60 * 1000L
    override fun send_code(type: Int) {
        when (type) {
            4 -> {
                tv_sms_code.isEnabled = false
                timer?.start()
            }
            5 -> {
                tv_sms_code_new.isEnabled = false
                timer2?.start()
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun UpdatePhone(status: Int) {
        // Any other status keeps the page open; the presenter has already shown the server message
        // as a toast.
        if (status == 1) activity?.finish()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
