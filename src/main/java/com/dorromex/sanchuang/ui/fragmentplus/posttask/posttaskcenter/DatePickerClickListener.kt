/*
 * Opens a date picker for the owning fragment, building it on the first click and caching it in
 * the fragment's picker2 field, then showing that same instance on every later click. The picked
 * date goes to DatePickListener, which is given this listener.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.dorromex.sanchuang.R

import java.util.Calendar

class DatePickerClickListener(val owner: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (owner.picker2 == null) {
            owner.picker2 = DatePicker(owner.activity)
            owner.picker2?.apply {
                setTitleText("")
                setSubmitTextColor(owner.mContext.resources.getColor(R.color.color_main))
                setCancelTextColor(owner.mContext.resources.getColor(R.color.color_main))
                setPressedTextColor(owner.mContext.resources.getColor(R.color.color_main))
                setDividerColor(owner.mContext.resources.getColor(R.color.color_c9))
                setTopLineColor(owner.mContext.resources.getColor(R.color.color_c9))
                setTextColor(owner.mContext.resources.getColor(R.color.color_text))
                setLabelTextColor(owner.mContext.resources.getColor(R.color.color_text))
                setCanceledOnTouchOutside(true)
                setUseWeight(true)
                setCancelTextColor(owner.mContext.resources.getColor(R.color.color_main))
                setSubmitTextColor(owner.mContext.resources.getColor(R.color.color_main))
                setTopPadding(ConvertUtils.toPx(owner.activity, 10f))
                // Calendar.MONTH is zero-based, so adding one gives the 1–12 month. The earliest
                // pickable day is the day of the first click, because later clicks reuse the
                // cached picker and do not recompute this range.
                setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))//年月日
                // The upper bound is January 1 fifty years ahead: a first click in year Y allows
                // dates up to Y+50-01-01.
                setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)//年月日
                setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))//年月日
                setResetWhileWheel(false)
                setOnDatePickListener(DatePickListener(this@DatePickerClickListener))
            }
        }
        owner.picker2?.show()
    }

}
