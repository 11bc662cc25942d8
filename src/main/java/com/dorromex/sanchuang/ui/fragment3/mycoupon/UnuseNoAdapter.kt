package com.dorromex.sanchuang.ui.fragment3.mycoupon

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.coupon.item.CouponBean
import com.dorromex.sanchuang.util.ext.loadImage

class UnuseNoAdapter(data: MutableList<CouponBean>) : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_no, data) {
    /**
     * One ConstraintSet is reused for every row: clone overwrites it from the row's layout before
     * each change.
     */
    private val set = ConstraintSet()

    override fun convert(helper: BaseViewHolder?, item: CouponBean?) {
        helper?.run {
            // A missing couponImg clears the image instead of loading one.
            item?.couponImg?.let { getView<ImageView>(R.id.iv).loadImage(it) } ?: getView<ImageView>(R.id.iv).setImageDrawable(null)
            setText(R.id.tv_title, item?.couponTitle)
            setText(R.id.tvTicket, item?.goldCoin)
            setText(R.id.tvPercent, "券已领${item?.percentage}%")
            setText(R.id.tvDate, "${item?.startTime}-${item?.endTime}")
            setText(R.id.tvPrice, item?.couponDeduction)
            setText(R.id.tvPriceTip, "满${item?.couponFull}元使用")
            addOnClickListener(R.id.tv_commit)
            addOnClickListener(R.id.btnGet)
            val cl_pro = getView<ConstraintLayout>(R.id.cl_pro)
            set.clone(cl_pro)
            // percentage is read as 0 to 100 and scaled to a width fraction, e.g. 40 gives 0.4 of
            // the parent; a missing or unreadable percentage gives 0.
            set.constrainPercentWidth(R.id.viewPercent, (item?.percentage?.toFloatOrNull() ?: 0f) / 100)
            set.applyTo(cl_pro)
        }
    }
}
