/*
 * Fetches the news channel names and passes them to the attached view as a list of String. On
 * failure it calls the view's onError.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class HotTextPresent : HotTextContract.Present() {
    override fun getNewsChannel() {
        // Without a token, no request is sent and the view gets neither callback.
        if (MyApplication.getInstance().hasToken()){
            Net.post(mContext, UrlUtils().getNewsChannel, emptyMap(),
                    object :Net.Callback(mContext,false){
                        override fun onSuccess(t: Any?) {
                            mView?.let {
                                // Round-trips the untyped response through JSON text so fastjson
                                // can turn it into a list of String.
                                it.getNewsChannel(JSON.parseArray(JSON.toJSONString(t),String::class.java))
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

}
