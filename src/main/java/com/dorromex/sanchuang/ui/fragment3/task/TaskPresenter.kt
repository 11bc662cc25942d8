/*
 * Implements the task statistics presenter by posting parameter maps through Net and passing the
 * results to the attached view. The three list calls send the page, plus status for tasks and
 * answers. Each turns the response into a typed list and calls the matching View method. The three
 * delete calls send status or nothing and only signal completion. Every error goes to
 * mView.onError(). List calls pass false and delete calls pass true as the second argument of
 * Net.Callback.
 */
package com.dorromex.sanchuang.ui.fragment3.task

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.task.answer.AnswerBean
import com.dorromex.sanchuang.ui.fragment3.task.forward.ForwardBean
import com.dorromex.sanchuang.ui.fragment3.task.questionnaire.QuestionnaireBean
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class TaskPresenter : TaskContract.Presenter() {
    override fun delAllQuestionAnswer(status: Int) {

        // LinkedHashMap keeps the parameters in insertion order.
        val map = LinkedHashMap<String, Any>();
        map["status"] = status
        Net.post(mContext, UrlUtils().DelAllQuestionAnswer, map, object : Net.Callback(mContext, true) {
            // mView?. drops the result when mView is null.
            override fun onSuccess(t: Any?) {
                mView?.delAllQuestionAnswer()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun delAllTaskCensus(status: Int) {
        val map = LinkedHashMap<String, Any>();
        map["status"] = status
        Net.post(mContext, UrlUtils().DelAllTaskCensus, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.delAllTaskCensus()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun delAllSurveyAnswer() {
        // An empty map is sent here: unlike the other two deletes, this one takes no status.
        Net.post(mContext, UrlUtils().DelAllSurveyAnswer, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.delAllSurveyAnswer()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getSurveyAnswerList(p: Int) {
        val map = LinkedHashMap<String, Any>();
        map["page"] = p
        Net.post(mContext, UrlUtils().getSurveyAnswerList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Parsing is skipped entirely when no view is attached.
                if (mView != null) {
                    // The callback receives an untyped object, so it is turned back into JSON and
                    // parsed again as a list. ParameterizedTypeImpl is given QuestionnaireBean as
                    // the element type, which the generic List type cannot carry at runtime.
                    val list: List<QuestionnaireBean> = GsonUtils.INSTANCE.fromJson(t.toJson(), ParameterizedTypeImpl(QuestionnaireBean::class.java))
                    mView?.getSurveyAnswerList(list)
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getQuestionAnswerList(p: Int, status: Int) {
        val map = LinkedHashMap<String, Any>();
        // For example, page 2 with status 1 posts page=2 and then status=1.
        map["page"] = p
        map["status"] = status
        Net.post(mContext, UrlUtils().getQuestionAnswerList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                if (mView != null) {
                    val list: List<AnswerBean> = GsonUtils.INSTANCE.fromJson(t.toJson(), ParameterizedTypeImpl(AnswerBean::class.java))
                    mView?.getQuestionAnswerList(list)
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getTaskList(p: Int, status: Int) {
        val map = LinkedHashMap<String, Any>();
        map["page"] = p
        map["status"] = status
        Net.post(mContext, UrlUtils().TaskList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                if (mView != null) {
                    // This uses the same re-parse path as getSurveyAnswerList, with ForwardBean as
                    // the element type.
                    val list: List<ForwardBean> = GsonUtils.INSTANCE.fromJson(t.toJson(), ParameterizedTypeImpl(ForwardBean::class.java))
                    mView?.getTaskList(list)
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
