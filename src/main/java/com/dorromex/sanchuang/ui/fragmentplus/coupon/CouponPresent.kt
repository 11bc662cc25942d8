/*
 * Concrete presenter for the coupon screen. Its contract declares no abstract members, so it needs
 * none.
 */
package com.dorromex.sanchuang.ui.fragmentplus.coupon

class CouponPresent : CouponContract.Present() {

}
