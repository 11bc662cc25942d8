/*
 * Binds each VipItemBean to an item_vip_grid cell. The name goes into the text view, and img is
 * set on the image view only when the bean is non-null.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.item

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class VipItemdapter  //传递的数据
    (data: MutableList<VipItemBean>) : BaseQuickAdapter<VipItemBean, BaseViewHolder>(R.layout.item_vip_grid, data) {

    override fun convert(baseViewHolder: BaseViewHolder?, bean: VipItemBean?) {
        baseViewHolder?.setText(com.dorromex.base_library.R.id.tv_content, bean?.name)
        bean?.apply {
            baseViewHolder?.setImageResource(R.id.iv_content, bean.img)

        }

    }
}
