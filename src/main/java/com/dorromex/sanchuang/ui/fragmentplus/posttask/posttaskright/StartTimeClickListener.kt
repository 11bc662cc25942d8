/*
 * Shows a date picker for the start date and writes the picked date into tv_time_start. The picker
 * is created and styled only on the first click and stored in fragment.picker, so each later click
 * shows that same instance with its range as first computed.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.dorromex.sanchuang.R
import java.util.Calendar

class StartTimeClickListener(private val fragment: PostTaskRightFragment): View.OnClickListener{

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        if (fragment.picker==null){
            fragment.picker = DatePicker(fragment.activity)
            fragment.picker?.setTitleText("")
            fragment.picker?.setSubmitTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            fragment.picker?.setCancelTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            fragment.picker?.setPressedTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            fragment.picker?.setDividerColor(fragment.mContext.resources.getColor(R.color.color_c9))
            fragment.picker?.setTopLineColor(fragment.mContext.resources.getColor(R.color.color_c9))
            fragment.picker?.setTextColor(fragment.mContext.resources.getColor(R.color.color_text))

            fragment.picker?.setLabelTextColor(fragment.mContext.resources.getColor(R.color.color_text))

            // Tapping outside the picker dismisses it.
            fragment.picker?.setCanceledOnTouchOutside(true)
            fragment.picker?.setUseWeight(true)
            fragment.picker?.setCancelTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            fragment.picker?.setSubmitTextColor(fragment.mContext.resources.getColor(R.color.color_main))
            fragment.picker?.setTopPadding(ConvertUtils.toPx(fragment.activity, 10f))

            // Calendar.MONTH is zero-based, so +1 gives a month from 1 to 12; the earliest
            // selectable date is the day the picker is built.
            fragment.picker?.setRangeStart(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH)+1,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            // The latest selectable date is 1 January fifty years on, so a picker built in year Y
            // ends at (Y+50)-1-1.
            fragment.picker?.setRangeEnd(
                Calendar.getInstance().get(Calendar.YEAR)+50,
                1,
               1)
           // Opens at today, the first day in range.
           fragment. picker?.setSelectedItem(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH)+1,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            fragment.picker?.setResetWhileWheel(false)
            fragment.picker?.setOnDatePickListener (object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String, month: String, day: String) {

                    // Only the label is set, and the start date is not stored in a fragment field;
                    // the picker's year, month and day strings are joined unchanged.
                    fragment.view!!.findViewById<TextView>(R.id.tv_time_start).text = year + "-" + month + "-" +day
                }
            })
        }

        fragment.picker?.show()

    }

}
