/*
 * Pairs a task view with its presenter: the presenter takes a task id, plus a platform id when
 * taking the task, and reports back through the view's matching callbacks.
 */
package com.dorromex.sanchuang.ui.fragment0.task

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class TaskContract {
    interface View : BaseView {
        fun taskTakeUser()
        fun getTaskOneInfo(taskBean: TaskBean?)
    }

    abstract class Present : BasePresent<TaskContract.View>() {
        abstract fun taskTakeUser(task_id: String, platform_id: String)
        abstract fun getTaskOneInfo(task_id: String)
    }

}
