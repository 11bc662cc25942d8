/*
 * Shows a centered dialog with a title and two buttons, and reports which button was pressed
 * through a callback. After the base show, show resizes the window. initLogic writes the title,
 * and setListener makes the buttons pass 0 or 1 before dismissing.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog

public class DialogCustom(var mContext: Context, var title: String, var mActionListener:(Int)->Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        super.show()
        // 80% of the screen width, centered
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p = window.attributes
        // On a display 1080 px wide this gives 864 px. The fraction is cut off by toInt.
        p.width = (d.width * 0.8).toInt()
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the edited attributes back to the window is what applies the new size.
        this.window.attributes = p
        window.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_custom
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // The callback runs before dismiss, so it fires once per click whatever it does to the
        // dialog.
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
