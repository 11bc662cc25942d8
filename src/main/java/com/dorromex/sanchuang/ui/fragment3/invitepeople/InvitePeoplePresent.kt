/*
 * Posts the page number under the key p to the invitation endpoint. It turns the response into a
 * list of InvitePeopleBean by going through a fastjson string, then passes the list, or an error,
 * to the view.
 */
package com.dorromex.sanchuang.ui.fragment3.invitepeople

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class InvitePeoplePresent : InvitePeopleContract.Present() {
    override fun getList(p: Int) {
        Net.post(mContext, UrlUtils().invitation, mapOf("p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getList(JSON.parseArray(JSON.toJSONString(t), InvitePeopleBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
