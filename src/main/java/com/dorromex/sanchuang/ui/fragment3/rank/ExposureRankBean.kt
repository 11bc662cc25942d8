/*
 * Gson model of the exposure ranking response: ranked entries plus the viewer's own standing.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-arg constructor and absent keys keep these
 * defaults.
 */
data class ExposureRankBean(
        @SerializedName("list")
        val list: List<Rank?>? = arrayListOf(),
        @SerializedName("my")
        val my: My? = My()
) {
        /**
         * Unlike the invitation entry, rank is an Int here.
         */
        data class Rank(
                @SerializedName("avatar")
                val avatar: String? = "",
                @SerializedName("count")
                val count: String? = "",
                @SerializedName("nickname")
                val nickname: String? = "",
                @SerializedName("rank")
                val rank: Int? = 0,
                @SerializedName("user_phone")
                val userPhone: String? = ""
        )
}
