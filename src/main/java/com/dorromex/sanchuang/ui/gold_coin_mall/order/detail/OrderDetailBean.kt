/*
 * Holds the order-detail response that the presenter parses with Gson, split into the purchased
 * goods and the order with its delivery and payment data. @SerializedName maps each snake_case
 * JSON key onto a property, and every value, including prices, counts and ids, stays a String.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order.detail

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin emits a no-arg constructor, so keys
 * absent from the JSON keep these defaults, while an explicit JSON null still yields null.
 */
data class OrderDetailBean(
    @SerializedName("goods_info")
    val goodsInfo: GoodsInfo? = GoodsInfo(),
    @SerializedName("order_info")
    val orderInfo: OrderInfo? = OrderInfo()
){
    /**
     * Price and quantity arrive as text and must be parsed before any arithmetic.
     */
    data class GoodsInfo(
        @SerializedName("brand_name")
        val brandName: String? = "",
        @SerializedName("brand_tel")
        val brandTel: String? = "",
        @SerializedName("buy_number")
        val buyNumber: String? = "",
        @SerializedName("goods_id")
        val goodsId: String? = "",
        @SerializedName("goods_img")
        val goodsImg: String? = "",
        @SerializedName("goods_name")
        val goodsName: String? = "",
        @SerializedName("shop_price")
        val shopPrice: String? = "",
        @SerializedName("sku_id")
        val skuId: String? = ""
    )

    data class OrderInfo(
        @SerializedName("add_time")
        val addTime: String? = "",
        @SerializedName("address")
        val address: String? = "",
        @SerializedName("city")
        val city: String? = "",
        @SerializedName("consignee")
        val consignee: String? = "",
        @SerializedName("district")
        val district: String? = "",
        @SerializedName("mobile")
        val mobile: String? = "",
        @SerializedName("order_id")
        val orderId: String? = "",
        @SerializedName("order_sn")
        val orderSn: String? = "",
        @SerializedName("order_status")
        val orderStatus: String? = "",
        @SerializedName("province")
        val province: String? = "",
        @SerializedName("real_pay_amount")
        val realPayAmount: String? = "",
        @SerializedName("logistics_company")
        val logistics_company: String? = "",
        @SerializedName("logistics_no")
        val logistics_no: String? = ""
    )
}
