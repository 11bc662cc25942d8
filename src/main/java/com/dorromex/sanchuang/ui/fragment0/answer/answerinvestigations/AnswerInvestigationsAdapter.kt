/*
 * Binds each survey answer option to a row, showing its content and a checked or unchecked
 * checkbox image chosen from the option's isChecked flag; the adapter only reads that flag, so
 * code that toggles it must refresh the row.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

/**
 * 问题答案
 */
class AnswerInvestigationsAdapter(data: List<AnswerInvestigationsBean.QuestionDetailBean.AnswerListBean>) : BaseQuickAdapter<AnswerInvestigationsBean.QuestionDetailBean.AnswerListBean, BaseViewHolder>(R.layout.item_answer_investigations, data) {


    override fun convert(helper: BaseViewHolder?, item: AnswerInvestigationsBean.QuestionDetailBean.AnswerListBean?) {
        /*答案内容*/
        helper?.setText(R.id.tv_content, item?.content)
        /*根据是否选中选择图片*/
        if (item != null && item.isChecked) {
            helper?.setImageResource(R.id.iv_icon, R.drawable.checkbox_s)
        } else {
            // A null item also gets the unchecked image.
            helper?.setImageResource(R.id.iv_icon, R.drawable.checkbox_n)
        }
    }

}
