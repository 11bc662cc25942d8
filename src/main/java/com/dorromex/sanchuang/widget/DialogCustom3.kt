/*
 * Shows a centered notice with a title and body text, using the dialog_custom3 layout. initLogic
 * fills tv_title and tv_content. Both btn_submit and iv_close only dismiss the dialog, and show
 * widens the window after the base show.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog

public class DialogCustom3(var mContext: Context, var title: String, var content: String, var mActionListener:(Int)->Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        super.show()
        // 80% of the screen width, centered
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p = window.attributes
        // On a display 1440 px wide the dialog is 1152 px wide. A long content text grows the
        // height, because the height is WRAP_CONTENT.
        p.width = (d.width * 0.8).toInt()
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window.attributes = p
        window.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_custom3
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // Submitting and closing behave the same: either one just closes the dialog.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }
}
