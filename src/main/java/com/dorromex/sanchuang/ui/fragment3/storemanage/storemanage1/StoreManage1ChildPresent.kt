/*
 * Sends the child list's three requests through Net.post and routes each answer back to the view.
 * The list call turns the untyped response into MessageBean objects, while the take-down and
 * delete calls report success to the view and show the server's message as a toast. Every failure
 * goes to the view's onError, and since mView is read with ?., answers arriving with no view
 * attached reach nothing.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class StoreManage1ChildPresent : StoreManage1ChildContract.Present() {

    /**
     * The request's type field carries the state value the fragment passes in, along with the page
     * number p.
     */
    override fun myActivitiesList(type: Int, p: Int) {
        Net.post(mContext, UrlUtils().myActivitiesList, mapOf("type" to type, "p" to p), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Serializes the response back to JSON text and parses it as a MessageBean list;
                // the view treats a null or empty result as no data.
                mView?.myActivitiesList(JSON.parseArray(JSON.toJSONString(t), MessageBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })

    }

    /**
     * type is the operation code; the fragment sends 2 for take-down.
     */
    override fun activitiesOperation(type: Int, id: String) {
        Net.post(mContext, UrlUtils().activitiesOperation, mapOf("type" to type, "id" to id), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.activitiesOperation()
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

    /**
     * position is not sent; it is only handed back to the view on success so the matching row can
     * be removed.
     */
    override fun myActivitiesDel(id: String, position: Int) {
        Net.post(mContext, UrlUtils().myActivitiesDel, mapOf("id" to id), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.myActivitiesDel(position)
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
