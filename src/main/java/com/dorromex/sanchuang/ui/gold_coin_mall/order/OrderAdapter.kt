/*
 * Binds each OrderBean to an item_order row, showing image, name, total price and exchange time.
 * It registers the delete area as a child click, so the list's child-click listener receives taps
 * on it.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadImage
import java.math.BigDecimal

class OrderAdapter(data: List<OrderBean>) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderBean?) {
        helper?.let {
            val img = helper.getView<ImageView>(R.id.ivImage)

            // A null image is treated like the bean default, an empty string.
            img.loadImage(item?.goodsImg ?: "")
            helper.setText(R.id.tvGoodName, item?.goodsName)
            // An empty, non-numeric or null string falls back to 0.
            val price = item?.shopPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val number = item?.buyNumber?.toBigDecimalOrNull() ?: BigDecimal.ZERO

            // The total is price times quantity with trailing zeros dropped: "50.00" times "2"
            // gives 100.00, stripTrailingZeros makes it 1E+2, and toPlainString prints "100".
            helper.setText(R.id.tvAllPrice, price.multiply(number).stripTrailingZeros().toPlainString())
            // A null addTime is rendered as the text null by the string template.
            helper.setText(R.id.tvTime, "兑换时间: ${item?.addTime}")
            helper.addOnClickListener(R.id.linDel)
        }
    }
}
