/*
 * Pairs the view callback that gets a parsed coupon page with the presenter request that takes a
 * type, a start and end string, and a page number.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ShopReceiveContract {
  interface View : BaseView {

    fun getEvaluateList(shopReceiveBean: ShopReceiveBean?)

  }

  abstract class Present : BasePresent<View>() {

    abstract fun getEvaluateList(type:Int, star_time: String, end_time: String,p:Int)

  }
}
