/*
 * Binds each exposure ranking entry to an item_rank row, showing its position, avatar, nickname,
 * phone and count.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadHeaderImage

class ExposureRankAdapter(data: MutableList<ExposureRankBean.Rank>) : BaseQuickAdapter<ExposureRankBean.Rank, BaseViewHolder>(R.layout.item_rank, data) {
    override fun convert(helper: BaseViewHolder?, item: ExposureRankBean.Rank?) {
        helper?.run {
            // A null rank or a null item renders as the text "null".
            setText(R.id.item_top, item?.rank.toString())
            // Once avatar!! passes, item is smart-cast to non-null for the lines below.
            helper.getView<ImageView>(R.id.ivHeadPic).loadHeaderImage(item?.avatar!!)
            setText(R.id.item_name, item.nickname)
            setText(R.id.item_phone, item.userPhone)
            setText(R.id.item_count, item.count)
        }
    }

}
