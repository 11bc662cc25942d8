/*
 * Gson model of a goods detail response: a gallery of image paths, one goods info block, and a
 * list of named spec groups that each hold selectable items. Every field is nullable and has a
 * default.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin generates a no-arg constructor and keys
 * missing from the JSON keep these defaults. An explicit JSON null still sets null.
 */
data class GoodsDetailBean(
    @SerializedName("goods_gallery")
    val goodsGallery: List<GoodsGallery>? = listOf(),
    @SerializedName("goods_info")
    val goodsInfo: GoodsInfo? = GoodsInfo(),
    @SerializedName("goods_spec_list")
    val goodsSpecList: List<GoodsSpec>? = listOf()
) {
    data class GoodsGallery(
        @SerializedName("image_path")
        val imagePath: String? = ""
    )

    /**
     * Prices and counts such as market_price and sale_num are typed as String, so callers must
     * parse them before doing arithmetic.
     */
    data class GoodsInfo(
        @SerializedName("brand_name")
        val brandName: String? = "",
        @SerializedName("content")
        val content: String? = "",
        @SerializedName("goods_desc")
        val goodsDesc: String? = "",
        @SerializedName("goods_id")
        val goodsId: String? = "",
        @SerializedName("goods_img")
        val goodsImg: String? = "",
        @SerializedName("goods_name")
        val goodsName: String? = "",
        @SerializedName("goods_sn")
        val goodsSn: String? = "",
        @SerializedName("goods_type")
        val goodsType: String? = "",
        @SerializedName("market_price")
        val marketPrice: String? = "",
        @SerializedName("sale_num")
        val saleNum: String? = ""
    )

    data class GoodsSpec(
        @SerializedName("list")
        val list: List<GoodsSpecItem>? = listOf(),
        @SerializedName("name")
        val name: String? = ""
    ) {
        /**
         * checked has no SerializedName and is a var, so it holds client-side selection state. It
         * stays false after parsing unless the JSON carries a checked key.
         */
        data class GoodsSpecItem(
            @SerializedName("item")
            val item: String? = "",
            @SerializedName("item_id")
            val itemId: String? = "",
            var checked: Boolean = false
        )
    }
}
