/*
 * Binds each MyWeMediaBean to a task-list row showing the question's picture, title, read price
 * and remaining percentage. The button is registered as a child click, so the fragment's
 * item-child listener receives its taps. The button is hidden once the question has nothing left.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.mywm

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class MyWeMediaAdapter(data: MutableList<MyWeMediaBean>) : BaseQuickAdapter<MyWeMediaBean, BaseViewHolder>(R.layout.item_common_task_list_t0, data) {
    override fun convert(helper: BaseViewHolder?, item: MyWeMediaBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_img), item?.question?.picture_url)
        // The leading spaces are part of the displayed title. If the item or question is null, the
        // interpolation prints the text null.
        helper?.setText(R.id.tv_title, "          ${item?.question?.title}")
                ?.setText(R.id.tv_rmb, "${item?.read_price}")
                ?.setText(R.id.tv_rate, " 剩余\n${item?.question?.surplus}%")
                ?.setVisible(R.id.tv_rmb, true)
                ?.addOnClickListener(R.id.bt_btn)
        helper?.setVisible(R.id.tv_eyes, false)
        helper?.setText(R.id.bt_btn, "分享赚钱")
        // For example, surplus 0 hides the button and 35 shows it. A null item or question does
        // not equal 0, so the button stays visible.
        if (item?.question?.surplus == 0) {
            helper?.setVisible(R.id.bt_btn, false)
            return
        } else {
            helper?.setVisible(R.id.bt_btn, true)

        }
    }
}
