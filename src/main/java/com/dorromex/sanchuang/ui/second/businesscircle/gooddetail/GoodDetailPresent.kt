/*
 * Posts a goods id to the shopGoodsFind endpoint and delivers the decoded GooddetailBean, or an
 * error, to the attached view.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson

class GoodDetailPresent : GoodDetailContract.Present() {
    override fun shopGoodsFind(id: String) {
        val map = mapOf("id" to id)
        Net.post(getMContext(), UrlUtils().shopGoodsFind, map, object : Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {
                // A null response gives the view a null bean, because toJson and the Gson parse
                // run only when t is non-null.
                getMView()?.shopGoodsFind(t?.toJson()?.let { GsonUtils.INSTANCE.fromJson(it, GooddetailBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }

        })
    }

}
