/*
 * Sends the post list's requests with Net.post and hands each outcome back to the attached view.
 * myRelease posts type, state and page p; the other four methods post only the row id. Inside each
 * mView?.apply block, the calls resolve to the view's methods of the same name, not to this
 * presenter's overloads. Every failure goes to the view's onError, and when mView is null the
 * outcome is dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class MyPost0ChildPresent :MyPost0ChildContract.Present() {
    override fun myRelease(type: Int, state: Int, p: Int) {
        Net.post(mContext,UrlUtils().myRelease,mapOf("type" to type,"state" to state,"p" to p),object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    // The untyped response is written back to JSON and parsed as a PostBean list;
                    // the view handles a null or empty result.
                    myRelease(JSON.parseArray(JSON.toJSONString(t),PostBean::class.java))
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }

    override fun delTaskTask(id: String, position: Int) {
        Net.post(mContext,UrlUtils().delTaskTask,mapOf("id" to id),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    // position is not part of the request. It only travels back so the view can
                    // remove the tapped row after the server accepts the delete.
                    delTaskTask(position)
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }

    override fun delTaskUserQuestion(id: String, position: Int) {
        Net.post(mContext,UrlUtils().delTaskUserQuestion,mapOf("id" to id),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    delTaskUserQuestion(position)
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }

    override fun lowerShelfTask(id: String) {
        Net.post(mContext,UrlUtils().lowerShelfTask,mapOf("id" to id),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    // No payload is read; on success the view reloads its list.
                    lowerShelfTask()
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }

    override fun lowerShelfUserQuestion(id: String) {
        Net.post(mContext,UrlUtils().lowerShelfUserQuestion,mapOf("id" to id),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.apply {
                    lowerShelfUserQuestion()
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }
}
