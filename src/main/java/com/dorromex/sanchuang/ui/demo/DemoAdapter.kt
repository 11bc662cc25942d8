/*
 * Binds each DemoBean to a row inflated from item_demo; convert writes nothing into the row, so
 * every row shows the layout unchanged.
 */
package com.dorromex.sanchuang.ui.demo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class DemoAdapter(data: MutableList<DemoBean>) : BaseQuickAdapter<DemoBean, BaseViewHolder>(R.layout.item_demo, data) {
    override fun convert(helper: BaseViewHolder?, item: DemoBean?) {

    }
}
