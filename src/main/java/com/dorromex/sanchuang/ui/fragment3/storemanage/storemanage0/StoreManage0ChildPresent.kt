/*
 * Presenter for the shop goods list: each method posts one request through Net.post with mContext
 * and reports the outcome to mView. Results are dropped if mView is null by then. The delete and
 * operation calls pass true to Net.Callback and toast any server message, while the list call
 * passes false and shows no message.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class StoreManage0ChildPresent : StoreManage0ChildContract.Present() {
    /**
     * The server receives only the id; position stays local and is handed back on success so the
     * view knows which row to drop.
     */
    override fun myShopGoodsDel(id: String,position: Int) {
        Net.post(mContext, UrlUtils().myShopGoodsDel, mapOf("id" to id), object : Net.Callback(mContext, true) {
            override fun onSuccess(data: Any?) {
                mView?.myShopGoodsDel(position)
            }

            override fun onError(event: Throwable?) {
                mView?.onError()
            }

            // Base handling runs first, then the server's message text is shown as a short toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun shopGoodsOperation(type: Int, id: String) {
        Net.post(mContext, UrlUtils().shopGoodsOperation, mapOf("type" to type, "id" to id), object : Net.Callback(mContext, true) {
            override fun onSuccess(data: Any?) {
                mView?.shopGoodsOperation()
            }

            override fun onError(event: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * 我的店铺商品列表
     */
    override fun myShopGoodsList(type: Int,  p: Int) {
        Net.post(mContext, UrlUtils().myShopGoodsList, mapOf("type" to type, "p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                // The payload arrives untyped, so it is written back to a JSON string and parsed
                // as a ShopGoodsBean array to give the view a typed list.
                mView?.myShopGoodsList(JSON.parseArray(JSON.toJSONString(data), ShopGoodsBean::class.java))
            }

            override fun onError(event: Throwable?) {
                mView?.onError()
            }
        })
    }
}
