/*
 * Backs a list of ABean items with rows inflated from the item_demo layout through
 * BaseQuickAdapter.
 */
package com.dorromex.sanchuang.ui.fragment3.abc

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class AAdapter(data: MutableList<ABean>) : BaseQuickAdapter<ABean, BaseViewHolder>(R.layout.item_demo, data) {
    override fun convert(helper: BaseViewHolder?, item: ABean?) {

    }
}
