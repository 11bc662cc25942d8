/*
 * Pairs the goods grid view with its presenter: the presenter's getList(user_id, p) requests a
 * page, and the view's getList receives the parsed list.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class GoodsContract {

    interface View : BaseView {

        fun getList(mutableList: MutableList<GoodsBean>?)

    }

    abstract class Present : BasePresent<View>() {

        abstract fun getList(user_id: String, p: Int)

    }

}
