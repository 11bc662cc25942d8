/*
 * Binds each AnswerBean to an item_answer_task row: claim time, correct or wrong label, title,
 * reward, image, and a link button. The button's background, text and colour come from status and
 * isEnd, and clicks on it are reported to the adapter's child-click listener.
 */
package com.dorromex.sanchuang.ui.fragment3.task.answer

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.formatDate
import com.dorromex.sanchuang.util.ext.loadImage
import org.jetbrains.anko.textColorResource

/**
 * 答题任务列表适配器
 */

class AnswerTaskAdapter(data: MutableList<AnswerBean>) :
    BaseQuickAdapter<AnswerBean, BaseViewHolder>(R.layout.item_answer_task, data) {

    override fun convert(helper: BaseViewHolder?, item: AnswerBean?) {
        helper?.apply {
            // timeAnswer is taken as seconds and multiplied by 1000 for milliseconds, e.g.
            // "1600000000" becomes 1600000000000. A null value gives the text "null".
            setText(R.id.tvTime, "领取时间：${item?.timeAnswer?.let { it.toLong().times(1000).formatDate() }}")
            // Any status other than "1", including null, shows 已答错.
            setText(R.id.tvStatus, if (item?.status == "1") "已答对" else "已答错")
            setText(R.id.tvTitle, item?.title)
            setText(R.id.tvMoney, item?.payMoney)
            // pictureUrl!! throws if the item or its pictureUrl is null, so every bound item needs
            // an image URL.
            getView<ImageView>(R.id.ivImage).loadImage(item?.pictureUrl!!)
            val finish = getView<TextView>(R.id.tvLink)
            // The checks run in order. A correct answer (status "1") shows the link even when
            // isEnd is "1".
            if (item.status == "1") {
                finish.setBackgroundResource(R.drawable.shape_zhida_link)
                finish.text = "直达链接"
                finish.textColorResource = R.color.white
            } else if(item.isEnd == "1") {
                finish.setBackgroundResource(R.drawable.shape_task_over)
                finish.text = "任务结束"
                finish.textColorResource = R.color.color_64656
            }else {
                finish.setBackgroundResource(R.drawable.shape_answer_again)
                finish.text = "再次答题"
                finish.textColorResource = R.color.white
            }

            addOnClickListener(R.id.tvLink)

        }
    }
}
