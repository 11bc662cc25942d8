/*
 * Screen for setting the login password. It checks the two entered passwords locally and passes
 * them to PwdLoginaPresent, which posts them and reports the server status back through SetPwd.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.a

import android.content.Context
import android.text.TextUtils

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_pwd_login_a.*

class PwdLoginaActivity : BaseActivity<PwdLoginaContract.Present>(), PwdLoginaContract.View {
    override fun getContext(): Context =
        mContext!!
    override fun getLayoutRes(): Int =
        R.layout.activity_pwd_login_a

    override fun getMPresenter(): PwdLoginaContract.Present {
            val mPresenter = PwdLoginaPresent()
            mPresenter.attachView(this)
            return mPresenter

        }

    override fun initAll() {
        tv_title.text = "登录密码"
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        btn_submit.setOnClickListener {
            setLoginPwd()
        }
    }

    override fun processLogic() {
    }

    override fun SetPwd(status: Int) {
        // Any status other than 1 keeps the screen open for another try; the presenter has already
        // shown the server message.
        if (status == 1) {
            finish()
        }
    }

    // The checks run in order and the first failure shows a toast and returns. The length must be
    // 6 to 16 inclusive: "abc12" (5) and 17 characters are rejected, while 6 and 16 pass.
    private fun setLoginPwd() {
        val password = et_password.text.toString()
        val pwd_2 = et_password_2.text.toString()
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("请输入密码")
            return
        }
        if (password.length < 6) {
            ToastUtils.showLong("密码不能小于6位")
            return
        }
        if (password.length > 16) {
            ToastUtils.showLong("密码不能大于16位")
            return
        }
        if (TextUtils.isEmpty(pwd_2)) {
            ToastUtils.showLong("请再次输入密码")
            return
        }
        // Only an exact match is sent, and both strings go to the presenter.
        if (TextUtils.equals(password, pwd_2)) {
            mPresenter.SetPwd(password, pwd_2)
        } else {
            ToastUtils.showLong("两次输入的密码不一致")
        }
    }
}
