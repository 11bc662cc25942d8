/*
 * Sends each task request as a POST with a single "id" parameter and passes the reply to the
 * attached view. Successful payloads are turned back into a JSON string with fastjson and then
 * parsed into the matching bean before delivery. Every failure only calls the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment1.task

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsBean
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsBean

class TaskPresent : TaskContract.Present() {

    override fun QuestionDetail(id: String) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        Net.post(
                mContext, UrlUtils().QuestionDetail, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The untyped payload t is written out as JSON text first so that fastjson can
                // bind it to AnswerQuestionsBean.
                val parseObject = com.alibaba.fastjson.JSON.parseObject(
                        JSON.toJSONString(t),
                        AnswerQuestionsBean::class.java
                )
                // The safe call skips delivery when no view is attached at the moment the reply
                // arrives.
                mView?.QuestionDetail(parseObject)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun CheckQuestion(id: String) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        Net.post(
                mContext, UrlUtils().CheckQuestion, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // The check reports back through the server's status message rather than a parsed
            // body. super runs first so the base callback still applies its own handling before
            // the text is forwarded to the view.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                mView?.CheckQuestion(msg)
            }
        })
    }

    override fun SurveyDetail(id: String) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        Net.post(
                mContext, UrlUtils().SurveyDetail, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                val parseObject = com.alibaba.fastjson.JSON.parseObject(
                        JSON.toJSONString(t),
                        AnswerInvestigationsBean::class.java
                )
                // Same round trip as QuestionDetail, but the JSON text is bound to
                // AnswerInvestigationsBean.
                mView?.SurveyDetail(parseObject)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
