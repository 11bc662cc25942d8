/*
 * Loads one goods item's detail for its view: with a token it posts the goods id, parses the JSON
 * reply into GoodsDetailBean and passes it to the view, or tells the view on failure.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils

class GoodsDetailPresenter: GoodsDetailContract.Present() {
    override fun getGoodsDetail(goodsId: String) {
        // Without a token no request is sent and the view gets neither callback.
        if (MyApplication.getInstance().hasToken()) {
            val params = mapOf("goods_id" to goodsId)
            Net.post(mContext, UrlUtils().getGoodsDetail, params, object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    val json = t.toString()
                    val detail = GsonUtils.INSTANCE.fromJson(json, GoodsDetailBean::class.java)
                    mView?.setupGoodsDetail(detail)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }
}
