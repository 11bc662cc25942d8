package com.dorromex.sanchuang.ui.fragment3.wallet.cjwt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

/**
 * FAQ rows: one title each; CJWTActivity opens the answer page on a tap.
 */
class CJWTAdapter(data: MutableList<CJWTBean>) : BaseQuickAdapter<CJWTBean, BaseViewHolder>(R.layout.item_cjwt, data) {
    override fun convert(helper: BaseViewHolder?, item: CJWTBean?) {
        // A null item passes a null title, which TextView shows as empty.
        helper?.setText(R.id.tv_title, item?.title)
    }
}
