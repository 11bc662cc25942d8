/*
 * Lists a goods item's spec groups, with each row showing the group title above a wrapping flexbox
 * grid of that group's options. Selection is stored in the options' checked flags. A click
 * rewrites the flags for the whole group, then tells the owner through OnSpecItemClickListener and
 * redraws the grid. Each bind builds a new inner adapter and click handler for the row.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail.spec

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.gold_coin_mall.detail.GoodsDetailBean

class GoodsSpecAdapter(
    data: List<GoodsDetailBean.GoodsSpec>,
    private val listener: OnSpecItemClickListener
) : BaseQuickAdapter<GoodsDetailBean.GoodsSpec, BaseViewHolder>(
    R.layout.item_goods_spec, data
) {

    override fun convert(helper: BaseViewHolder?, item: GoodsDetailBean.GoodsSpec?) {
        helper?.let { he ->
            //规格标题
            he.setText(R.id.tvTitle, item?.name)
            // A group whose option list is null throws here.
            val list = item?.list!!

            val adapter = GoodsSpecItemAdapter(list)
            val recyclerView = he.getView<RecyclerView>(R.id.recyclerView)
            val flexboxLayoutManager = FlexboxLayoutManager(mContext, FlexDirection.ROW)
            recyclerView.layoutManager = flexboxLayoutManager
            recyclerView.adapter = adapter

            // clicking a checked item clears the group, otherwise only the clicked item is checked
            adapter.setOnItemClickListener { adapter, view, position ->
                val specItem = adapter.getItem(position) as GoodsDetailBean.GoodsSpec.GoodsSpecItem
                // specItem is also an element of this list, so its flag is read again on each pass
                // and changes at the clicked index; both branches still leave later items
                // unchecked, so the flag's value before the loop decides the result.
                adapter.data.forEachIndexed { index, item ->
                    item as GoodsDetailBean.GoodsSpec.GoodsSpecItem
                    if (specItem.checked) {
                        item.checked = false
                    } else {
                        item.checked = index == position
                    }
                }
                // Fired after the flags change but before the redraw, so the owner reads the new
                // selection.
                listener.onSpecItemClickListener()
                adapter.notifyDataSetChanged()
            }
        }
    }

    interface OnSpecItemClickListener {
        fun onSpecItemClickListener()
    }
}
