/*
 * Implements the quiz presenter. Each request posts its parameters through Net, and on success the
 * untyped response is turned into a bean with fastjson and passed to the view. A failure calls the
 * view's onError.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class AnswerQuestionsPresent : AnswerQuestionsContract.Present() {
    override fun QuestionDetail(id: String) {
        Net.post(mContext, UrlUtils().QuestionDetail, mapOf(
                "id" to id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Writing t back to JSON text and parsing it again maps whatever object Net
                // returns onto AnswerQuestionsBean. When mView is null, the result is dropped.
                mView?.QuestionDetail(JSON.parseObject(JSON.toJSONString(t), AnswerQuestionsBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun doQuestionTask(question_id: String, question_answer_user: JSONArray) {
        Net.post(mContext, UrlUtils().doQuestionTask, mapOf(
                "question_id" to question_id,
                "question_answer_user" to question_answer_user
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.doQuestionTask(JSON.parseObject(JSON.toJSONString(t), AnswerQuestionsResultBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Adds nothing to the base handling of status messages.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
            }
        })
    }
}
