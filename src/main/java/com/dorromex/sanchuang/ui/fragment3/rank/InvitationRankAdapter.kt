/*
 * Binds each invitation ranking entry to the shared item_rank row, showing its position, avatar,
 * nickname, phone and count.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadHeaderImage

class InvitationRankAdapter(data: MutableList<InvitationRankBean.Rank>) : BaseQuickAdapter<InvitationRankBean.Rank, BaseViewHolder>(R.layout.item_rank, data) {
    override fun convert(helper: BaseViewHolder?, item: InvitationRankBean.Rank?) {
        helper?.run {
            // rank is already a String, and a null rank or a null item still renders as "null".
            setText(R.id.item_top, item?.rank.toString())
            // Once avatar!! passes, item is smart-cast to non-null below.
            helper.getView<ImageView>(R.id.ivHeadPic).loadHeaderImage(item?.avatar!!)
            setText(R.id.item_name, item.nickname)
            setText(R.id.item_phone, item.userPhone)
            setText(R.id.item_count, item.count)
        }
    }

}
