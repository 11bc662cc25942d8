/*
 * Requests the invite bonus with no parameters and passes the parsed result, or an error, to the
 * attached view.
 */
package com.dorromex.sanchuang.ui.fragment3.invite

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class InvitePresent : InviteContract.Present(){
    override fun aBonus() {
        Net.post(mContext,UrlUtils().aBonus, emptyMap(),object:Net.Callback(mContext,false) {
            override fun onSuccess(t: Any?) {
             // The untyped response is written back out as a JSON string with fastjson, then read
             // into ABonusBean with Gson.
             val  bean= Gson().fromJson(JSON.toJSONString(t),ABonusBean::class.java)
                mView?.aBonus(bean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
