/*
 * Pairs a presenter that loads a survey's detail by id and submits the chosen answers with a view
 * that receives each parsed result; each presenter method reports back through the view method of
 * the same name.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations

import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsResultBean

class AnswerInvestigationsContract {

  /**
   * 调查
   */
  abstract class Present : BasePresent<View>() {
    /**
     * 调查详情
     */
    abstract fun SurveyDetail(id: String)

    /**
     * 调查提交
     */
    abstract fun doSurveyTask(question_id: String, question_answer_user: JSONArray)

  }


  interface View : BaseView {
    /**
     * 调查详情
     */
    fun SurveyDetail(answerInvestigationsBean: AnswerInvestigationsBean?)

    /**
     * 调查提交
     */
    fun doSurveyTask(answerQuestionsResultBean: AnswerQuestionsResultBean?)


  }
}
