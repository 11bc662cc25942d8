/*
 * Gson model of a forward task. Every parameter has a default, so fields missing from the JSON
 * stay "". An explicit JSON null still sets null.
 */
package com.dorromex.sanchuang.ui.fragment3.task.forward

import com.google.gson.annotations.SerializedName

data class ForwardBean(
    @SerializedName("pay_money")
    val payMoney: String? = "",
    @SerializedName("picture_url")
    val pictureUrl: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("task_type")
    val taskType: String? = "",
    @SerializedName("time_create")
    val timeCreate: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("id")
    val id: String? = ""
)
