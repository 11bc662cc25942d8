/*
 * Gson model of the viewer's own ranking, used by both ranking responses.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import com.google.gson.annotations.SerializedName

/**
 * Here count is an Int and rank is a String with a non-numeric default.
 */
data class My(
        @SerializedName("avatar")
        val avatar: String? = "",
        @SerializedName("count")
        val count: Int? = 0,
        @SerializedName("nickname")
        val nickname: String? = "",
        @SerializedName("rank")
        val rank: String? = "未上榜",
        @SerializedName("user_phone")
        val userPhone: String? = ""
)
