package com.dorromex.sanchuang.ui.fragment3.wallet.mywallet

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

/**
 * Describe: 我的钱包
 *
 */

class MyWalletPresent : MyWalletContract.Present(){

    override fun getMyWallet() {
        Net.post(mContext, UrlUtils().getMyWallet , emptyMap(),
                object : Net.Callback( mContext  ,true){
                    override fun onSuccess(t: Any?) {
                        // Only element 0 of the parsed list is used; an empty array is reported
                        // as an error.
                        mView?.getMyWallet(JSON.parseArray(JSON.toJSONString(t), MyWalletBean::class.java).firstOrNull() ?: run { mView?.onError(); return })
                    }
                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                }
        )
    }


}
