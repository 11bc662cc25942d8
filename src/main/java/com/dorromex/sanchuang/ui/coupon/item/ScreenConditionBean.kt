/*
 * Mutable holder for list screening conditions: the first five fields default to "0", and the
 * search text, region and coordinate fields default to empty strings.
 */
package com.dorromex.sanchuang.ui.coupon.item

data class ScreenConditionBean(
         var distance: String  = "0",
         var evaluate: String  = "0",
         var sales: String  = "0",
         var discount: String  = "0",
         var platform: String  = "0",
         var search: String  = "",
         var province: String  = "",
         var city: String  = "",
         var area: String  = "",
         var latitude: String  = "",
         var longitude: String  = ""

)
