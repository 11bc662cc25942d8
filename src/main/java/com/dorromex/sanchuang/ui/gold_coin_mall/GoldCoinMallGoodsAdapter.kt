/*
 * Fills each grid cell from a GoodsBean: Glide loads goods_img into ivGoods, and the name and
 * market_price fill the two text views.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class GoldCoinMallGoodsAdapter(data: List<GoodsBean>): BaseQuickAdapter<GoodsBean, BaseViewHolder>
    (R.layout.item_gold_coin_mall_goods,data){
    override fun convert(helper: BaseViewHolder?, item: GoodsBean?) {
        // A null item binds null values, while a null helper throws at the !!.
        Glide.with(mContext)
                .load(item?.goods_img)
                .into(helper!!.getView(R.id.ivGoods))
        helper.setText(R.id.tvGoodsTitle,item?.goods_name)
        helper.setText(R.id.tvMarketPrice,item?.market_price)
    }
}
