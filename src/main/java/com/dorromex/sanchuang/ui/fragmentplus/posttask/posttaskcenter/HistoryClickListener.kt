/*
 * Opens a two-option dialog and records the choice as a code in fragment.history_can_answer,
 * showing the matching text in tv_history_can_answer.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.widget.DialogCustom2

class HistoryClickListener(private val fragment: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogCustom2(fragment.mContext, "历史调查过的用户是否可以领取", "不限", "不可以") {
            // The dialog reports the option index, and the stored code is the index plus one.
            // Index 0 stores 1, index 1 stores 2, and any other index changes neither the field
            // nor the label.
            when (it) {
                0 -> {
                    fragment.history_can_answer = 1
                    fragment.requireView().findViewById<TextView>(R.id.tv_history_can_answer).text = "不限"
                }
                1 -> {
                    fragment.history_can_answer = 2
                    fragment.requireView().findViewById<TextView>(R.id.tv_history_can_answer).text = "不可以"
                }
            }
        }.show()
    }
}
