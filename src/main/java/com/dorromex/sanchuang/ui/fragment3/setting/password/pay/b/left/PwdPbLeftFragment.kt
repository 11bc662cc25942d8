/*
 * Collects the current and new transaction passwords from two password views. If neither is empty,
 * it asks the presenter to change the password with type "1" and no verification code.
 * getMPresenter creates the presenter and attaches this fragment as its view. The status callback
 * finishes the host activity when the status is 1, while the code-sending and error callbacks do
 * nothing.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.left

import android.content.Context
import android.os.Bundle
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.PwdPaybContract
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.PwdPaybPresent
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.fragment_pwd_pay_b_l.*

class PwdPbLeftFragment : BaseFragment<PwdPaybContract.Present>(), PwdPaybContract.View {
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pwd_pay_b_l
    }


    companion object {
        fun newInstance(bundle: Bundle?): PwdPbLeftFragment {
            val fragment = PwdPbLeftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMPresenter(): PwdPaybContract.Present {
        val mPresent = PwdPaybPresent()
        mPresent.attachView(this)

        return mPresent
    }

    override fun setListener() {

        btn_submit.setOnClickListener {
            // Both values are read at click time, so each submit uses whatever is typed at that
            // moment.
            payment_password = pswView.getPassWord()
            new_pwd = pswView_new.getPassWord()

            // The current password is checked first; if both fields are empty, only its toast
            // appears.
            if (StringUtils.isEmpty(payment_password)) {
                ToastUtils.showShort("请输入交易密码")
                return@setOnClickListener
            } else if (StringUtils.isEmpty(new_pwd)) {
                ToastUtils.showShort("请输入新交易密码")
                return@setOnClickListener
            }

            // Type "1" with a null code: the presenter drops the null, so the request carries only
            // type, payment_password and new_pwd.
            mPresenter?.updatePaymentPwd("1", null, payment_password, new_pwd)

        }
    }

    override fun initAll() {

    }

    override fun onEmpty() {
    }

    override fun onError() {

    }

    override fun processLogic() {
    }

    private var payment_password: String = ""
    private var new_pwd: String = ""
    /**
     * 修改密码是否成功
     */
    override fun updatePaymentPwd(status: Int) {
        // Any other status leaves the screen open; the presenter has already shown the server
        // message as a toast.
        if (status == 1) {
            getActivity()?.finish()
        }
    }

    /**
     * 发送验证码是否成功
     */
    override fun send_code() {

    }


}
