package com.dorromex.sanchuang.ui.fragment3.wallet.mycoin

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean

/**
 * Describe: 我的金币
 *
 */

class MyIconPresent : MyIconContract.Present(){

    override fun getMyWallet() {
        Net.post(mContext, UrlUtils().getMyWallet , emptyMap(),
                object : Net.Callback( mContext  ,true){
                    override fun onSuccess(t: Any?) {
                        // The response is written back to JSON and read as a list, and only
                        // element 0 is used. An empty list goes to onError.
                        mView?.getMyWallet(JSON.parseArray(JSON.toJSONString(t), MyWalletBean::class.java).firstOrNull() ?: run { mView?.onError(); return })
                    }
                    override fun onError(apiException: Throwable?) {
                        // The error is passed on without details, and this view's onError does
                        // nothing.
                        mView?.onError()
                    }
                }
        )
    }


}
