/*
 * Defines the link between the task statistics screens and their presenter. The Presenter issues
 * paged list requests and bulk deletes. The View receives either the parsed lists or a bare
 * completion signal. Every View method has an empty default body, so each screen overrides only
 * the callbacks it uses.
 */
package com.dorromex.sanchuang.ui.fragment3.task

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.task.answer.AnswerBean
import com.dorromex.sanchuang.ui.fragment3.task.forward.ForwardBean
import com.dorromex.sanchuang.ui.fragment3.task.questionnaire.QuestionnaireBean

/*
 * 任务统计协议
 */

class TaskContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun getTaskList(p: Int, status: Int)
        abstract fun getQuestionAnswerList(p: Int, status: Int)
        abstract fun getSurveyAnswerList(p: Int)
        abstract fun delAllSurveyAnswer()
        abstract fun delAllTaskCensus(status: Int)
        abstract fun delAllQuestionAnswer(status: Int)
    }

    interface View : BaseView {
        fun getTaskList(beans: List<ForwardBean>){}
        fun getQuestionAnswerList(beans: List<AnswerBean>){}
        fun getSurveyAnswerList(beans: List<QuestionnaireBean>){}
        fun delAllSurveyAnswer(){}
        fun delAllTaskCensus(){}
        fun delAllQuestionAnswer(){}
    }
}
