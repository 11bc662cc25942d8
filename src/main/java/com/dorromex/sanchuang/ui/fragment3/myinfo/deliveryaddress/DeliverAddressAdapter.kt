/*
 * Binds each delivery address to a list row: the name, phone and address text, plus a radio icon
 * and label colour that show whether it is the default. The default, delete and edit views are
 * registered as child clicks, and the activity's item-child listener tells them apart by view id.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class DeliverAddressAdapter(data: MutableList<DeliverAddressBean>)
    : BaseQuickAdapter<DeliverAddressBean, BaseViewHolder>(R.layout.item_deliver_address, data) {
    override fun convert(helper: BaseViewHolder?, item: DeliverAddressBean?) {
        helper
                ?.setText(R.id.tv_name, item?.consignee)
                ?.setText(R.id.tv_phone, item?.phone)
                ?.setText(R.id.tv_address, item?.address.toString())
                ?.addOnClickListener(R.id.iv_default)
                ?.addOnClickListener(R.id.tv_delete)
                ?.addOnClickListener(R.id.tv_edit)

        // Only the string "1" counts as default; any other value, null included, draws the radio_n
        // icon and the color_cc label.
        if (item?.is_default == "1") {
            helper?.setImageResource(R.id.iv_default, R.drawable.radio_s)
            helper?.setTextColor(R.id.tv_default, mContext.resources.getColor(R.color.color_main))
        } else {
            helper?.setImageResource(R.id.iv_default, R.drawable.radio_n)
            helper?.setTextColor(R.id.tv_default, mContext.resources.getColor(R.color.color_cc))
        }
    }
}
