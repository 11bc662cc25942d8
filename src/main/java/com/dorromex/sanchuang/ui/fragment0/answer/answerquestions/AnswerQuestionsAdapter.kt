/*
 * Binds each answer option of a question into a list row, with a letter label chosen by the row's
 * position, the option text, and a background that shows whether the option is checked.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class AnswerQuestionsAdapter(data: List<AnswerQuestionsBean.QuestionDetailBean.AnswerListBean>)
    : BaseQuickAdapter<AnswerQuestionsBean.QuestionDetailBean.AnswerListBean, BaseViewHolder>(R.layout.item_answer_questions, data) {
    override fun convert(helper: BaseViewHolder?, item: AnswerQuestionsBean.QuestionDetailBean.AnswerListBean?) {
        // Only positions 0, 1 and 2 get a letter here, so a fourth or later row gets no label from
        // this code.
        when (helper?.adapterPosition) {
            0 -> {
                helper?.setText(R.id.tv_index, "A")
            }
            1 -> {
                helper?.setText(R.id.tv_index, "B")
            }
            2 -> {
                helper?.setText(R.id.tv_index, "C")
            }
        }
        helper?.setText(com.dorromex.base_library.R.id.tv_content, item?.content)
        // A null item or a null flag falls through to the unchecked background.
        if (item?.isChecked == true) {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_white_colormain)
        } else {
            helper?.setBackgroundRes(R.id.ll_bg, R.color.color_eff0f5)
        }
    }
}
