/*
 * Gson model of one order record. SerializedName maps snake_case JSON keys onto nullable String
 * fields with empty defaults. Price and quantity stay strings, and OrderAdapter parses them.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import com.google.gson.annotations.SerializedName

data class OrderBean(
    @SerializedName("add_time")
    val addTime: String? = "",
    @SerializedName("buy_number")
    val buyNumber: String? = "",
    @SerializedName("goods_id")
    val goodsId: String? = "",
    @SerializedName("goods_img")
    val goodsImg: String? = "",
    @SerializedName("goods_name")
    val goodsName: String? = "",
    @SerializedName("order_id")
    val orderId: String? = "",
    @SerializedName("order_sn")
    val orderSn: String? = "",
    @SerializedName("shop_price")
    val shopPrice: String? = ""
)
