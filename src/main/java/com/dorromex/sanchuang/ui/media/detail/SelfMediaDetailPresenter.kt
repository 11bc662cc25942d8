/*
 * Posts the id and platform_id to the self-media detail endpoint, then hands the reply to the view
 * as a SelfMediaDetailBean, or reports it as empty or as an error.
 */
package com.dorromex.sanchuang.ui.media.detail

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.google.gson.Gson

class SelfMediaDetailPresenter : SelfMediaDetailContract.Presenter() {
    /**
     * The bean maps snake_case names with Gson's SerializedName, so the result goes back through
     * JSON into Gson.
     */
    override fun getSelfMediaDetail(id: String, platformId: String) {
        Net.post(mContext, UrlUtils().detailSelfMedia, mapOf("id" to id, "platform_id" to platformId), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // A null payload goes to onEmpty; otherwise fastjson turns the payload back into
                // JSON text for Gson. The ?. calls do nothing once the view is null.
                if (t == null) mView?.onEmpty()
                else mView?.getSelfMediaDetail(Gson().fromJson(JSON.toJSONString(t), SelfMediaDetailBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
