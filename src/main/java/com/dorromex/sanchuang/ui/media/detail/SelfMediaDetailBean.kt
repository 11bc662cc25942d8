/*
 * Holds the self-media detail response as Gson maps it from snake_case JSON keys, with a list of
 * per-platform records and one nested user object. Every constructor parameter has a default, so
 * Kotlin generates a no-argument constructor and keys missing from the JSON keep those defaults. A
 * key sent as an explicit JSON null still overwrites its default, which is why the fields are
 * typed nullable.
 */
package com.dorromex.sanchuang.ui.media.detail

import com.google.gson.annotations.SerializedName

/**
 * Counts such as exposure, connection and likes are typed String, so callers must parse them
 * before doing arithmetic or comparisons.
 */
data class SelfMediaDetailBean(
    @SerializedName("add_time")
    val addTime: String? = "",
    @SerializedName("click_quote")
    val clickQuote: String? = "",
    @SerializedName("connection_number")
    val connectionNumber: String? = "",
    @SerializedName("explain")
    val explain: String? = "",
    @SerializedName("exposure_number")
    val exposureNumber: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("industry_name")
    val industryName: List<String>? = emptyList(),
    @SerializedName("like")
    val like: String? = "",
    @SerializedName("platform")
    val platform: String? = "",
    @SerializedName("platform_list")
    val platformList: List<Platform>? = emptyList(),
    @SerializedName("state")
    val state: String? = "",
    @SerializedName("user_id")
    val userId: String? = "",
    @SerializedName("user_list")
    val userList: UserList? = UserList()
) {
    /**
     * One element of platformList, carrying its own counts next to the platform id and name.
     */
    data class Platform(
        @SerializedName("add_time")
        val addTime: String? = "",
        @SerializedName("connection_number")
        val connectionNumber: String? = "",
        @SerializedName("exposure_number")
        val exposureNumber: String? = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("number")
        val number: String? = "",
        @SerializedName("platform_id")
        val platformId: String? = "",
        @SerializedName("platform_name")
        val platformName: String? = "",
        @SerializedName("self_media_id")
        val selfMediaId: String? = ""
    )

    /**
     * Although named user_list, this maps to a single JSON object rather than an array. days is
     * its only numeric field, and userRealName is its only field not declared nullable.
     */
    data class UserList(
        @SerializedName("area")
        val area: String? = "",
        @SerializedName("city")
        val city: String? = "",
        @SerializedName("days")
        val days: Int? = 0,
        @SerializedName("province")
        val province: String? = "",
        @SerializedName("self_authentication_type")
        val selfAuthenticationType: String? = "",
        @SerializedName("user_age")
        val userAge: String? = "",
        @SerializedName("user_create_time")
        val userCreateTime: String? = "",
        @SerializedName("user_logo")
        val userLogo: String? = "",
        @SerializedName("user_sex")
        val userSex: String? = "",
        @SerializedName("user_realname")
        val userRealName: String = ""
    )
}
