/*
 * Shows a progress dialog from dialog_my_progress2 with the custom_dialog2 style. Every hook is
 * empty, so its look comes entirely from that layout and style.
 */
package com.dorromex.sanchuang.widget

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog

/*********************************************
 * description 进度条
 */
class MyProgressDialog2(var mContext: Context?) : BaseDialog(mContext, R.style.custom_dialog2) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_my_progress2
    }

    override fun setListener() {

    }

    override fun initLogic() {
    }

    override fun processLogic() {

    }
}
