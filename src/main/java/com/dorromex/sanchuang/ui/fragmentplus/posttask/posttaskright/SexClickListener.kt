/*
 * Opens the sex dialog seeded with the current tv_sex text and, on a choice, writes it to tv_sex
 * and copies it into the fragment's sex field.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.DialogSex

class SexClickListener(private val fragment: PostTaskRightFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        DialogSex(fragment.mContext,fragment.view!!.findViewById<TextView>(R.id.tv_sex).text.toString()){
            fragment.view!!.findViewById<TextView>(R.id.tv_sex).text = it
            fragment.sex = fragment.view!!.findViewById<TextView>(R.id.tv_sex).text.toString() }.show()
    }
}
