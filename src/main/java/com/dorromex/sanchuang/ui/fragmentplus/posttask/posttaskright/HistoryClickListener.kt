/*
 * Opens a two-option dialog and records the choice in history_can_answer, showing the chosen
 * option's text in tv_history_can_answer. A new dialog is built on every click, and nothing about
 * it is kept on the fragment.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.widget.DialogCustom2

class HistoryClickListener(private val fragment: PostTaskRightFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        DialogCustom2(
            fragment.mContext,
            "\u5386\u53f2\u8c03\u67e5\u8fc7\u7684\u7528\u6237\u662f\u5426\u53ef\u4ee5\u9886\u53d6",
            "\u4e0d\u9650",
            "\u4e0d\u53ef\u4ee5"
        ) { type ->
            // Only the history option is set; the second-day choice stays as it is.
            when (type) {
                // Option 0 stores 1 and shows the first option's string; any type other than 0 or
                // 1 changes nothing.
                0 -> {
                    fragment.history_can_answer =1
                    fragment.view!!.findViewById<TextView>(R.id.tv_history_can_answer).text="\u4e0d\u9650"

                }
                1 -> {
                    fragment.history_can_answer =2
                    fragment.view!!.findViewById<TextView>(R.id.tv_history_can_answer).text="\u4e0d\u53ef\u4ee5"

                }
            }
        }.show()
    }
}
