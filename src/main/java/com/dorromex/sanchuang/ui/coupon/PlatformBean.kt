/*
 * Gson-mapped platform entry whose string fields are nullable and default to empty; isChecked has
 * no serialized name and holds local selection state.
 */
package com.dorromex.sanchuang.ui.coupon

import com.google.gson.annotations.SerializedName

data class PlatformBean(
        @SerializedName("color")
        val color: String? = "",
        @SerializedName("icon")
        val icon: String? = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("industry_id")
        val industryId: String? = "",
        @SerializedName("name")
        val name: String? = "",
        var isChecked: Boolean = false
)
