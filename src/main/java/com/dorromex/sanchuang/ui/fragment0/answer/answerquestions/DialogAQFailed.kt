/*
 * Shows a dialog that is as wide as the screen and centred, telling the user how many questions
 * were answered wrong. Clicks on the left and right buttons are reported to mActionListener as 0
 * and 1. An optional image opens direct_url in WebViewActivity. show() changes the window size
 * only after the base dialog has been shown.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.base.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals

class DialogAQFailed(var mContext: Context,//上下文
                     var false_count: Int,//错题数量
                     var direct_url: String,
                     var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    // 0：左侧按钮。1：右侧按钮
    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val window = window
        val lp = window!!.attributes
        // Multiplying by 1 keeps the full display width, so a 1080-pixel display gives a
        // 1080-pixel dialog.
        lp.width = (display.width * 1).toInt() //定义宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {

    }

    override fun setListener() {
        findViewById<TextView>(R.id.btn_left).setOnClickListener({ mActionListener.invoke(0) })
        findViewById<TextView>(R.id.btn_right).setOnClickListener({ mActionListener.invoke(1) })
        // The link is passed to WebViewActivity as the "url" extra.
        findViewById<ImageView>(R.id.tv_direct_url).setOnClickListener {
            AnkoInternals.internalStartActivity(mContext, WebViewActivity::class.java, arrayOf(Pair("url", direct_url)))
        }
    }

    override fun initLogic() {
        val tv_false_count = findViewById<TextView>(R.id.tv_false_count)
        tv_false_count.text = "很遗憾，您已答错" + false_count + "题"
        // An empty direct_url hides the image, so the user cannot tap it to open an empty link.
        if (direct_url.isEmpty()) {
            findViewById<ImageView>(R.id.tv_direct_url).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.tv_direct_url).visibility = View.VISIBLE
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_aq_failed
}
