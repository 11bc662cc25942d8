/*
 * Writes the year, month and day a date picker reports into tv_time_end, joined by hyphens.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.widget.TextView
import cn.qqtheme.framework.picker.DatePicker
import com.dorromex.sanchuang.R

class EndTimePickListener(private val fragment: PostTaskRightFragment): DatePicker.OnYearMonthDayPickListener{
    override fun onDatePicked(
        year: String,
        month: String,
        day: String

    ) {
        // Only the label changes; no fragment field holds the end date.
        fragment.view!!.findViewById<TextView>(R.id.tv_time_end).text = year+"-"+month+"-"+day
    }
}
