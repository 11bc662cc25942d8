/*
 * Binds region entries into list rows, showing the name and, for checked entries, a check icon and
 * color_472cd9 text.
 */
package com.dorromex.sanchuang.ui.media

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class MediaRegionAdapter(data: List<MediaRegionBean>) :
        BaseQuickAdapter<MediaRegionBean, BaseViewHolder>(R.layout.item_media_region, data) {

    override fun convert(helper: BaseViewHolder?, item: MediaRegionBean?) {
        helper?.run {
            setText(R.id.tvRegionName, item?.region_name)
            // A null or unchecked item hides the icon and uses color_33; both states are set every
            // time, which clears styling left on recycled rows.
            setVisible(R.id.ivRegionCheck, item?.isChecked ?: false)

            //字体颜色
            val textColor = if (item?.isChecked ?: false) { //选中状态
                mContext.resources.getColor(R.color.color_472cd9)
            } else {
                mContext.resources.getColor(R.color.color_33)
            }
            setTextColor(R.id.tvRegionName, textColor)
        }
    }
}
