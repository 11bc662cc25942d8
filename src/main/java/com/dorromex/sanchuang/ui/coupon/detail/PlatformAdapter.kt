/*
 * Fills one list row per CouponDetailBean.Platform with a fixed platform label, the spending
 * threshold, the deduction amount and a background color taken from the item.
 */
package com.dorromex.sanchuang.ui.coupon.detail

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.widget.roundview.RoundFrameLayout

class PlatformAdapter(data: List<CouponDetailBean.Platform>) : BaseQuickAdapter<CouponDetailBean.Platform, BaseViewHolder>(R.layout.item_coupon_detail_platform, data) {
    override fun convert(helper: BaseViewHolder?, item: CouponDetailBean.Platform?) {
        helper?.apply {
            setText(R.id.tvPlatform, "已入驻某平台")
            // For couponFull "100" the row reads 满100元使用.
            setText(R.id.tvMan,"满${item?.couponFull}元使用")
            setText(R.id.tvMoney, item?.couponDeduction)
            try {
                // A missing or malformed color string makes parseColor throw, and the empty catch
                // leaves the rounded frame's background as the layout set it.
                getView<RoundFrameLayout>(R.id.rootView).delegate.backgroundColor = Color.parseColor(item?.color)
            } catch (e: Exception) {
            }

        }
    }

}
