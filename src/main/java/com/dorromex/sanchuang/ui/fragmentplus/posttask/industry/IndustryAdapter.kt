/*
 * Binds each industry to a grid cell showing its name and a selected or unselected radio image
 * chosen by isChecked. The activity therefore only flips flags and calls notifyDataSetChanged to
 * update the look.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.industry

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class IndustryAdapter(data:  MutableList<IndustryBean>) : BaseQuickAdapter<IndustryBean, BaseViewHolder>(R.layout.item_industry, data){
    override fun convert(helper: BaseViewHolder?, item: IndustryBean?) {
        helper?.setText(R.id.tv, item?.industry_name)
        if (item?.isChecked == true){
            helper?.setImageResource(R.id.iv, R.drawable.radio_s)
        }else{
            helper?.setImageResource(R.id.iv, R.drawable.radio_n)
        }

    }
}
