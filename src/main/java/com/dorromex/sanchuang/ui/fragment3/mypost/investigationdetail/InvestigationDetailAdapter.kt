/*
 * Binds each respondent row: a 1-based index, the name with fixed fallback text when it is empty,
 * sex, user id, and a checkbox tied to the item's isChecked flag. When the user toggles the box,
 * the flag is written first and then mActionListener gets the row position, which the activity
 * uses to re-sync its select-all box.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigationdetail

import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class InvestigationDetailAdapter(data: MutableList<InvestigationDetailBean.ListBean>, var mActionListener: ((position: Int, isChecked: Boolean) -> Unit)?)
    : BaseQuickAdapter<InvestigationDetailBean.ListBean, BaseViewHolder>(R.layout.item_investigation_detail, data) {
    override fun convert(helper: BaseViewHolder?, item: InvestigationDetailBean.ListBean?) {
        helper?.setText(R.id.tv_index, "${helper.adapterPosition + 1}")
                ?.setText(R.id.tv_real_name, if (item?.real_name?.isEmpty() == true) "未实名" else item?.real_name)
                ?.setText(R.id.tv_user_sex, item?.user_sex)
                ?.setText(R.id.tv_user_id, item?.survey_user_id)

        // The old listener is cleared before the checked state is set, so a recycled view's
        // change is not written into the item that view held before.
        helper?.getView<CheckBox>(R.id.cb)?.setOnCheckedChangeListener(null)
        // Restores the stored state so a recycled view shows this item's choice. A null item shows
        // as unchecked.
        helper?.getView<CheckBox>(R.id.cb)?.isChecked = item?.isChecked == true
        helper?.getView<CheckBox>(R.id.cb)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                item?.isChecked = isChecked
                // The position falls back to 0 when helper is null.
                mActionListener?.invoke(helper?.adapterPosition ?: 0, isChecked)
            }
        })
    }
}
