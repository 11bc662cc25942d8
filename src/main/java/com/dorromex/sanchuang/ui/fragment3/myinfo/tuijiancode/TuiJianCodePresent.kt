/*
 * Requests the recommend endpoint with no parameters and passes the parsed list, or an error, to
 * the view.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class TuiJianCodePresent : TuiJianCodeContract.Present() {
    override fun recommend() {
        val urlUtils = UrlUtils()
        Net.post(mContext, urlUtils.recommend, emptyMap(), object:Net.Callback(mContext, true){
            override fun onSuccess(result: Any?) {
                // The result is written back to JSON text so fastjson can parse it as a list of
                // TuiJianCodeBean.
                mView?.recommend(JSON.parseArray(JSON.toJSONString(result), TuiJianCodeBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
