/*
 * Binds each activity entry to an item_active_message row: its image URL goes to the iv ImageView
 * through ImageLoader, and its title and add time go to two text views.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class ActiveMessageAdapter : BaseQuickAdapter<ActiveMessageBean.ActivitiesBean, BaseViewHolder> {
    constructor(data : MutableList<ActiveMessageBean.ActivitiesBean>):super(R.layout.item_active_message , data ){

    }

    override fun convert(helper: BaseViewHolder?, item: ActiveMessageBean.ActivitiesBean?) {
        // A null helper or item is passed on as null rather than skipping the row.
        ImageLoader.loadImage(mContext , helper?.getView<ImageView>(R.id.iv) , item?.activity_img)
        helper?.setText(R.id.tv_content , item?.title)
                ?.setText(R.id.tv_time , item?.add_time)
    }
}
