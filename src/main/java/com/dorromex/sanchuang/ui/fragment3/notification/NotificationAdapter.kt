/*
 * Fills each item_notification row with the notification's title, content and creation time. A tap
 * on the row opens WebViewActivity with the notification's notice_url and title as extras.
 */
package com.dorromex.sanchuang.ui.fragment3.notification

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.WebViewActivity
import org.jetbrains.anko.startActivity

class NotificationAdapter(data: MutableList<NotificationBean>) : BaseQuickAdapter<NotificationBean, BaseViewHolder>(R.layout.item_notification, data) {


    override fun convert(helper: BaseViewHolder?, item: NotificationBean?) {
        helper?.setText(com.dorromex.base_library.R.id.tv_title,item?.title)
        helper?.setText(com.dorromex.base_library.R.id.tv_content,item?.content)
        helper?.setText(R.id.tv_date, item?.create_time)
        // The click handler casts mContext to Activity, so this adapter only works when its
        // RecyclerView lives inside an Activity.
        helper?.setOnClickListener(R.id.cv) {
            (mContext as Activity).startActivity<WebViewActivity>("url" to item?.notice_url, "title" to item?.title)
        }
    }
}
