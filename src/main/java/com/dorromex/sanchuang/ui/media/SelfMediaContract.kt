/*
 * Pairs each Presenter request with the View callback of the same name, which receives the
 * resulting list.
 */
package com.dorromex.sanchuang.ui.media

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean

class SelfMediaContract {

    interface View : BaseView {

        fun getProvince(beans: List<MediaRegionBean>)
        fun getIndustryList(beans: List<IndustryBean>)
        fun selfMediaList(beans: List<SelfMediaBean>)
    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun getProvince()

        abstract fun getIndustryList()

        /**
         * isShowLoading defaults to false, and overriding implementations inherit that default.
         */
        abstract fun selfMediaList(p: Int, mediaScreenBean: MediaScreenBean,isShowLoading: Boolean = false)
    }
}
