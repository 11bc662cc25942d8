/*
 * One page of the password screen, where the user enters the old password and the new one twice.
 * On submit, it reads the three fields and stops at the first empty one with a toast. Otherwise it
 * asks a presenter to post the change with type "1" and no code. The presenter reports back
 * through UpdatePwd, and a status of 1 closes the host activity. The error, empty and send_code
 * callbacks do nothing on this page.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.left

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.PwdLoginbContract
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.PwdLoginbPresent
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class PwdLbLeftFragment : BaseFragment<PwdLoginbContract.Present>(), PwdLoginbContract.View {
    override fun onError() {
    }

    //旧密码
    private var old_password: String = ""
    //新密码
    private var new_password: String = ""
    //重复新密码
    private var re_password: String = ""

    override fun send_code() {
    }

    /**
     * Each call builds a new presenter and attaches this fragment to it. The submit handler
     * therefore gets a fresh presenter at the moment of clicking.
     */
    override fun getMPresenter(): PwdLoginbContract.Present {
        val present = PwdLoginbPresent()
        present.attachView(this)
        return present
    }

    override fun setListener() {
        // view!! needs the fragment's view to exist when listeners are set. The fields are read
        // again on every click, so the latest input is always used.
        view!!.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            old_password = view!!.findViewById<EditText>(R.id.et_password).getText().toString()
            new_password = view!!.findViewById<EditText>(R.id.et_password_new).getText().toString()
            re_password = view!!.findViewById<EditText>(R.id.et_password_new2).getText().toString()

            // The checks run in order: old, new, then repeat. Only the first empty field is
            // toasted; if all three are blank, only the old-password message appears.
            if (StringUtils.isEmpty(old_password)) {
                ToastUtils.showShort("请输入原密码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(new_password)) {
                ToastUtils.showShort("请输入新密码")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(re_password)) {
                ToastUtils.showShort("请再次输入密码")
                return@setOnClickListener
            }

            // Both new-password entries are sent as typed. Because code is null, the presenter
            // leaves the code key out of the request.
            getMPresenter().UpdatePwd("1", null, old_password, new_password, re_password)
        }
    }

    override fun initAll() {
    }

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pwd_login_b_l
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }

    companion object {
        /**
         * The arguments bundle is set before the fragment is attached, and it carries the "type"
         * int supplied by the activity.
         */
        fun newInstance(args: Bundle?): PwdLbLeftFragment {
            val fragment = PwdLbLeftFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun UpdatePwd(status: Int) {
                         // Any other status leaves the page open, and the presenter has already
                         // toasted the server message.
                         if (status == 1) {
                        activity?.finish()
            }
    }

}
