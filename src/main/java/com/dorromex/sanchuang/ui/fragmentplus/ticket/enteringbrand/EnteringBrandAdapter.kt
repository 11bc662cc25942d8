/*
 * Binds each OtherPlatformBean to an item_entering_brand row by loading its icon into the logo
 * view, showing its name and showing a checked or unchecked radio image from isChecked.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class EnteringBrandAdapter(data: MutableList<OtherPlatformBean>) : BaseQuickAdapter<OtherPlatformBean, BaseViewHolder>(R.layout.item_entering_brand, data) {

    override fun convert(helper: BaseViewHolder?, item: OtherPlatformBean?) {

        ImageLoader.loadImage(
                mContext, helper?.getView(R.id.iv_logo),
                item?.icon
        )

        helper?.setText(R.id.tv_name,item?.name)
        // A null item throws here, after the logo and name calls have already been made with null
        // values.
        val bean = item ?: throw NullPointerException()
        // Exactly one of the two drawables is set on every bind, so a recycled row never keeps the
        // radio state of the item it showed before.
        if (bean.isChecked)
            helper?.setImageResource(R.id.iv_radio, R.drawable.radio_s)
        if (!bean.isChecked)
            helper?.setImageResource(R.id.iv_radio, R.drawable.radio_n)

    }


}
