package com.dorromex.sanchuang.ui.fragment3.wallet.change

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean

class ChangePresent : ChangeContract.Present() {

    override fun getMyBillList(deal_type: Int, deal_time: String) {
    }

    override fun getMyWallet() {
        // The callback's true flag differs from the question list's false; its meaning lives in
        // Net.Callback.
        Net.post(mContext, UrlUtils().getMyWallet, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The payload is re-serialized and parsed as a list, and only the first element is
                // used; an empty list goes to onError.
                mView?.getMyWallet(JSON.parseArray(JSON.toJSONString(t), MyWalletBean::class.java).firstOrNull() ?: run { mView?.onError(); return })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })

    }

}
