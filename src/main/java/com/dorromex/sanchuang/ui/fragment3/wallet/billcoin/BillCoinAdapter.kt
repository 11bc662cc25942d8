/*
 * Binds each BillCoinBean to an item_bill_coin row. The record's type code picks a fixed title,
 * gold_coin is shown as the amount and consume_time as the date.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billcoin

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class BillCoinAdapter(data: MutableList<BillCoinBean>) : BaseQuickAdapter<BillCoinBean, BaseViewHolder>(R.layout.item_bill_coin, data) {
    /**
     * The holder is asserted non-null; a null item still binds, and its date text is set from
     * null.
     */
    override fun convert(helper: BaseViewHolder?, item: BillCoinBean?) {
        val tv_title = helper!!.getView<TextView>(R.id.tv_title)
        // Codes are compared as strings; a null item or a code outside "0"–"4" sets neither title
        // nor amount.
        when (item?.type) {
            "3" -> {
                tv_title.text = "管理员充值"
                helper.setText(R.id.tv_amount, item?.gold_coin)
            }
            "4" -> {
                tv_title.text = "管理员扣除"
                helper.setText(R.id.tv_amount, item?.gold_coin)
            }
            "1" -> {
                tv_title.text = "任务收益"
                helper.setText(R.id.tv_amount, item?.gold_coin)
            }
            "0" -> {
                tv_title.text = "兑换消费"
                helper.setText(R.id.tv_amount, item?.gold_coin)
            }
            "2" -> {
                tv_title.text = "游戏"
                helper.setText(R.id.tv_amount, item?.gold_coin)
            }
        }
        helper.setText(R.id.tv_deal_time, item?.consume_time)
    }
}
