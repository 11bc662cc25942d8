/*
 * Binds each EvaluateBean to an item_coupon_comment row with avatar, nickname, text, date and star
 * score. It also fills a three-column image grid from the comma-separated img field, or hides the
 * grid when no image URLs remain.
 */
package com.dorromex.sanchuang.ui.coupon.comment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.widget.MyGridView
import com.dorromex.sanchuang.widget.helper.NineGridViewAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.willy.ratingbar.ScaleRatingBar

class CouponEvaluateAdapter(data: List<EvaluateBean>) :
        BaseQuickAdapter<EvaluateBean, BaseViewHolder>(R.layout.item_coupon_comment, data) {


    override fun convert(helper: BaseViewHolder?, item: EvaluateBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.user?.user_logo)
        // The content view id comes from base_library's R class, unlike the other ids here.
        helper?.setText(R.id.tv_name, item?.user?.user_nick_name)?.setText(com.dorromex.base_library.R.id.tv_content, item?.evaluate)?.setText(R.id.tvDate, item?.add_time)
        val rbStar = helper?.getView<ScaleRatingBar>(R.id.rb_star)
        rbStar?.rating = item?.score?.toFloat() ?: 0f
        val nineGrid: MyGridView? = helper?.getView(R.id.gv_pics)
        // Blank segments are dropped, so "a.jpg,,b.jpg" yields two URLs, and a null or empty img
        // yields none.
        val list: List<String>? = item?.img?.split(",")?.filter { it.isNotEmpty() }
        if (list?.isNotEmpty() == true) {
            nineGrid?.numColumns = 3
            nineGrid?.visibility = View.VISIBLE
            val medias = ArrayList<LocalMedia>()
            // NineGridViewAdapter is given LocalMedia items, so each URL is wrapped as one item's
            // path.
            for (url in list) {
                val media = LocalMedia()
                media.path = url
                medias.add(media)
            }
            nineGrid?.adapter = NineGridViewAdapter(mContext, medias)
        } else {
            // The grid must be hidden explicitly, because a recycled row may still show the
            // previous item's grid.
            nineGrid?.visibility = View.GONE
        }
    }

}
