/*
 * Opens a sex selection dialog, passing it the current tv_sex text. When a choice is made, it is
 * shown in tv_sex and that text is copied into fragment.sex.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.DialogSex

class SexClickListener(private val fragment: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogSex(fragment.mContext, fragment.requireView().findViewById<TextView>(R.id.tv_sex).text.toString(), mActionListener = {
            fragment.requireView().findViewById<TextView>(R.id.tv_sex).text = it
            fragment.sex = fragment.requireView().findViewById<TextView>(R.id.tv_sex).text.toString()
        }).show()
    }
}
