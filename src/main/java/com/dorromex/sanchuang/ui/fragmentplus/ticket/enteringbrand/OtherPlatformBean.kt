package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import java.io.Serializable

/**
 * Another platform a coupon is also on, with its own full/deduction amounts. A data class: the
 * selection is compared by value with the server's copies; isChecked (the row's radio) is kept out
 * of that comparison.
 */
data class OtherPlatformBean(var id: String? = null,
                             var name: String? = null,
                             var icon: String? = null,
                             var coupon_full: String? = null,
                             var coupon_deduction: String? = null) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; two beans differing only here
     * compare equal.
     */
    var isChecked = false
}
