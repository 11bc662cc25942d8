/*
 * Contract for a paged news list: the presenter requests page p of a channel, and the view
 * receives that page's items, which may be null.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class NewListContract {
    interface View : BaseView {
        fun getNewsList(mutableList: MutableList<NewListBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getNewsList(channel: String, p: Int)

    }
}
