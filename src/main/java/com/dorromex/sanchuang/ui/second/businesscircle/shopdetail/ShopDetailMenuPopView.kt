/*
 * An attached popup menu with three rows that reports the tapped row as 0, 1 or 2 to
 * mActionListener and then closes itself. The news_type passed in sets the label and icon of the
 * do-not-disturb row.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail

import android.content.Context
import android.graphics.drawable.Drawable

import com.dorromex.sanchuang.R
import com.lxj.xpopup.core.AttachPopupView

import kotlinx.android.synthetic.main.dialog_shop_detail_menu.view.*

class ShopDetailMenuPopView(
        var mContext: Context,
        var news_type: Int,
        var mActionListener: (Int) -> Unit
) : AttachPopupView(mContext) {
    override fun getPopupBackground(): Drawable {

        return resources.getDrawable(R.drawable.bg_r4_66000000)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_shop_detail_menu
    override fun onCreate() {
        super.onCreate()
        // Only values 1 and 2 change the row. Any other value leaves the layout's own text and
        // icon.
        when (news_type) {
            1 -> {
                tv_news_type.text = "消息免打扰开"
                iv.setImageResource(R.drawable.more_icon4)
            }
            2 -> {
                tv_news_type.text = "消息免打扰关"
                iv.setImageResource(R.drawable.more_icon3)
            }
        }
        ll0.setOnClickListener {
            // Each row passes its fixed index before dismissing, so the caller decides what the
            // index means.
            mActionListener?.invoke(0)
            dismiss()
        }
        ll1.setOnClickListener {
            mActionListener?.invoke(1)
            dismiss()
        }
        ll2.setOnClickListener {
            mActionListener?.invoke(2)
            dismiss()
        }
    }

}
