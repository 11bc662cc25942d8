/*
 * Sends survey requests through Net.post and hands the parsed results to the attached view:
 * SurveyDetail fetches a survey by id, and doSurveyTask posts the selected answer ids. Each
 * response body is turned back into JSON text and re-parsed into the target bean, and any failure
 * only calls the view's onError.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsResultBean

class AnswerInvestigationsPresent : AnswerInvestigationsContract.Present() {

  /**
   * 调查详情
   */
  override fun SurveyDetail(id: String) {
    Net.post(mContext, UrlUtils().SurveyDetail, mapOf("id" to id), object : Net.Callback(mContext, true) {
      override fun onSuccess(responseBody: Any?) {
        // mView is accessed with a null check, so a response that arrives when no view is attached
        // is dropped.
        mView?.SurveyDetail(JSON.parseObject(JSON.toJSONString(responseBody), AnswerInvestigationsBean::class.java))
      }

      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }

  override fun doSurveyTask(question_id: String, question_answer_user: JSONArray) {
    // answer_num is derived from the array itself, so three selected answers give 3 and the count
    // always matches the ids sent.
    val param = mapOf(
        "question_id" to question_id, //问题ID
        "question_answer_user" to question_answer_user, //答案id
        "answer_num" to question_answer_user.size //答案数量
    )
    Net.post(mContext, UrlUtils().doSurveyTask, param, object : Net.Callback(mContext, true) {
      override fun onSuccess(responseBody: Any?) {
        mView?.doSurveyTask(JSON.parseObject(JSON.toJSONString(responseBody), AnswerQuestionsResultBean::class.java))
      }

      override fun onError(e: Throwable?) {
        mView?.onError()
      }

      override fun onMessage(code: Int, message: String) {
        super.onMessage(code, message)
      }
    })


  }

}
