/*
 * Pairs a presenter that requests one goods record by id with a view that receives the parsed
 * GooddetailBean, which may be null.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class GoodDetailContract {
    abstract class Present : BasePresent<View>() {
        abstract fun shopGoodsFind(id: String)

    }

    interface View : BaseView {
        fun shopGoodsFind(gooddetailBean: GooddetailBean?)
    }
}
