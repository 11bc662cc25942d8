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
                        // Only element 0 of the parsed list is used, so an empty array throws
                        // instead of reporting an error.
                        mView?.getMyWallet(JSON.parseArray(JSON.toJSONString(t), MyWalletBean::class.java).get(0))
                    }
                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                }
        )
    }


}
