/*
 * Binds each shop to an item_focus_child row and opens ShopDetailActivity on tap, passing the
 * row's id and user_id as the extras shop_id and user_id.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailActivity
import com.dorromex.sanchuang.util.ImageLoader
import org.jetbrains.anko.startActivity

/**
 * Shop rows (logo, name, score, address, distance); a tap opens the shop's detail page.
 */
class FocusChildAdapter(data: MutableList<FocusChildBean>) : BaseQuickAdapter<FocusChildBean, BaseViewHolder>(R.layout.item_focus_child, data) {
    init {
        // getItem gives null for a position outside the data, and then both extras are null;
        // mContext must be an Activity for the cast to hold.
        setOnItemClickListener { _, _, position ->
            val bean = getItem(position)
            (mContext as Activity).startActivity<ShopDetailActivity>("shop_id" to bean?.id, "user_id" to bean?.user_id)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: FocusChildBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_logo), item?.logo)
        // A missing score shows as 0, so null gives "0分" and "4.5" gives "4.5分".
        helper?.setText(R.id.tv_shop_name, item?.shop_name)
                ?.setText(R.id.tv_score, "${item?.score ?: 0}分")
                ?.setText(R.id.tv_address, item?.address)
                ?.setText(R.id.tv_distance, item?.distance)
    }
}
