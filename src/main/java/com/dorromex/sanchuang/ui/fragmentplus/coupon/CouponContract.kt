/*
 * Pairs the view and presenter base types for the coupon screen. Neither adds members beyond
 * BaseView or BasePresent.
 */
package com.dorromex.sanchuang.ui.fragmentplus.coupon

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class CouponContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
