/*
 * Declares the MVP contract for the task screen. The presenter takes an id string for each of
 * three requests. The view receives a nullable question or survey bean for the first two, and a
 * message string for the check.
 */
package com.dorromex.sanchuang.ui.fragment1.task

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsBean
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsBean

class TaskContract {

    interface View : BaseView {

        fun QuestionDetail(answerQuestionsBean: AnswerQuestionsBean?)

        fun SurveyDetail(answerInvestigationsBean: AnswerInvestigationsBean?)

        fun CheckQuestion(msg:String)

    }

    abstract class Present : BasePresent<TaskContract.View>() {

        abstract fun QuestionDetail(id:String)

        abstract fun SurveyDetail(id:String)

        abstract fun CheckQuestion(id:String)
    }
}
