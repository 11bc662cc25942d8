/*
 * Works like the minimum-age listener, but for the maximum age. A number wheel kept in
 * fragment.picker_age_end is built on first use, and each pick writes into tv_max_age and
 * fragment.age_end.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View
import android.widget.TextView
import cn.qqtheme.framework.picker.NumberPicker
import com.dorromex.sanchuang.R

class AgeEndClickListener(private val fragment: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.picker_age_end == null) {
            fragment.picker_age_end = NumberPicker(fragment.activity)
            fragment.picker_age_end?.setCycleDisable(false)
            fragment.picker_age_end?.setDividerVisible(true)
            // Values run from 0 to 200 in steps of 1, and the wheel starts on 18 when it is first
            // created.
            fragment.picker_age_end?.setRange(0, 200, 1)
            fragment.picker_age_end?.setSelectedItem(18)
            fragment.picker_age_end?.setLabel("岁")
            fragment.picker_age_end?.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                override fun onNumberPicked(index: Int, item: Number) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_max_age).text = item.toString()
                    // age_end takes the label's string as it is, without reference to
                    // fragment.age.
                    fragment.age_end = fragment.requireView().findViewById<TextView>(R.id.tv_max_age).text.toString()
                }
            })
        }
        fragment.picker_age_end?.show()
    }
}
