/*
 * Posts the scanned string as follow_user_id. Success calls the view's shopFollowAdd and failure
 * calls onError, both skipped if the view is gone.
 */
package com.dorromex.sanchuang.ui.fragment3.scan

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class ScanPresent : ScanContract.Present() {

    override fun shopFollowAdd(follow_user_id: String) {
        Net.post(mContext, UrlUtils().shopFollowAdd,
            mapOf("follow_user_id" to follow_user_id),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.shopFollowAdd()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    // The base handling runs first. Then every server message is shown as a short
                    // toast, whatever its status.
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
