/*
 * Does the same as the lower-age listener for the upper bound: the picker lives in picker_age_end,
 * and a pick lands in tv_max_age and age_end. It is configured only while picker_age_end is null.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.view.View
import android.widget.TextView
import cn.qqtheme.framework.picker.NumberPicker
import com.dorromex.sanchuang.R

class AgeEndClickListener(private val fragment: PostTaskRightFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        if (fragment.picker_age_end== null){
            fragment.picker_age_end =NumberPicker(fragment.activity)
            fragment.picker_age_end?.setCycleDisable(false)
            fragment.picker_age_end?.setDividerVisible(true)
            // Offers 0 to 200 in steps of 1, opening at 18.
            fragment.picker_age_end?.setRange(0, 200, 1)
            fragment.picker_age_end?.setSelectedItem(18)
            fragment.picker_age_end?.setLabel("\u5c81")
            fragment.picker_age_end?.setOnNumberPickListener(object: NumberPicker.OnNumberPickListener(){
                override fun onNumberPicked(index: Int, item: Number) {
                    fragment.view!!.findViewById<TextView>(R.id.tv_max_age).text = item.toString()
                    // age_end is read back from the label, so it holds the picked number as text.
                    fragment.age_end = fragment.view!!.findViewById<TextView>(R.id.tv_max_age).text.toString()

                }
            })
        }

        fragment.picker_age_end?.show()
    }
}
