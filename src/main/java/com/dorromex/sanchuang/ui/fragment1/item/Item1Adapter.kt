/*
 * Binds each question or survey task row: the image, the title, the reward icon text, the
 * remaining rate and the question count. It also registers the send button for child clicks so the
 * host can react to it. The button's label, background and text colour follow status_task. The
 * label and the iv_da_logo drawable also depend on question_or_survey, which takes the value 1 or
 * 2.
 */
package com.dorromex.sanchuang.ui.fragment1.item

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.StringUtils

class Item1Adapter(data: MutableList<Item1Bean>) : BaseQuickAdapter<Item1Bean, BaseViewHolder>(R.layout.item_common_task_list_t0, data) {
    override fun convert(helper: BaseViewHolder?, item: Item1Bean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_img), item?.picture_url)
        // The leading spaces indent the title text inside tv_title.
        helper?.setText(R.id.tv_title, "          ${item?.title}")
                ?.setText(R.id.tv_rmb, item?.return_icon)
                ?.setText(R.id.tv_rate, "剩余${item?.rate}")
                ?.setText(R.id.tv_tag, "共${item?.question_count}题")
                ?.setVisible(R.id.iv_c_tag, true)
                ?.setVisible(R.id.tv_tag, true)
                ?.addOnClickListener(R.id.btn_send)

        // The eye view is hidden for zero reads and shown otherwise, so a recycled row is reset.
        if (StringUtils.equals(item?.read_count, "0")) {
            helper?.setVisible(R.id.tv_eyes, false)
        } else {
            helper?.setVisible(R.id.tv_eyes, true)
        }

        // Statuses 1, 0 and 2 each set the label, the background and the text colour. Any other
        // status, or a null item, leaves whatever the recycled row showed before.
        when (item?.status_task) {
            1 -> {
                helper?.setText(R.id.btn_send, "抢完了")
                helper?.setBackgroundRes(R.id.btn_send, R.drawable.btn_commom1_1)
                helper?.setTextColor(R.id.btn_send, Color.parseColor("#472CD9"))
            }
            0 -> {
                // The item is non-null here, because a null item would give a null status. Only
                // types 1 and 2 set a label, so with status 0 and type 3 the row keeps its
                // previous text but still takes the status-0 background.
                when {
                    item.question_or_survey == 1 -> helper?.setText(R.id.btn_send, "答题领币")
                    item.question_or_survey == 2 -> helper?.setText(R.id.btn_send, "调查领币")
                }
                helper?.setBackgroundRes(R.id.btn_send, R.drawable.btn_common1)
                helper?.setTextColor(R.id.btn_send, Color.parseColor("#FFFAFA"))
            }
            2 -> {
                // The same rule holds for status 2: any type other than 1 or 2 keeps the old label
                // under the new background and colour.
                when {
                    item.question_or_survey == 1 -> helper?.setText(R.id.btn_send, "已领取")
                    item.question_or_survey == 2 -> helper?.setText(R.id.btn_send, "已调查")
                }
                helper?.setBackgroundRes(R.id.btn_send, R.drawable.btn_commom1_2)
                helper?.setTextColor(R.id.btn_send, Color.parseColor("#666666"))
            }
        }

        when {
            item?.question_or_survey == 1 -> helper?.setImageResource(R.id.iv_da_logo, R.drawable.tit_dt)
            item?.question_or_survey == 2 -> helper?.setImageResource(R.id.iv_da_logo, R.drawable.tit_dc)
        }
    }
}
