/*
 * Binds each CouponBean to an item_coupon row by loading its first image, filling the title,
 * validity range, deduction and spending threshold, and then restyling the row from state. Rows
 * are recycled, so each of the three state branches sets the same views: the text colours, the
 * iv_state badge, and the btn_right background and label. A state other than 0, 1 or 2 matches no
 * branch, so no styling is applied to that row.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon

import android.widget.Button
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class MyCouponAdapter(data: List<CouponBean>) : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon, data) {

    override fun convert(helper: BaseViewHolder?, item: CouponBean?) {
        // Requires coupon_img to be non-null and non-empty, because !! throws on null and [0]
        // throws on an empty list.
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_left), item?.coupon_img!![0])
        // tv_msg wraps coupon_full in the spend threshold text, so a coupon_full of 100 reads
        // 满100元使用. addOnClickListener routes btn_right taps to the adapter's child-click listener.
        helper?.setText(R.id.tv_title,item?.coupon_title)
                ?.setText(R.id.tv_time,"${item?.start_time}-${item?.end_time}")
                ?.setText(R.id.tv_deduction,item?.coupon_deduction)
                ?.setText(R.id.tv_msg,"满${item?.coupon_full}元使用")
                ?.addOnClickListener(R.id.btn_right)
        // 0: received, 1: used, 2: expired
        when(item?.state){
            // Received coupons get the highlight colour and a "use now" button.
            0->{
                helper?.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.color_ff0057))
                helper?.setTextColor(R.id.tv_deduction,mContext.resources.getColor(R.color.color_ff0057))
                helper?.setTextColor(R.id.tv_msg,mContext.resources.getColor(R.color.color_ff0057))
                helper?.setTextColor(R.id.btn_right,mContext.resources.getColor(R.color.white))
                helper?.getView<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.wdyhq_zt_ylq)
                helper?.getView<Button>(R.id.btn_right)?.setBackgroundResource(R.drawable.wdyhq_btn_bg_ljsy)
                helper?.getView<Button>(R.id.btn_right)?.setText("立即使用")
            }
            // Used coupons are greyed out, and the button label depends on receive_type: 1 reads
            // "reviewed", and any other value reads "review now".
            1->{
                helper?.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.color_686868))
                helper?.setTextColor(R.id.tv_deduction,mContext.resources.getColor(R.color.color_686868))
                helper?.setTextColor(R.id.tv_msg,mContext.resources.getColor(R.color.color_686868))
                helper?.setTextColor(R.id.btn_right,mContext.resources.getColor(R.color.white))
                helper?.getView<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.wdyhq_zt_ysy)
                helper?.getView<Button>(R.id.btn_right)?.setBackgroundResource(R.drawable.wdyhq_btn_bg_ljpj)
                if(item?.receive_type==1){
                    helper?.getView<Button>(R.id.btn_right)?.setText("已评价")
                }else{
                    helper?.getView<Button>(R.id.btn_right)?.setText("立即评价")
                }
            }
            // Expired coupons clear the badge with resource 0 and get a grey "expired" button.
            2->{
                helper?.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.color_686868))
                helper?.setTextColor(R.id.tv_deduction,mContext.resources.getColor(R.color.color_686868))
                helper?.setTextColor(R.id.tv_msg,mContext.resources.getColor(R.color.color_686868))
                helper?.setTextColor(R.id.btn_right,mContext.resources.getColor(R.color.color_64656))
                helper?.getView<ImageView>(R.id.iv_state)?.setImageResource(0)
                helper?.getView<Button>(R.id.btn_right)?.setBackgroundResource(R.drawable.wdyhq_btn_bg_gray)
                helper?.getView<Button>(R.id.btn_right)?.setText("已过期")
            }
        }


    }
}
