/*
 * Offers two choices in a centered dialog, reports the choice to the caller's listener as an int
 * and then closes. btn_share reports 1 and btn_submit reports 0. Each press calls the listener
 * once and then dismisses. show sizes the window to 80% of the display width after super.show.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_share_publish.*

/*********************************************
 * description 分享---发布
 */
class DialogSharePublish(var mContext: Context, var mActionListener: ((date: Int) -> Unit?)) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_share_publish
    }

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    override fun setListener() {
        btn_share.setOnClickListener {
            if (mActionListener != null) {
                // The codes are fixed here, 1 for share and 0 for submit, so any caller must read
                // them the same way.
                mActionListener?.invoke(1);
            }
            dismiss();
        }
        btn_submit.setOnClickListener {
            if (mActionListener != null) {
                mActionListener?.invoke(0);
            }
            dismiss();
        }
    }

    override fun show() {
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
