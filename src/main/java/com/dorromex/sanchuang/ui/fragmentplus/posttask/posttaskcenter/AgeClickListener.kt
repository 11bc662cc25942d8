/*
 * Opens a number wheel for the minimum age and copies the chosen value into both the tv_min_age
 * label and fragment.age. The picker is stored on the fragment, so it is built and configured only
 * on the first click. Every later click shows that same instance again.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.view.View
import android.widget.TextView
import cn.qqtheme.framework.picker.NumberPicker
import com.dorromex.sanchuang.R

class AgeClickListener(private val fragment: PostTaskCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.picker_age == null) {
            fragment.picker_age = NumberPicker(fragment.activity)
            fragment.picker_age?.setCycleDisable(false)
            fragment.picker_age?.setDividerVisible(true)
            fragment.picker_age?.setRange(0, 200, 1)
            fragment.picker_age?.setSelectedItem(18)
            fragment.picker_age?.setLabel("岁")
            fragment.picker_age?.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                override fun onNumberPicked(index: Int, item: Number) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_min_age).text = item.toString()
                    // Reading the value back from the label keeps fragment.age equal to the
                    // displayed text; picking 25 stores the string "25".
                    fragment.age = fragment.requireView().findViewById<TextView>(R.id.tv_min_age).text.toString()
                }
            })
        }
        fragment.picker_age?.show()
    }
}
