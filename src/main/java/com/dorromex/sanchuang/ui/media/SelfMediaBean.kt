/*
 * Holds one self-media listing as read by Gson from snake_case JSON keys, with nested per-platform
 * rows in Platform and the owner's profile in User. Every count, price and id is kept as a
 * nullable String, so callers must parse numbers themselves. The outer class and both nested types
 * are Serializable, so the whole object graph can be Java-serialized.
 */
package com.dorromex.sanchuang.ui.media

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelfMediaBean(
    @SerializedName("add_time")
    val addTime: String? = "",
    @SerializedName("connection_number")
    val connectionNumber: String? = "",
    @SerializedName("explain")
    val explain: String? = "",
    @SerializedName("exposure_number")
    val exposureNumber: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("like")
    val like: String? = "",
    @SerializedName("platform")
    val platform: String? = "",
    @SerializedName("platform_list")
    val platformList: List<Platform>? = emptyList(),
    @SerializedName("state")
    val state: String? = "",
    @SerializedName("user")
    val user: User? = User(),
    @SerializedName("user_id")
    val userId: String? = "",
    @SerializedName("click_quote")
    val clickQuote: String? = "0.00",
    var isChecked: Boolean = false,
    var industry_name: List<String>
) : Serializable {

    /**
     * Per-platform row whose counts default to "0", unlike the parent's counts, which default to
     * an empty string.
     */
    data class Platform(
        @SerializedName("add_time")
        val addTime: String? = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("number")
        val number: String? = "",
        @SerializedName("platform_id")
        val platformId: String? = "",
        @SerializedName("platform_name")
        val platformName: String? = "",
        @SerializedName("self_media_id")
        val selfMediaId: String? = "",
        @SerializedName("connection_number")
        val connectionNumber: String? = "0",
        @SerializedName("exposure_number")
        val exposureNumber: String? = "0"
    ) : Serializable

    /**
     * Owner profile; every field, including age, is a nullable String.
     */
    data class User(
        @SerializedName("user_id")
        val userId: String? = "",
        @SerializedName("user_logo")
        val userLogo: String? = "",
        @SerializedName("user_realname")
        val userRealname: String? = "",
        @SerializedName("user_sex")
        val userSex: String? = "",
        @SerializedName("user_age")
        val userAge: String? = "",
        @SerializedName("self_authentication_type")
        val selfAuthenticationType: String? = ""

    ) : Serializable
}
