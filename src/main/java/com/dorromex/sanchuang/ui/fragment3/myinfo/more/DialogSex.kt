/*
 * Shows a centered dialog of four radio buttons for choosing sex and reports the choice to a
 * lambda supplied by the caller. initLogic sets whether rb3 is visible and checks the button that
 * matches the current value. setListener makes each button report its fixed string and close the
 * dialog.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.more

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_sex.*

class DialogSex(var mContext: Context, var sex: String, var type: Int = 1, var mActionListener: (String) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {


    override fun initLogic() {
        // type 1 shows rb3 and type 2 hides it. Any other value keeps the visibility set in the
        // layout.
        when (type) {
            1 -> {
                rb3.visibility = View.VISIBLE
            }
            2 -> {
                rb3.visibility = View.GONE
            }
        }
        // Only "男" and "女" have their own buttons. Any other value, including "" and "保密", checks
        // rb3.
        when (sex) {
            "男" -> {
                rb1.isChecked = true
            }
            "女" -> {
                rb2.isChecked = true
            }
            else -> {

                rb3.isChecked = true
            }
        }

    }


    override fun processLogic() {

    }

    override fun setListener() {
        // Each listener acts only when its button becomes checked, so clearing a button reports
        // nothing. rb0 reports "保密", rb1 "男", rb2 "女" and rb3 an empty string.
        rb0.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mActionListener("保密")
                dismiss()
            }
        }
        rb1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mActionListener("男")
                dismiss()
            }
        }
        rb2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mActionListener("女")
                dismiss()
            }
        }
        rb3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mActionListener("")
                dismiss()
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_sex
    }


    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = windowManager.defaultDisplay // 获取屏幕宽、高度
        val lp = window.attributes//获取对话框当前的参数值

        // These window attributes are changed after super.show(). For example, a display 1080 px
        // wide gives a dialog 864 px wide.
        lp.width = (d.width * 0.8).toInt() // 宽度设置为屏幕宽度的0.8
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.attributes = lp
        window.setGravity(Gravity.CENTER)


    }
}
