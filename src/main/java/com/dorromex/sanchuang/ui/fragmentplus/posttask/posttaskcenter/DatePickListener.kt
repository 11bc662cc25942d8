package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.widget.TextView
import cn.qqtheme.framework.picker.DatePicker
import com.dorromex.sanchuang.R

/**
 * Listener of the second picker (picker2): writes the picked date into tv_time_end as
 * "year-month-day", like the end-time listener.
 */
class DatePickListener(private val owner: DatePickerClickListener) : DatePicker.OnYearMonthDayPickListener {
    override fun onDatePicked(year: String?, month: String?, day: String?) {
        // requireView throws IllegalStateException if the fragment's view is gone; month and day
        // keep the picker's own strings.
        owner.owner.requireView().findViewById<TextView>(R.id.tv_time_end).text = "$year-$month-$day"
    }
}
