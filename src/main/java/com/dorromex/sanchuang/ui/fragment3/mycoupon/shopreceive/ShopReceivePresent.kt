/*
 * Posts the type, range and page to the getEvaluateList address. On success the untyped result is
 * turned back into JSON and parsed into ShopReceiveBean for the attached view; on failure the
 * view's onError runs.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class ShopReceivePresent : ShopReceiveContract.Present() {

  override fun getEvaluateList(type: Int, star_time: String, end_time: String, p: Int) {
    Net.post(mContext,UrlUtils().getEvaluateList,
      mutableMapOf("type" to type,
        "star_time" to star_time,
        "end_time" to end_time,
        "p" to p),
      object : Net.Callback(mContext,false){
        override fun onSuccess(t: Any?) {
          mView?.getEvaluateList(JSON.parseObject(JSON.toJSONString(t),ShopReceiveBean::class.java))
        }

        override fun onError(apiException: Throwable?) {
          mView?.onError()
        }
      })
  }
}
