/*
 * Collects a payment password from pswView and passes it to the caller's listener when btn_submit
 * is pressed, then closes. Before showing, show checks the current user. When is_pay_pwd is 0, no
 * dialog appears: the password-setup activity starts and a toast is shown, so the listener cannot
 * be reached until a password exists. Otherwise the dialog is shown centered at 80% of the display
 * width.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.dialog_pwd.*

import org.jetbrains.anko.startActivity

/*********************************************
 * description 输入支付密码
 */
class DialogPwd(var mContext: Context, var mActionListener: ((date: String) -> Unit?)) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_pwd
    }

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    override fun setListener() {
        btn_submit.setOnClickListener {
            if (mActionListener != null) {
                // The entered text is handed over as it is; this dialog checks neither its length
                // nor whether it is empty.
                mActionListener?.invoke(pswView.passWord);
            }
            dismiss();
        }
    }

    override fun show() {
        var user = MyApplication.getInstance().user;
        // A logged-in user is required: user is asserted non-null, so a null user throws a
        // NullPointerException here.
        if(user!!.is_pay_pwd == 0){
            mContext.startActivity<PwdPayaActivity>();
            ToastUtils.showShort("请设置交易密码");
        }else{
            super.show()
            val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            val params = this.window.attributes
            params.width = (display.width.toDouble() * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setGravity(Gravity.CENTER)
        }
    }

}
