/*
 * Binds each ItemBean to a row of item_common_task_list_t0. It loads the picture through
 * ImageLoader, fills the title, maximum money and remaining-percent texts, and styles bt_btn from
 * status_task. Every call is null-safe, so a null holder or item leaves the row unchanged.
 */
package com.dorromex.sanchuang.ui.fragment0.item

import android.graphics.Color
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.StringUtils

class ItemAdapter(data: MutableList<ItemBean>) : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_common_task_list_t0,data){

    override fun convert(helper: BaseViewHolder?, item: ItemBean?) {

        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.iv_img),item?.picture_url)

        // The title gets a fixed run of leading spaces, and the rate text gets a fixed prefix
        // before the percent. addOnClickListener routes bt_btn taps to the fragment's item-child
        // listener rather than its row listener.
        helper?.setText(R.id.tv_title,"          "+item?.title)?.setText(R.id.tv_max_price,item?.max_get_money)
                ?.setText(R.id.tv_rate,"剩余"+item?.percent)
                ?.setVisible(R.id.tv_rmb,true)
                ?.addOnClickListener(R.id.bt_btn)

        // tv_eyes is hidden when read_count is "0" and shown otherwise, so a recycled row
        // always matches its current item.
        if (StringUtils.equals(item?.read_count,"0")){
            helper?.setVisible(R.id.tv_eyes,false)
        } else {
            helper?.setVisible(R.id.tv_eyes,true)
        }

        item?.let {
            // Statuses 0, 1 and 2 each set the button's text, background and text colour together.
            // Any other value leaves the button as a reused view last showed it.
            when(it.status_task){
                0->{
                    helper?.setText(R.id.bt_btn,"分享赚钱")
                    helper?.setBackgroundRes(R.id.bt_btn,R.drawable.btn_common1)
                    helper?.setTextColor(R.id.bt_btn,Color.parseColor("#FFFAFA"))
                }
                1->{
                    helper?.setText(R.id.bt_btn,"抢完了")
                    helper?.setBackgroundRes(R.id.bt_btn,R.drawable.btn_commom1_1)
                    helper?.setTextColor(R.id.bt_btn,Color.parseColor("#472CD9"))
                }
                2->{
                    helper?.setText(R.id.bt_btn,"已分享")
                    helper?.setBackgroundRes(R.id.bt_btn,R.drawable.btn_commom1_2)
                    helper?.setTextColor(R.id.bt_btn,Color.parseColor("#666666"))
                }
                else->{}
            }
        }

    }

}
