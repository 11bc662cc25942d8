/*
 * Fills one row per joined questionnaire with its claim time, a fixed "joined" status, title,
 * reward, image and a link button that shows only when the item has a direct URL.
 */
package com.dorromex.sanchuang.ui.fragment3.task.questionnaire

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.formatDate
import com.dorromex.sanchuang.util.ext.loadImage

//已参与
class QuestionnaireTaskAdapter(data: List<QuestionnaireBean>)
    : BaseQuickAdapter<QuestionnaireBean, BaseViewHolder>(R.layout.item_forward_task2, data) {

    override fun convert(helper: BaseViewHolder?, item: QuestionnaireBean?) {
        if (helper == null) return
        //领取时间
        helper.setText(R.id.tv_created_at,"领取时间："+item?.timeSurvey?.toLong()?.times(1000L)?.formatDate())
        helper.setText(R.id.tvStatus,"已参与")

        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tvPrice,item?.surveyMoney)
        // pictureUrl must be non-null, because the !! throws NullPointerException and binding
        // fails for that row.
        helper.getView<ImageView>(R.id.ivImage).loadImage(item?.pictureUrl!!)

        // The click is registered whether or not the link is later hidden.
        helper.addOnClickListener(R.id.tvLink)
        if (item?.directUrl.isNullOrEmpty()){
            helper.setVisible(R.id.tvLink,false)
        }else{
            helper.setVisible(R.id.tvLink,true)
        }
    }
}
