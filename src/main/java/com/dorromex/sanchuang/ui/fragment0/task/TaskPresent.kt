/*
 * Posts form parameters to two task endpoints and relays each result to the attached view. Each
 * call builds an insertion-ordered map and posts it with a callback. On success the view gets
 * either a bare signal or a TaskBean, and any failure goes to the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment0.task

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class TaskPresent : TaskContract.Present() {
    override fun taskTakeUser(task_id: String, platform_id: String) {
        val tempMap = LinkedHashMap<String, String>()
        with(tempMap) {
            put("task_id", task_id)
            put("platform_id", platform_id)
        }
        Net.post(mContext, UrlUtils().taskTakeUser, tempMap, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.taskTakeUser()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getTaskOneInfo(task_id: String) {
        val tempMap = LinkedHashMap<String, String>()
        with(tempMap) {
            put("task_id", task_id)
        }
        Net.post(mContext, UrlUtils().getTaskOneInfo, tempMap, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The response arrives as an untyped object, so it is turned back into JSON text
                // and parsed again to map it onto TaskBean.
                mView?.getTaskOneInfo(JSON.parseObject(JSON.toJSONString(t), TaskBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
