/*
 * A dialog for entering a password: tapping submit passes the entered text to the caller's
 * callback and then closes the dialog, and show() sizes the window to 80% of screen width and
 * centers it.
 */
package com.dorromex.sanchuang.ui.fragment0.answer

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_pwd.*

class DialogAQExplanation(
    var mContext: Context,
    var mActionListener: ((content: String) -> Unit)
) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pwd
    }

    override fun initLogic() {
    }

    override fun setListener() {
        btn_submit.setOnClickListener {
            // The callback runs before dismiss and receives pswView's current text.
            mActionListener?.invoke(pswView.passWord)
            dismiss()
        }
    }

    override fun show() {
        // Sizing comes after super.show() so it applies to the window that is already showing.
        super.show()
        val wm =
            mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val d = wm.defaultDisplay // 获取屏幕宽、高
        val window = window
        val lp = window!!.attributes
        // A 1080-pixel-wide display gives 864 pixels.
        lp.width = (d.width * 0.8).toInt() // 宽度设置为屏幕0.8
        lp.height = (ViewGroup.LayoutParams.WRAP_CONTENT)

        val dialogWindow = window
        dialogWindow!!.attributes = lp

        val window2 = getWindow()
        window2!!.setGravity(Gravity.CENTER)

    }
}
