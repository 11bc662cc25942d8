/*
 * Records a two-option dialog choice in second_day_can_answer and shows the matching option text
 * in tv_second_day_can_answer. The dialog is rebuilt on every click, with no state kept between
 * clicks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.widget.DialogCustom2

class SecondDayClickListener(private val fragment: PostTaskRightFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        DialogCustom2(
            fragment.mContext,
            "\u540c\u4e00\u7528\u6237\u9694\u5929\u662f\u5426\u53ef\u4ee5\u518d\u6b21\u9886\u53d6",
            "\u4e0d\u9650",
            "\u4e0d\u53ef\u4ee5"
        ) { type ->
            // Only the second-day option is set; the history choice stays as it is.
            when (type) {
                // Choice 0 writes 1 and choice 1 writes 2.
                0 -> {
                    fragment.second_day_can_answer =1
                    // The label gets the same string passed as the dialog's first option, so the
                    // field and the display stay in step.
                    fragment.view!!.findViewById<TextView>(R.id.tv_second_day_can_answer).text="\u4e0d\u9650"

                }
                // Types other than 0 and 1 leave both the field and the label untouched.
                1 -> {
                    fragment.second_day_can_answer =2
                    fragment.view!!.findViewById<TextView>(R.id.tv_second_day_can_answer).text="\u4e0d\u53ef\u4ee5"

                }
            }
        }.show()
    }
}
