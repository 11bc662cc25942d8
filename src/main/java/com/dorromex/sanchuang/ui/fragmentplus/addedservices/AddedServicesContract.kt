/*
 * Contract for the service request screen: the presenter submits a request or fetches explanation
 * text, and the view gets the matching callbacks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.addedservices

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class AddedServicesContract {
    interface View : BaseView {
        fun service()
        fun serviceExplain(explain: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun service(type: String, contacts: String, phone: String)
        abstract fun serviceExplain()
    }
}
