/*
 * Binds one evaluation row: avatar, nickname, text, time and star score, plus a three-column
 * thumbnail grid built from the comma-separated image field.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.widget.MyGridView
import com.dorromex.sanchuang.widget.helper.NineGridViewAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.willy.ratingbar.ScaleRatingBar

class EvaluateAdapter(data: MutableList<EvaluateBean>) :
    BaseQuickAdapter<EvaluateBean, BaseViewHolder>(R.layout.item_evaluate, data) {
    override fun convert(helper: BaseViewHolder?, item: EvaluateBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.civ_head), item?.user?.user_logo)
        helper?.setText(R.id.tv_phone, item?.user?.user_nick_name)
            ?.setText(R.id.tv_content, item?.evaluate)
            ?.setText(R.id.tv_time, item?.add_time)
            ?.addOnClickListener(R.id.tv_del)
        // A missing score shows zero stars.
        helper?.getView<ScaleRatingBar>(R.id.rating_bar)?.rating = item?.score?.toFloat() ?: 0.toFloat()
        val myGridView = helper?.getView<MyGridView>(R.id.gridView)
        // Blank pieces are dropped, so "a.jpg,,b.jpg" gives two images, and an empty or missing
        // field gives none, which hides the grid.
        val list = item?.img?.split(",")?.filter { it.isNotEmpty() }
        if (list == null || list.isEmpty()){
            myGridView?.visibility = View.GONE
        }else {
            myGridView?.numColumns = 3
            myGridView?.visibility = View.VISIBLE
            val data = ArrayList<LocalMedia>()
            list.forEach {
                val localMedia = LocalMedia()
                localMedia.path = it.toString()
                data.add(localMedia)
            }
            // A new grid adapter is set on every bind, so a recycled row never shows the previous
            // item's images.
            val nineGridViewAdapter = NineGridViewAdapter(mContext, data)
            myGridView?.adapter = nineGridViewAdapter
        }
    }
}
