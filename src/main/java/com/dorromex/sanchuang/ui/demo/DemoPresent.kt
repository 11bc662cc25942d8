/*
 * Presenter that sends the type to indexGoods and routes the reply to the view.
 */
package com.dorromex.sanchuang.ui.demo

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class DemoPresent : DemoContract.Present() {
    /**
     * 首页列表: posts the type to indexGoods and hands the reply on as DemoBean rows.
     */
    override fun indexGoods1(type: Int) {
        Net.post(mContext, UrlUtils().indexGoods, mapOf("type" to type), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Only a null reply counts as empty; an empty array still reaches indexGoods1.
                // After detachView mView is null, so these safe calls drop replies meant for a
                // destroyed screen.
                if (t == null) mView?.onEmpty()
                else mView?.indexGoods1(JSON.parseArray(JSON.toJSONString(t), DemoBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
