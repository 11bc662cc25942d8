/*
 * Shows a progress dialog built from dialog_my_progress with the custom_dialog2 style. It adds no
 * listeners or window sizing, and setText lets the caller change the message in tv_content.
 */
package com.dorromex.sanchuang.widget

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_my_progress.*

/*********************************************
 * description 进度条
 */
class MyProgressDialog(var mContext: Context?) : BaseDialog(mContext, R.style.custom_dialog2) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_my_progress
    }

    override fun setListener() {

    }

    override fun initLogic() {
    }

    // Each call replaces the previous message, and the text view must already be inflated from the
    // layout.
    fun setText(s:String){
        tv_content.text = s;
    }

    override fun processLogic() {

    }
}
