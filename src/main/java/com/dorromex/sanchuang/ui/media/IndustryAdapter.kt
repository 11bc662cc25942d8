/*
 * Binds IndustryBean items into label cells, showing each industry name and styling the label as
 * selected or unselected from its isChecked flag.
 */
package com.dorromex.sanchuang.ui.media

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean

class IndustryAdapter(data : List<IndustryBean>) : BaseQuickAdapter<IndustryBean, BaseViewHolder>(R.layout.item_coupon_label,data) {
    override fun convert(helper: BaseViewHolder?, item: IndustryBean?) {
        helper?.setText(R.id.tvLabel,item?.industry_name)
        // A null item counts as unchecked, and both branches set the color and the background, so
        // a recycled view never keeps the previous item's styling.
        if (item != null && item.isChecked) {//选中了
            helper?.setTextColor(R.id.tvLabel,Color.parseColor("#472CD9"))
            helper?.setBackgroundRes(R.id.tvLabel,R.drawable.shape_label_selected_bg)
        } else {//没选中
            helper?.setTextColor(R.id.tvLabel, Color.parseColor("#333333"))
            helper?.setBackgroundRes(R.id.tvLabel,R.drawable.shape_label_unselected_bg)
        }
    }
}
