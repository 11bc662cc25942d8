/*
 * Binds each CouponBean to one row of the item_coupon_no layout. It fills the image, title, coin
 * count, claimed percentage, validity range and price threshold, then sizes a bar inside cl_pro
 * from the percentage. All display strings are built here from the bean's raw text fields.
 */
package com.dorromex.sanchuang.ui.coupon.item

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadImage

class CouponAdapter(data: List<CouponBean>) :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_no, data) {
    /**
     * One ConstraintSet is shared by every row; it carries nothing between rows because convert
     * clones it from the current row first.
     */
    private val set = ConstraintSet()
    override fun convert(helper: BaseViewHolder?, item: CouponBean?) {
        helper?.apply {
            // A missing couponImg clears the image instead of loading one, before any text is
            // bound.
            item?.couponImg?.let { getView<ImageView>(R.id.iv).loadImage(it) } ?: getView<ImageView>(R.id.iv).setImageDrawable(null)
            setText(R.id.tvTitle, item?.couponTitle)
            setText(R.id.tvNum, item?.goldCoin)
            setText(R.id.tvPercent, "券已领${item?.percentage}%")
            setText(R.id.tvTime, "${item?.startTime}-${item?.endTime}")
            setText(R.id.tvPrice, item?.couponDeduction)
            setText(R.id.tvPriceTip, "满${item?.couponFull}元使用")
            // Taps on btnGet go to the adapter's item-child click listener with this row's
            // position rather than being handled here.
            addOnClickListener(R.id.btnGet)
            val clEnterprise = getView<ConstraintLayout>(R.id.cl_pro)
            // clone must come before the width change, or the constraints last copied from another
            // row would be written onto this one.
            set.clone(clEnterprise)
            // progress bar width follows the claimed percentage
            set.constrainPercentWidth(R.id.viewPercent, (item?.percentage?.toFloatOrNull() ?: 0f) / 100)
            // percentage "45" gives a width of 0.45 of the parent; null or non-numeric text gives
            // 0, and applyTo writes the result back to this row.
            set.applyTo(clEnterprise)
        }

    }

}
