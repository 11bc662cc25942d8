/*
 * One goods entry with id, image, name, type and market price, each a string that defaults to
 * empty.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall

data class GoodsBean(val goods_id:String="",
                     val goods_img:String="",
                     val goods_name:String="",
                     val goods_type:String="",
                     val market_price:String=""
                     )
