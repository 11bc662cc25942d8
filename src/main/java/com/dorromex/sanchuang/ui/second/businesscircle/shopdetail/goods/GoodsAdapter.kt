/*
 * Binds each goods item to a grid cell that shows its cover image, name and price.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class GoodsAdapter(data: MutableList<GoodsBean>) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_goods, data) {

    override fun convert(helper: BaseViewHolder?, item: GoodsBean?) {

        // goods_img holds a comma-separated list; the first entry is the cover image
        val list = item?.goods_img?.split(",")

        // A null goods_img leaves list null, so the size check falls back to 0 and an empty path
        // is passed to ImageLoader.
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), if ((list?.size ?: 0) > 0) {

            list!![0]

        } else {

            ""
        })

        // The two setText calls are chained because setText returns the holder.
        helper?.setText(R.id.tv, item?.goods_name)?.setText(R.id.price_tv, item?.goods_price)

    }
}
