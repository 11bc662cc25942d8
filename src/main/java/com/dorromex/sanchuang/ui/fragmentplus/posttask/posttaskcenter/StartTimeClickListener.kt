/*
 * Shows a year-month-day picker for the task's start date and writes the pick into tv_time_start.
 * The DatePicker is kept in fragment.picker, the same field EndTimeClickListener uses. This
 * listener configures the picker only when it creates it. If the field already holds a picker, it
 * is shown with whatever settings and pick callback were last applied to it.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View
import android.widget.TextView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.dorromex.sanchuang.R
import java.util.Calendar

class StartTimeClickListener(private val fragment: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The picker is created and configured only on first use
        if (fragment.picker == null) {
            fragment.picker = DatePicker(fragment.activity)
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
                // Calendar.MONTH is zero-based, so adding 1 turns January's 0 into 1. The
                // selectable range begins at today's date.
                this.setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                // The upper bound is January 1 of the current year plus 50, so year Y gives
                // Y+50-01-01.
                this.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)
                this.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                this.setResetWhileWheel(false)
                this.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                    override fun onDatePicked(year: String?, month: String?, day: String?) {
                        // The label gets the three strings joined by hyphens, in year-month-day
                        // order.
                        fragment.requireView().findViewById<TextView>(R.id.tv_time_start).text = "$year-$month-$day"
                    }
                })
            }
        }
        fragment.picker?.show()
    }
}
