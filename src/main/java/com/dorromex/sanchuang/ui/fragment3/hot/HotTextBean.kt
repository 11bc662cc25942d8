/*
 * Holds the decoded result of the statistics request sent by HotTextPresenter: three overall
 * counters plus a list of items. Gson fills each field by its serialized key. Every constructor
 * parameter has a default, so keys missing from the JSON keep those defaults. An explicit JSON
 * null still leaves null, so readers must null-check every field.
 */
package com.dorromex.sanchuang.ui.fragment3.hot

import com.google.gson.annotations.SerializedName

/**
 * The top-level exposure is an Int, but each item's exposure is a String, so the same key is read
 * differently at the two levels. The list and its elements may both be null.
 */
data class HotTextBean(
    @SerializedName("click")
    val click: Int? = 0,
    @SerializedName("exposure")
    val exposure: Int? = 0,
    @SerializedName("forward")
    val forward: Int? = 0,
    @SerializedName("list")
    val list: List<HotTextListItem?>? = listOf()
) {
    /**
     * Money amounts, counts and times arrive as strings and must be parsed before any arithmetic.
     * Only setbacks defaults to "0"; the other strings default to empty.
     */
    data class HotTextListItem(
        @SerializedName("click")
        val click: Int? = 0,
        @SerializedName("content_url")
        val contentUrl: String? = "",
        @SerializedName("exposure")
        val exposure: String? = "",
        @SerializedName("forward")
        val forward: Int? = 0,
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("implant_advertisment_id")
        val implantAdvertismentId: String? = "",
        @SerializedName("industry_id")
        val industryId: String? = "",
        @SerializedName("max_get_money")
        val maxGetMoney: String? = "",
        @SerializedName("pay_money")
        val payMoney: String? = "",
        @SerializedName("picture_url")
        val pictureUrl: String? = "",
        @SerializedName("platform_id")
        val platformId: String? = "",
        @SerializedName("read_count")
        val readCount: String? = "",
        @SerializedName("read_price")
        val readPrice: String? = "",
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("territory_id")
        val territoryId: String? = "",
        @SerializedName("time_create")
        val timeCreate: String? = "",
        @SerializedName("time_end")
        val timeEnd: String? = "",
        @SerializedName("time_start")
        val timeStart: String? = "",
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("type")
        val type: String? = "",
        @SerializedName("used_money")
        val usedMoney: String? = "",
        @SerializedName("user_id")
        val userId: String? = "",
        @SerializedName("setbacks")
        val setbacks: String? = "0"
    )
}
