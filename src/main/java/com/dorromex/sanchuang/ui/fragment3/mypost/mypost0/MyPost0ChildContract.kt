/*
 * Pairs the post list's view callbacks with its presenter requests. Once a Present request
 * succeeds, it calls the View method of the same name, and the list position given to a delete
 * comes back unchanged so the view can remove that row.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MyPost0ChildContract {

    interface View : BaseView {
        fun myRelease(data: MutableList<PostBean>?)
        fun delTaskTask(position: Int)
        fun delTaskUserQuestion(position: Int)
        fun lowerShelfTask()
        fun lowerShelfUserQuestion()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun myRelease(type: Int, state: Int, p: Int)
        abstract fun delTaskTask(id: String, position: Int)
        abstract fun delTaskUserQuestion(id: String, position: Int)
        abstract fun lowerShelfUserQuestion(id: String)
        abstract fun lowerShelfTask(id: String)
    }
}
