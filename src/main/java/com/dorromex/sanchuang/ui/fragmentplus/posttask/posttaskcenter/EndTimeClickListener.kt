/*
 * Shows a year-month-day picker for the task's end date and writes the chosen date into
 * tv_time_end. It shares fragment.picker with StartTimeClickListener. The picker is created here
 * only if that field is empty. On every click, this listener reapplies all styling, the date range
 * and its own pick callback before showing it. After it runs, the shared instance carries the
 * end-date callback.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View
import android.widget.TextView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.dorromex.sanchuang.R
import java.util.Calendar

class EndTimeClickListener(private val fragment: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.picker == null) {
            fragment.picker = DatePicker(fragment.activity)
        }
        fragment.picker?.apply {
            this.setTitleText("")
            this.setSubmitTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            this.setCancelTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            this.setPressedTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            this.setDividerColor(fragment.mContext.resources.getColor(R.color.color_c9))
            this.setTopLineColor(fragment.mContext.resources.getColor(R.color.color_c9))
            this.setTextColor(fragment.mContext.resources.getColor(R.color.color_text))
            this.setLabelTextColor(fragment.mContext.resources.getColor(R.color.color_text))
            this.setCanceledOnTouchOutside(true)
            this.setUseWeight(true)
            this.setCancelTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            this.setSubmitTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            this.setTopPadding(ConvertUtils.toPx(fragment.activity, 10f))
            // Calendar.MONTH counts from 0, so adding 1 turns January's 0 into 1. The selectable
            // range begins at today's date.
            this.setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            // The range ends on January 1 fifty years ahead; in year Y the last date is
            // Y+50-01-01.
            this.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)
            this.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            this.setResetWhileWheel(false)
            this.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String?, month: String?, day: String?) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_time_end).text = "$year-$month-$day"
                }
            })
        }
        fragment.picker?.show()
    }
}
