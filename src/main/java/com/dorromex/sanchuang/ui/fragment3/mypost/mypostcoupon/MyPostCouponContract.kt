/*
 * Pairs each presenter request with the view callback for its result. businessList fetches page p
 * for one coupon_state, and lowerShelf and couponDelete act on a coupon id and return the row
 * position.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MyPostCouponContract {

    abstract class Present : BasePresent<View>() {
        abstract fun businessList(coupon_state: Int,p:Int)
        abstract fun lowerShelf(id:String,coupon_state:Int,position:Int)
        abstract fun couponDelete(id:String,position:Int)

    }


    interface View : BaseView {
        fun businessList(mutableList:List<MyPostCouponBean>?)
        fun lowerShelf(position:Int)
        fun couponDelete(position:Int)

    }

}
