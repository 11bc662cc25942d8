/*
 * Couples the presenter's request for one bill's detail, keyed by id and bill type, with the view
 * callback that receives the parsed bean, which may be null.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billdetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class BillDetailContract {

    abstract class Present : BasePresent<View>() {

        abstract fun getMyBillDetail(id:String,bill_type:String)



    }

    interface View : BaseView {

        fun getMyBillDetail(billDetailBean: BillDetailBean?)

    }
}
