/*
 * Posts p to the statistics endpoint and passes the parsed reply to the view, or reports a
 * failure.
 */
package com.dorromex.sanchuang.ui.fragment3.hot

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson

class HotTextPresenter : HotTextContract.Presenter() {
    override fun implantationStatistics(p: Int) {
        Net.post(mContext,UrlUtils().implantationStatistics,mapOf("p" to p),object :Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                // The untyped result is turned back into JSON and parsed as HotTextBean. Nothing
                // is delivered while mView is null.
                mView?.implantationStatistics(GsonUtils.INSTANCE.fromJson(t.toJson(),HotTextBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
