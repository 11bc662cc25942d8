/*
 * Fetches wallet statistics with a POST that has no parameters. It turns the untyped reply into a
 * WalletBean by writing it to JSON and parsing it back. A null reply reaches the view as null, and
 * failures are dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class WalletPresent : WalletContract.Present() {
    override fun walletStatistics() {
        Net.post(mContext,UrlUtils().walletStatistics,mapOf(),object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                mView?.walletStatistics(t?.run{
                    JSON.parseObject(JSON.toJSONString(t),WalletBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
