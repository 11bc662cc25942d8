/*
 * Posts the thaw-deposit request with an empty parameter map and routes the outcome to the
 * attached view. Success calls the view's thawDeposit and failure calls its onError. Any server
 * message is toasted after the default Callback handling runs.
 */
package com.dorromex.sanchuang.ui.fragmentplus.instructions

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class InstructionsPresent : InstructionsContract.Present() {
    override fun thawDeposit() {
        Net.post(mContext, UrlUtils().thawDeposit, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.thawDeposit()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

}
