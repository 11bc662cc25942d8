/*
 * Shows a dialog that is as wide as the screen and centred, reporting how many questions were
 * answered right and how many coins were earned. Clicks on the left and right buttons are reported
 * to mActionListener as 0 and 1. An optional image opens direct_url in WebViewActivity. show()
 * resizes the window only after the base dialog has been shown.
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

class DialogAQSuccess(var mContext: Context,//上下文
                      var right_count: Int,//答对数量
                      var answer_icon: String,
                      var direct_url: String,//跳转链接
                      var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    // 0：左侧按钮。1：右侧按钮
    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val window = window
        val lp = window!!.attributes
        // Multiplying by 1 keeps the full display width, so a 720-pixel display gives a 720-pixel
        // dialog.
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
        val tv_right_count = findViewById<TextView>(R.id.tv_right_count)
        tv_right_count.text = "恭喜，您已答对" + right_count + "题"
        // answer_icon is shown as given, with "金币" added after it. For example, "20" is shown as
        // "20金币".
        findViewById<TextView>(R.id.tv_icon).text = answer_icon + "金币"
        // An empty direct_url hides the image, so the user cannot tap it to open an empty link.
        if (direct_url.isEmpty()) {
            findViewById<ImageView>(R.id.tv_direct_url).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.tv_direct_url).visibility = View.VISIBLE
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_aq_success
}
