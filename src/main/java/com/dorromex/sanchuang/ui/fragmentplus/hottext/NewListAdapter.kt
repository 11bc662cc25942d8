/*
 * Binds each NewListBean to an item_newlist row: the image loads from pic, and title and time fill
 * the two text views.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class NewListAdapter(data: MutableList<NewListBean>) :
        BaseQuickAdapter<NewListBean, BaseViewHolder>(R.layout.item_newlist, data) {
    override fun convert(helper: BaseViewHolder?, item: NewListBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_show), item?.pic)
        helper?.setText(R.id.tv_title, item?.title)
        helper?.setText(R.id.tv_time, item?.time)
        // Only tv_insert registers a child click. NewListFragment's setOnItemChildClickListener
        // handles it.
        helper?.addOnClickListener(R.id.tv_insert)


    }
}
