/*
 * Shows a centered dialog with a title and two buttons that take their labels from the caller. It
 * reuses the dialog_custom layout, and initLogic overwrites that layout's button texts with left
 * and right. A press reports 0 or 1 to the callback and then dismisses.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog

public class DialogCustom2(var mContext: Context, var title: String, var left: String, var right: String, var mActionListener:(Int)->Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        super.show()
        // 80% of the screen width, centered
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p = window.attributes
        // On a display 720 px wide the dialog is 576 px wide, and its height follows its content.
        p.width = (d.width * 0.8).toInt()
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window.attributes = p
        window.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<Button>(R.id.btn_left).text = left
        // The layout must contain btn_left and btn_right, or these lookups fail.
        findViewById<Button>(R.id.btn_right).text = right
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_custom
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // The reported value depends on the button's position, not on its label: left reports 0
        // and right reports 1.
        findViewById<Button>(R.id.btn_left).setOnClickListener {
            mActionListener.invoke(0)
            dismiss()
        }
        findViewById<Button>(R.id.btn_right).setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
    }
}
