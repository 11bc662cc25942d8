/*
 * Shows each option string as a label numbered from 1 and an edit field, reporting every text
 * change with the row's position through mActionListener so the parent can store it.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class SetQuestion2ChildAdapter(data: MutableList<String>, var mActionListener: (String, Int) -> Unit) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_set_question2_child, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.addOnClickListener(R.id.iv_del)
        val tv = helper?.getView<TextView>(R.id.tv)
        val et = helper?.getView<EditText>(R.id.et)

        // Position 0 is labelled 选项1.
        tv?.text = "选项${helper?.adapterPosition?.plus(1)}"
        et?.setText(item)
        et?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The position is read when the text changes, not at bind time, so it follows rows
                // shifted by removals.
                mActionListener(p0.toString(), helper!!.adapterPosition)
            }

        })
    }

}
