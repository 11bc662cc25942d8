/*
 * Draws one spec option as a label whose background shows whether its checked flag is set; it
 * keeps no selection state of its own and relies on GoodsSpecAdapter to set the flags and call
 * notifyDataSetChanged.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail.spec

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.gold_coin_mall.detail.GoodsDetailBean

class GoodsSpecItemAdapter(
    data: List<GoodsDetailBean.GoodsSpec.GoodsSpecItem>
) : BaseQuickAdapter<GoodsDetailBean.GoodsSpec.GoodsSpecItem, BaseViewHolder>(
    R.layout.item_goods_spec_item, data
) {

    override fun convert(helper: BaseViewHolder?, item: GoodsDetailBean.GoodsSpec.GoodsSpecItem?) {
        helper?.let {
            helper.setText(R.id.tvLabel, item?.item)
            // A null item or a null flag is drawn as unselected.
            if (item?.checked == true) {
                it.setBackgroundRes(
                    R.id.tvLabel, R.drawable.shape_goods_spec_item_bg_selected
                )
            } else {
                it.setBackgroundRes(
                    R.id.tvLabel, R.drawable.shape_goods_spec_item_bg_unselected
                )
            }
        }
    }
}
