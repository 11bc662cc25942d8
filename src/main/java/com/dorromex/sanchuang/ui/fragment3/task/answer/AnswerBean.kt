package com.dorromex.sanchuang.ui.fragment3.task.answer

import com.google.gson.annotations.SerializedName

/**
 * 回答问题数据
 */
data class AnswerBean(
        @SerializedName("direct_url")
        val directUrl: String? = "",
        @SerializedName("pay_money")
        val payMoney: String? = "",
        @SerializedName("picture_url")
        val pictureUrl: String? = "",
        @SerializedName("score")
        val score: String? = "",
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("time_answer")
        val timeAnswer: String? = "",
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("time_end")
        val timeEnd: String = "",
        @SerializedName("is_end")
        val isEnd: String = "",
        @SerializedName("id")
        val id: String = ""
)
