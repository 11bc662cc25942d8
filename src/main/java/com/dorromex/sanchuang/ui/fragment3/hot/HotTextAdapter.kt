/*
 * Binds each item to a row showing its time range, image, title, counts and a progress bar whose
 * width follows setbacks. A single ConstraintSet is shared by all rows. Each row clones its own
 * layout into the set, changes the set and applies it back.
 */
package com.dorromex.sanchuang.ui.fragment3.hot

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.fragment3.hot.HotTextBean.HotTextListItem
import com.dorromex.sanchuang.util.ext.loadImage

class HotTextAdapter(data: List<HotTextListItem>) : BaseQuickAdapter<HotTextListItem, BaseViewHolder>(R.layout.item_hot_text, data) {
    /**
     * Shared by all rows. Cloning at the start of each bind replaces whatever the set held from
     * the row before.
     */
    private val set = ConstraintSet()
    //convert()用于给每个Item绑定数据
    override fun convert(helper: BaseViewHolder?, item: HotTextListItem?) {
        helper?.apply {
            setText(R.id.tvTime,"发放时间："+item?.timeStart+"-"+item?.timeEnd)
            // A missing pictureUrl clears the image instead of loading one.
            item?.pictureUrl?.let { getView<ImageView>(R.id.ivImage).loadImage(it) } ?: getView<ImageView>(R.id.ivImage).setImageDrawable(null)
            setText(R.id.tvTitle,item?.title)
            // setbacks is shown unchanged with a percent sign, so "45" appears as "45%".
            setText(R.id.tvPercent,item?.setbacks.toString()+"%")
            setText(R.id.tvClickNum,item?.click.toString())
            setText(R.id.tvForwardNum,item?.forward.toString())
            setText(R.id.tvExposureNum,item?.exposure.toString())
            val clPro = getView<ConstraintLayout>(R.id.cl_pro)
            // Cloning copies this row's constraints into the set, so applying it changes only the
            // width of viewPercent.
            set.clone(clPro)
            // setbacks is a percentage, so 45 gives a width of 0.45 of the parent; a missing or
            // unreadable value gives 0.
            set.constrainPercentWidth(R.id.viewPercent, (item?.setbacks?.toFloatOrNull() ?: 0f)/100)
            set.applyTo(clPro)
        }
    }
}
