/*
 * Gson-mapped server reply that gives the price of one chosen spec combination of a goods item,
 * along with its key, key name and sku.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail.spec

import com.google.gson.annotations.SerializedName

data class AttrPriceBean(
    @SerializedName("goods_id")
    val goodsId: String? = "",
    @SerializedName("key")
    val key: String? = "",//选择的规格
    @SerializedName("key_name")
    val keyName: String? = "",//所有规格属性信息
    @SerializedName("price")
    val price: String? = "",//规格价格
    @SerializedName("sku")
    val sku: String? = ""//商品货号
)
