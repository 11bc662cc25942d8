/*
 * Shows the detail of a single bill. initAll reads the bill's id, type, payment way, deal type and
 * amount from the launching intent. processLogic asks the presenter for the server record, and the
 * presenter answers through getMyBillDetail. The icon, deal label and amount come from the intent
 * extras. The income or expense sign, time and order number come from the first record in the
 * response.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billdetail

import android.content.Context
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import kotlinx.android.synthetic.main.activity_bill_detail.*

class BillDetailActivity:BaseActivity<BillDetailContract.Present>(),BillDetailContract.View {
    // The presenter is attached to this activity before it is returned, so its callbacks reach
    // getMyBillDetail and onError here.
    override fun getMPresenter(): BillDetailContract.Present {
        val present = BillDetailPresent()
        present.attachView(this)
        return present
    }


    override fun getContext(): Context = getMContext()

    override fun getLayoutRes(): Int =R.layout.activity_bill_detail

    var id:String=""
    var bill_type:String=""
    var bill_way:String=""
    var deal_type:String=""
    var bill_amount:String=""


    override fun initAll() {
        tv_title.text="账单详情"

        // Each of these five extras must be supplied by the launching intent, because the fields
        // are non-null Strings.
        id= intent.getStringExtra("id")
        bill_type= intent.getStringExtra("bill_type")
        bill_way= intent.getStringExtra("bill_way")
        deal_type= intent.getStringExtra("deal_type")
        bill_amount= intent.getStringExtra("bill_amount")
    }

    override fun setListener() {
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
               onBackPressed()
            }
        })
    }

    override fun onEmpty() {

    }

    override fun processLogic() {
        // Runs after initAll has filled id and bill_type, since both are sent as request
        // parameters.
        mPresenter?.getMyBillDetail(id,bill_type)
    }

    override fun onError() {

    }

    override fun getMyBillDetail(billDetailBean: BillDetailBean?) {


       // Only the first list entry is shown; an empty list or a null bean shows nothing.
       var data= billDetailBean?.getList()?.firstOrNull() ?: return


        //账单方式
        when(bill_way){
            "1"->{
                // Any bill_way other than "1" or "2", including an empty string, falls through to
                // the default icon.
                iv.setImageResource(R.drawable.account_icon_zhi)
            }
            "2"->{
                iv.setImageResource(R.drawable.account_icon_wechat)
            }
            else->{
                iv.setImageResource(R.drawable.account_icon_yue_b)

            }
        }


        // A deal_type outside "1" to "11" matches no branch and leaves the label with whatever
        // text the layout gave it.
        when(deal_type){
            "1"->{
                tv_deal_type.text="提现"
            }
            "2"->{
                tv_deal_type.text="充值"
            }
            "3"->{
                tv_deal_type.text="订单收益"
            }
            "4"->{
                tv_deal_type.text="任务收益"
            }
            "5"->{
                tv_deal_type.text="销售收益"
            }
            "6"->{
                tv_deal_type.text="开通"
            }
            "7"->{
                tv_deal_type.text="冻结"
            }
            "8"->{
                tv_deal_type.text="退款"
            }
            "9"->{
                tv_deal_type.text="转账"
            }
            "10"->{
                tv_deal_type.text="答题收益"
            }
            "11"->{
                tv_deal_type.text="任务返回冻结资金"
            }

        }


        // The sign depends on the response's bill type, but the number comes from the intent's
        // bill_amount. For example, type "1" with amount "5.00" shows "-5.00". Any other type
        // leaves both views unchanged.
        when(data.getBill_type()){
            "1"->{
             tv_bill_type.text="支出"
                tv_money.text="-"+bill_amount

            }
            "2"->{
                tv_bill_type.text="收益"
                tv_money.text="+"+bill_amount
            }

        }

        tv_detail_time.text=data.getCreate_time()
        tv_order_sn.text=data.getOrder_sn()


    }
}
