/*
 * Gson model of the invitation ranking response: ranked entries plus the viewer's own standing in
 * My.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import com.google.gson.annotations.SerializedName

/**
 * Defaults let Gson build through the no-arg constructor, so a missing list stays empty, while an
 * explicit JSON null still yields null.
 */
data class InvitationRankBean(
        @SerializedName("list")
        val list: List<Rank?>? = listOf(),
        @SerializedName("my")
        val my: My? = My()
) {
        data class Rank(
                @SerializedName("avatar")
                val avatar: String? = "",
                @SerializedName("count")
                val count: String? = "",
                @SerializedName("nickname")
                val nickname: String? = "",
                @SerializedName("rank")
                val rank: String? = "0",
                @SerializedName("user_phone")
                val userPhone: String? = ""
        )
}
