/*
 * Opens a date picker for the task form. The picker is built only on the first click and kept in
 * the fragment's picker2 field, so later clicks show the same instance with its last selection. It
 * is styled with the app's main, divider and text colours and can be dismissed by tapping outside.
 * Choices are limited to the span from today forward, and picked dates go to a DatePickListener
 * built around this listener.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.view.View
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.dorromex.sanchuang.R
import java.util.Calendar

internal class DatePickerClickListener(val fragment: PostTaskRightFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.picker2 == null) {
            fragment.picker2 = DatePicker(fragment.activity)
            fragment.picker2?.apply {
                titleText = ""
                submitTextColor = fragment.mContext.resources.getColor(R.color.color_main)//确定按钮字体颜色
                cancelTextColor = fragment.mContext.resources.getColor(R.color.color_main)//取消按钮字体颜色
                pressedTextColor = fragment.mContext.resources.getColor(R.color.color_main)
                dividerColor = fragment.mContext.resources.getColor(R.color.color_c9)//分割线
                topLineColor = fragment.mContext.resources.getColor(R.color.color_c9)
                textColor = fragment.mContext.resources.getColor(R.color.color_text)//中间滚轮字体颜色
                labelTextColor = fragment.mContext.resources.getColor(R.color.color_text)//“年”，“月”,“日”颜色
                isCanceledOnTouchOutside = true//点击空白区域，dialog是否消失
                isUseWeight = true//宽度设置比例
                cancelTextColor = fragment.mContext.resources.getColor(R.color.color_main)//取消按钮字体颜色
                submitTextColor = fragment.mContext.resources.getColor(R.color.color_main)//确定按钮字体颜色
                topPadding = (ConvertUtils.toPx(fragment.activity, 10f))
                // Calendar.MONTH counts from 0, so 1 is added to get the 1-based month the picker
                // takes. The selectable range starts on today's date.
                setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))//开始日期
                // The last selectable day is 1 January, fifty years after the current year.
                setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)//结束日期
                setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))//选中日期
                setResetWhileWheel(false)
            }
            fragment.picker2?.setOnDatePickListener(DatePickListener(this))
        }
        fragment.picker2?.show()
    }
}
