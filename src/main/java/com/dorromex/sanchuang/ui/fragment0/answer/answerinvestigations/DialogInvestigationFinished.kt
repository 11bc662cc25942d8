/*
 * Shows a centered, full-width dialog after a survey is finished, displaying the coin reward and
 * reporting the user's choice through mActionListener: 0 for the left button and 1 for the right
 * one. The link row is shown only when direct_url is non-empty, and tapping it opens
 * WebViewActivity with that url.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.base.WebViewActivity

import kotlinx.android.synthetic.main.dialog_investigation_finished.*
import org.jetbrains.anko.startActivity

class DialogInvestigationFinished(var mContext: Context, var answer_icon: String, var direct_url: String, var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
  override fun getLayoutRes(): Int {
    return R.layout.dialog_investigation_finished
  }

  /**
   * 宽度铺满屏幕，高度自适应，居中显示
   */
  override fun show() {
    super.show()
    val wm: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val d = wm.defaultDisplay
    val params = window!!.attributes
    // The width is copied from the display and the height wraps the content.
    params.width = d.width * 1
    params.height = WindowManager.LayoutParams.WRAP_CONTENT
    // Assigning the modified attributes back to the window is what applies the new size.
    window!!.attributes = params
    window!!.setGravity(Gravity.CENTER)
  }

  override fun initLogic() {
    // For example, an answer_icon of "20" is shown as "20金币".
    tv_icon.text = answer_icon + "金币"
    if (direct_url.isEmpty()) {
      tv_direct_url.visibility = View.GONE
    } else {
      tv_direct_url.visibility = View.VISIBLE
    }

  }

  override fun processLogic() {
  }

  override fun setListener() {
    btn_left.setOnClickListener {
      mActionListener(0)
    }
    btn_right.setOnClickListener {
      mActionListener(1)
    }
    tv_direct_url.setOnClickListener {
      mContext.startActivity<WebViewActivity>("url" to direct_url)
    }
  }
}
