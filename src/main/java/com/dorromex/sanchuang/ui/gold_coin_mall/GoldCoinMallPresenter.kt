/*
 * Requests one page of goods by posting p to the goods-list URL, but only when the application
 * reports a token. The response is parsed into GoodsBean objects and passed to setupGoodsList. A
 * network error calls the view's onError instead.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl

class GoldCoinMallPresenter: GoldCoinMallContract.Present() {
    override fun getGoodsList(p: Int) {
        if (MyApplication.getInstance().hasToken())
            Net.post(getMContext(),UrlUtils().getGoodsList,
                    mapOf("p" to p),
                    object :Net.Callback(getMContext(),false){
                override fun onSuccess(t: Any?) {
                    // The response text is parsed with a list type built around GoodsBean.
                    val list=GsonUtils.INSTANCE.fromJson<List<GoodsBean>>(t.toString(),ParameterizedTypeImpl(GoodsBean::class.java))
                    mView?.setupGoodsList(list)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
