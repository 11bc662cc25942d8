/*
 * Renders one survey option with a checkbox icon. The icon is checked when the option's id appears
 * among the comma-separated ids in checkedContent.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class InvestigatioChildAdapter(data: MutableList<InvestigationBean.ContentBean>,checkedContent:String) :
    BaseQuickAdapter<InvestigationBean.ContentBean, BaseViewHolder>(R.layout.item_investigation_child, data) {
    var checkedContent :String= checkedContent
     override fun convert(helper: BaseViewHolder?, item: InvestigationBean.ContentBean?) {
       var split = checkedContent!!.split(",")
         helper?.setText(R.id.tv_content,item?.content)
       // forEach is inline, so the return on a match leaves convert with the checked icon set.
       // Each id that does not match sets the unchecked icon. With "2,5" and option id 5, the row
       // ends up checked.
       split?.forEach {
           if (item?.id==it){
               helper?.setImageResource(R.id.iv_cb,R.drawable.checkbox_s)
               return
           }else{
               helper?.setImageResource(R.id.iv_cb,R.drawable.checkbox_n)
           }
       }
    }
}
