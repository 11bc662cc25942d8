/*
 * Posts the channel and page number p to the news list endpoint. It passes the parsed NewListBean
 * list to the view's getNewsList, or calls the view's onError, which makes NewListFragment step
 * back its page.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class NewListPresent : NewListContract.Present() {
    override fun getNewsList(channel: String, p: Int) {
        Net.post(mContext, UrlUtils().getNewsList, mapOf(
                "channel" to channel,
                "p" to p
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {

                mView?.let {
                    // Going through JSON text lets fastjson map the untyped response onto
                    // NewListBean objects.
                    it.getNewsList(JSON.parseArray(JSON.toJSONString(t),NewListBean::class.java))
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.let {
                    it.onError()
                }
            }

        })
    }

}
