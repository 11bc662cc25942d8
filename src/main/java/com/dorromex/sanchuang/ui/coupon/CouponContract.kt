/*
 * Declares the coupon screen's contract: a presenter that loads the industry and other-platform
 * lists, and a view that receives each list once loaded.
 */
package com.dorromex.sanchuang.ui.coupon

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean

class CouponContract {

    interface View : BaseView {
        fun IndustryList(list: MutableList<IndustrysBean>)
        fun OtherPlatformList(list: List<PlatformBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun IndustryList()
        abstract fun OtherPlatformList()
    }
}
