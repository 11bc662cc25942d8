/*
 * The presenter's getSelfMediaDetail(id, platformId) requests a detail, and the view's
 * getSelfMediaDetail receives the resulting bean.
 */
package com.dorromex.sanchuang.ui.media.detail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class SelfMediaDetailContract {

    interface View : BaseView {
        fun getSelfMediaDetail(bean: SelfMediaDetailBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun getSelfMediaDetail(id: String, platformId: String)
    }
}
