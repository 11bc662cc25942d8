/*
 * Shows a centered dialog that puts the constructor's title into tv_url and lets the user copy it.
 * Pressing btn_right copies whatever tv_url currently shows to the clipboard, shows a short toast
 * and closes the dialog. show resizes the window only after super.show, so the new size applies to
 * the window that is already on screen.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.util.utilcode.ClipboardUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.dialog_download_url.*

/*********************************************
 * description 下载地址
 */
class DialogDownloadUrl(var mContext: Context, var title: String) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_download_url
    }

    override fun initLogic() {
        tv_url.text = title;
    }

    override fun processLogic() {

    }

    override fun setListener() {
        btn_right.setOnClickListener {
            ClipboardUtils.copyText(tv_url.text.toString())
            ToastUtils.showShort("复制成功");
            dismiss();
        }
    }

    override fun show() {
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val params = this.window.attributes
        // The width is 80% of the display width, truncated to an int: a 1080 px display gives 864
        // px.
        params.width = (display.width.toDouble() * 0.8).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setGravity(Gravity.CENTER)
    }

}
