/*
 * Holds the coupon detail response as Gson parses it: each @SerializedName maps a snake_case JSON
 * key to a camelCase property, and one Evaluate object and a list of Platform entries nest under
 * the top-level bean. Every leaf value, including ids, coordinates and amounts, is a nullable
 * String, so callers must null-check and parse numbers themselves. Because every constructor
 * parameter has a default, Kotlin emits a no-arg constructor, which Gson uses. A key absent from
 * the JSON therefore keeps its default, while an explicit JSON null still overwrites it with null.
 */
package com.dorromex.sanchuang.ui.coupon.detail

import com.google.gson.annotations.SerializedName

/**
 * Defaults differ by field: evaluate defaults to null but platform to an empty list, so when its
 * key is missing, evaluate must be null-checked while platform can be iterated directly.
 */
data class CouponDetailBean(
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("area")
    val area: String? = "",
    @SerializedName("city")
    val city: String? = "",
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
    @SerializedName("coupon_state")
    val couponState: String? = "",
    @SerializedName("coupon_title")
    val couponTitle: String? = "",
    @SerializedName("coupon_video")
    val couponVideo: String? = "",
    @SerializedName("end_time")
    val endTime: String? = "",
    @SerializedName("evaluate")
    val evaluate: Evaluate? = null,
    @SerializedName("gold_coin")
    val goldCoin: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("industry_id")
    val industryId: String? = "",
    @SerializedName("industry_name")
    val industryName: String? = "",
    @SerializedName("latitude")
    val latitude: String? = "",
    @SerializedName("longitude")
    val longitude: String? = "",
    @SerializedName("platform")
    val platform: List<Platform>? = listOf(),
    @SerializedName("province")
    val province: String? = "",
    @SerializedName("start_time")
    val startTime: String? = "",
    @SerializedName("telephone")
    val telephone: String? = "",
    @SerializedName("user_id")
    val userId: String? = ""
) {
    // A single nested evaluation record, not a list; its id and userId are distinct fields from
    // the outer bean's id and userId.
    data class Evaluate(
        @SerializedName("add_time")
        val addTime: String? = "",
        @SerializedName("coupon_id")
        val couponId: String? = "",
        @SerializedName("evaluate")
        val evaluate: String? = "",
        @SerializedName("evaluate_user_id")
        val evaluateUserId: String? = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("img")
        val img: String? = "",
        @SerializedName("score")
        val score: String? = "",
        @SerializedName("user")
        val user: User? = User(),
        @SerializedName("user_id")
        val userId: String? = ""
    ) {
        /**
         * Unlike evaluate, user defaults to an empty User rather than null when its key is
         * missing, though an explicit JSON null still makes it null.
         */
        data class User(
            @SerializedName("user_logo")
            val userLogo: String? = "",
            @SerializedName("user_nick_name")
            val userNickName: String? = ""
        )
    }

    // Each entry carries its own couponFull and couponDeduction strings, parsed independently of
    // the outer bean's fields of the same name.
    data class Platform(
        @SerializedName("add_time")
        val addTime: String? = "",
        @SerializedName("color")
        val color: String? = "",
        @SerializedName("coupon_deduction")
        val couponDeduction: String? = "",
        @SerializedName("coupon_full")
        val couponFull: String? = "",
        @SerializedName("coupon_id")
        val couponId: String? = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("platform_id")
        val platformId: String? = "",
        @SerializedName("platform_name")
        val platformName: String? = ""
    )
}
