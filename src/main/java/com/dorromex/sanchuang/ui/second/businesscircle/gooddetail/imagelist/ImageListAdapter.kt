/*
 * Binds each GoodDetailBannerBean to a grid cell, loading its imageUrl through ImageLoader and
 * showing a play icon only for type 1 items.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.imagelist

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailBannerBean
import com.dorromex.sanchuang.util.ImageLoader

class ImageListAdapter(data: MutableList<GoodDetailBannerBean>) : BaseQuickAdapter<GoodDetailBannerBean, BaseViewHolder>(R.layout.item_image_list, data) {
    override fun convert(helper: BaseViewHolder?, item: GoodDetailBannerBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), item?.imageUrl)
        // A null item falls into the else branch, so its play icon is hidden rather than keeping a
        // recycled cell's earlier visibility.
        if (item != null && item.type == 1) {
            helper?.getView<ImageView>(R.id.iv_play)?.visibility = View.VISIBLE
        } else {
            helper?.getView<ImageView>(R.id.iv_play)?.visibility = View.GONE
        }
    }
}
