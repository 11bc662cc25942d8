/*
 * Sets the contract between the survey screen and its presenter. The activity calls the
 * presenter's getList(id, page) and surveyExport(id), and it implements the View methods that take
 * their results.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigation

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class InvestigationContract {
    interface View : BaseView {
        fun getList(mutableList: MutableList<InvestigationBean>?)
        fun surveyExport(id:String?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(id:String,pageNumber:Int)
        abstract fun surveyExport(id:String)
    }
}
