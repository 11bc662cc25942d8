/*
 * Lists survey questions, numbering each title from its adapter position plus one, for example
 * "3.title" for the third row. Each row holds a nested vertical list of that question's options.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigation

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class InvestigatioAdapter(data: MutableList<InvestigationBean>) :
    BaseQuickAdapter<InvestigationBean, BaseViewHolder>(R.layout.item_investigation, data) {
    override fun convert(helper: BaseViewHolder?, item: InvestigationBean?) {
        helper?.setText(R.id.tv_title, (helper.adapterPosition + 1).toString() + "." + item?.title)
        val rv =helper?.getView<RecyclerView>(R.id.rv)
        rv?.layoutManager = LinearLayoutManager(mContext)
        // A new layout manager and child adapter are built on every bind, so a recycled row never
        // keeps the options or choices of the question it showed before.
        InvestigatioChildAdapter(item?.content as MutableList<InvestigationBean.ContentBean>,item?.choice?:"").bindToRecyclerView(rv)
    }
}
