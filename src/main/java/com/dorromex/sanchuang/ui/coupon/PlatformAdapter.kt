/*
 * Binds PlatformBean items into the coupon filter's label cells. Each cell shows the item's name
 * and switches its text color and background between a selected and an unselected style according
 * to isChecked.
 */
package com.dorromex.sanchuang.ui.coupon

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class PlatformAdapter(data: MutableList<PlatformBean>) :
    BaseQuickAdapter<PlatformBean, BaseViewHolder>(R.layout.item_coupon_label, data) {
    override fun convert(helper: BaseViewHolder?, item: PlatformBean?) {
        helper?.run {
            setText(R.id.tvLabel, item?.name)
            // A null item is drawn with the unselected style, because the comparison with true
            // fails for it.
            if (item?.isChecked == true) {
                setTextColor(R.id.tvLabel, Color.parseColor("#472CD9"))
                setBackgroundRes(R.id.tvLabel, R.drawable.shape_label_selected_bg)
            } else {
                setTextColor(R.id.tvLabel, Color.parseColor("#333333"))
                setBackgroundRes(R.id.tvLabel, R.drawable.shape_label_unselected_bg)
            }
        }
    }
}
