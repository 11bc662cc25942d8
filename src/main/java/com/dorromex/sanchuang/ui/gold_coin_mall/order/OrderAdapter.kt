package com.dorromex.sanchuang.ui.gold_coin_mall.order

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadImage

class OrderAdapter(data: List<OrderBean>) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderBean?) {
        helper?.let {
            val img = helper.getView<ImageView>(R.id.ivImage)

            // A null image aborts binding with an exception; the bean defaults to an empty string
            // only when the field is absent.
            img.loadImage(item?.goodsImg!!)
            helper.setText(R.id.tvGoodName, item?.goodsName)
            // toInt throws on an empty or non-numeric string; only null falls back to 0.
            val price = item?.shopPrice?.toInt() ?: 0
            val number = item?.buyNumber?.toInt() ?: 0

            // Shown total is unit price times quantity, e.g. 30 × 2 prints 60.
            helper.setText(R.id.tvAllPrice, "${price * number}")
            helper.setText(R.id.tvTime, "兑换时间: ${item.addTime}")
            helper.addOnClickListener(R.id.linDel)
        }
    }
}
