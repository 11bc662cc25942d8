/*
 * Binds each received-payment entry to an item_account_book row: the payer's avatar through
 * ImageLoader.loadHead, the nickname, the payment time and the amount as text. The rows come from
 * the list that AccountBookActivity sets or appends.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.accountbook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class AccountBookAdapter(data: MutableList<AccountBookBean.ListBean>) : BaseQuickAdapter<AccountBookBean.ListBean, BaseViewHolder>(R.layout.item_account_book, data) {
    override fun convert(helper: BaseViewHolder?, item: AccountBookBean.ListBean?) {
        ImageLoader.loadHead(mContext,helper?.getView(R.id.iv_head),item?.user?.user_logo)
        helper?.setText(R.id.tv_name,item?.user?.user_nick_name)
                ?.setText(R.id.tv_time,item?.pay_time)
                ?.setText(R.id.tv_pay_amount,item?.pay_amount.toString())
    }
}
