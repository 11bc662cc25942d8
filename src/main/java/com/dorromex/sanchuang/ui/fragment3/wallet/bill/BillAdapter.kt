/*
 * Binds each bill row in four steps. It shows a month header only where the date changes, picks an
 * icon by pay_type, signs the amount by bill_type and sets the title by type.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.bill

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class BillAdapter(data: MutableList<BillListBean.ListBean>) : BaseQuickAdapter<BillListBean.ListBean, BaseViewHolder>(R.layout.item_bill, data) {
    override fun convert(helper: BaseViewHolder?, item: BillListBean.ListBean?) {

        val view=helper?.getView<LinearLayout>(R.id.ll_time_month)
        helper?.setText(R.id.tv_time_month,item?.date?:"")
        // The first row never shows the month header. Each later row compares its date with the
        // row before it in data.
        if(helper?.adapterPosition==0){
            view?.visibility= View.GONE
        }else{

            val last_item=data[(helper?.adapterPosition?:1)-1]
            if(last_item.date!=item?.date){
                view?.visibility= View.VISIBLE
            }else{
                view?.visibility= View.GONE
            }
        }

        // pay_type 1 and 2 each get their own icon, and null or any other value falls back to the
        // third.
        when(item?.pay_type){
            1->{
                helper?.setImageResource(R.id.iv_header, R.drawable.account_icon_zhi)

            }
            2->{
                helper?.setImageResource(R.id.iv_header, R.drawable.account_icon_wechat)

            }
            else->{
                helper?.setImageResource(R.id.iv_header, R.drawable.account_icon_yue_b)
            }
        }

        // bill_type 1 puts "-" before the amount and 2 puts "+". Any other value leaves tv_status
        // untouched, so a recycled row keeps its old text.
        when(item?.bill_type){
            1->{
                helper?.setText(R.id.tv_status,"-${item?.user_money}")
            }
            2->{
                helper?.setText(R.id.tv_status,"+${item?.user_money}")

            }

        }

        val  tv_title= helper!!.getView<TextView>(R.id.tv_title)

        // type is matched as a string from "1" to "11". An unmatched type leaves the title as it
        // was.
        when(item?.type){
            "1"->tv_title.text="提现"
            "2"->tv_title.text="充值"
            "3"->tv_title.text="订单收益"
            "4"->tv_title.text="任务收益"
            "5"->tv_title.text="销售收益"
            "6"->tv_title.text="开通"
            "7"->tv_title.text="冻结"
            "8"->tv_title.text="退款"
            "9"->tv_title.text="转账"
            "10"->tv_title.text="答题收益"
            "11"->tv_title.text="任务返回冻结资金"
        }
        helper.setText(R.id.tv_time,item?.create_time)
    }
}
