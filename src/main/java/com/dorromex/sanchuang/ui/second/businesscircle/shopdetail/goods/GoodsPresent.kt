/*
 * Posts a shop goods request with user_id and p, then passes the decoded list to the attached
 * view, or calls its onError when the request fails.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class GoodsPresent:GoodsContract.Present(){
    override fun getList(user_id:String,p:Int) {
        Net.post(mContext,
                UrlUtils().shopGoodsList,
                mapOf("user_id" to user_id,"p" to p),
                object : Net.Callback(mContext,false) {

                    override fun onSuccess(t: Any?) {
                        if (mView != null)
                            // Turns the untyped response back into JSON text and parses it as a
                            // list of GoodsBean, so the view receives typed items.
                            mView?.getList(JSON.parseArray(JSON.toJSONString(t), GoodsBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        if (mView != null)
                            mView?.onError()
                    }

                }
        )
    }
}
