/*
 * Binds each activity message row: image, title and time come straight from the item, then
 * item.type picks the status label and which of three buttons show. Clicks on btn0, btn1 and btn2
 * are registered on every row so the owning screen handles them through the adapter's child-click
 * listener.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class StoreManage1ChildAdapter(data: MutableList<MessageBean>) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_storemanage1_child, data) {
    override fun convert(helper: BaseViewHolder?, item: MessageBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.img), item?.activity_img)
        // The title view id comes from the base_library R class, not the app's own.
        helper?.setText(com.dorromex.base_library.R.id.tv_title, item?.title)
                ?.setText(R.id.tv_time, item?.add_time)
                ?.addOnClickListener(R.id.btn0)
                ?.addOnClickListener(R.id.btn1)
                ?.addOnClickListener(R.id.btn2)

        // In BaseViewHolder.setGone the flag means visible, so type 1 shows btn0 and btn1 and
        // hides btn2, and type 2 hides btn0. Any other type leaves status and buttons as the
        // recycled view last had them.
        when (item?.type) {
            1-> {
                //进行中
                helper?.setText(R.id.tv_status, "进行中")
                        ?.setGone(R.id.btn0, true)
                        ?.setGone(R.id.btn1, true)
                        ?.setGone(R.id.btn2, false)
            }
            2-> {
                //已下架
                helper?.setText(R.id.tv_status, "已下架")
                        ?.setGone(R.id.btn0, false)
                        ?.setGone(R.id.btn1, true)
                        ?.setGone(R.id.btn2, true)
            }
        }
    }
}
