/*
 * Pairs presenter requests with view callbacks: getList(id, page) answers through View.getList
 * with one InvestigationDetailBean, and surveyExport answers through View.surveyExport with a
 * string.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigationdetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class InvestigationDetailContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getList(id: String, p: Int)

        abstract fun surveyExport(id: String)
    }

    interface View : BaseView {
        fun getList(investigationDetailBean: InvestigationDetailBean?)

        fun surveyExport(s: String?)
    }
}
