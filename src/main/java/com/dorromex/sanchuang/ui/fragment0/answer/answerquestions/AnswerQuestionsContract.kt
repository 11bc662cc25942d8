/*
 * Pairs the quiz screen's view callbacks with the presenter requests that feed them. One request
 * loads a question's detail by id and the other submits the user's answers, and each result goes
 * back to the view method of the same name.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions

import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AnswerQuestionsContract {
    interface View : BaseView {
        fun QuestionDetail(answerQuestionsBean: AnswerQuestionsBean?)//答题详情
        fun doQuestionTask(answerQuestionsResultBean: AnswerQuestionsResultBean?)//答题提交结果
    }

    abstract class Present : BasePresent<View>() {
        abstract fun QuestionDetail(id: String)//答题详情
        abstract fun doQuestionTask(question_id: String, question_answer_user: JSONArray)//答题提交结果
    }
}
