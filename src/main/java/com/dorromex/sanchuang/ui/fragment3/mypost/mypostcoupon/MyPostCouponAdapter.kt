/*
 * Fills one row of the posted-coupon list from a MyPostCouponBean with its image, prices, claimed
 * percentage, validity range and count. It then sizes a progress bar and labels the buttons by
 * coupon_state. Clicks on btn0 and btn1 are only registered here, and the hosting fragment handles
 * them through its child-click listener.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadImage

class MyPostCouponAdapter(data: List<MyPostCouponBean>) : BaseQuickAdapter<MyPostCouponBean, BaseViewHolder>(R.layout.item_my_post_coupon, data) {

    /**
     * One ConstraintSet is reused for every row, and clone on each bind replaces whatever the
     * previous row left in it.
     */
    private val set = ConstraintSet()

    override fun convert(helper: BaseViewHolder?, item: MyPostCouponBean?) {

        helper?.apply {
            getView<ImageView>(R.id.iv).loadImage(item?.coupon_img ?: "")
            setText(R.id.tvTitle, item?.coupon_title)
            setText(R.id.tvPrice, item?.gold_coin)   //卖家实收小刀
            setText(R.id.tvPercent, "券已领${item?.percentage}%")
            setText(R.id.tvValidityPeriod, "${item?.start_time}-${item?.end_time}")
            setText(R.id.tv_price, item?.coupon_deduction) //小刀面额
            setText(R.id.tvPriceTip, "满${item?.coupon_full}元使用")
            setText(R.id.tvTotalNumber, "${item?.coupon_num}张")
            addOnClickListener(R.id.btn0)
            addOnClickListener(R.id.btn1)

            // progress bar width follows the claimed percentage
            val view0 = getView<ConstraintLayout>(R.id.cl_pro)
            // Clone, change and apply must run in this order so the set holds this row's
            // constraints. For example, a percentage of 35 gives 0.35, so viewPercent spans 35% of
            // cl_pro.
            set.clone(view0)
            set.constrainPercentWidth(R.id.viewPercent, item!!.percentage.toFloat() / 100)
            set.applyTo(view0)
        }

        //状态: 1=进行中 0,2=已结束 3=已下架
        when (item?.coupon_state) {
            1 -> {
                helper?.setText(R.id.btn0, "再次发布")
                    ?.setText(R.id.btn1, "下架")
                    ?.setText(R.id.tv_status,"进行中")
                    ?.setVisible(R.id.btn1, true)
            }
            0, 2 -> {
                helper?.setText(R.id.btn0, "再次发布")
                    ?.setText(R.id.btn1, "删除")
                    ?.setText(R.id.tv_status, "已结束")
                    ?.setVisible(R.id.btn1, true)
            }
            3 -> {
                helper?.setText(R.id.btn0, "再次发布")
                    ?.setText(R.id.btn1, "删除")
                    ?.setText(R.id.tv_status, "已下架")
                    ?.setVisible(R.id.btn1, true)
            }
        }

    }

}
