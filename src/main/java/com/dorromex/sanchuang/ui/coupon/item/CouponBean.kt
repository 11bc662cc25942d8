/*
 * Holds one coupon record, each field mapped by @SerializedName to a snake_case JSON key for Gson.
 * Serializable lets a record be passed where java.io.Serializable is required, such as an Intent
 * extra.
 */
package com.dorromex.sanchuang.ui.coupon.item

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is a nullable String defaulting to empty, so numbers such as percentage reach the
 * adapter as text and are parsed there for the bar width.
 */
data class CouponBean(
    @SerializedName("add_time")
    val addTime: String? = "",
    @SerializedName("coupon_deduction")
    val couponDeduction: String? = "",
    @SerializedName("coupon_full")
    val couponFull: String? = "",
    @SerializedName("coupon_img")
    val couponImg: String? = "",
    @SerializedName("coupon_introduction")
    val couponIntroduction: String? = "",
    @SerializedName("coupon_num")
    val couponNum: String? = "",
    @SerializedName("coupon_title")
    val couponTitle: String? = "",
    @SerializedName("distance")
    val distance: String? = "",
    @SerializedName("end_time")
    val endTime: String? = "",
    @SerializedName("evaluate")
    val evaluate: String? = "",
    @SerializedName("gold_coin")
    val goldCoin: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("industry_id")
    val industryId: String? = "",
    @SerializedName("percentage")
    val percentage: String? = "",
    @SerializedName("start_time")
    val startTime: String? = "",
    @SerializedName("user_id")
    val userId: String? = ""
) : Serializable
