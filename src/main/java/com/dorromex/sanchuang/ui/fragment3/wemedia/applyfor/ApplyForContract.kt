/*
 * Pairs a view and a presenter for creating, editing and loading a self-media application and for
 * fetching a suggested price. Each presenter request has a matching view callback that gets a
 * server status, a parsed bean or loading start and finish signals.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean

class ApplyForContract {
    interface View : BaseView {
        fun addSelfMedia(status: Int)

        fun editSelfMedia(status: Int)

        fun detailSelfMedia(weMediaBean: WeMediaBean)

        fun priceTask(priceTaskBean: PriceTaskBean)

        fun onUploadStart()

        fun onUploadFinish()
    }

    /**
     * The nullable text parameters are optional fields; ApplyForPresent leaves a field out of the
     * request when it is null or empty.
     */
    abstract class Present : BasePresent<View>() {
        abstract fun addSelfMedia(
            like: String?,
            platform: String?,
            number: String?,
            click_quote: String?,
            explain: String?,
            platform_id: String?
        )

        /**
         * id and platform_id cannot be null here; in ApplyForPresent, platform_id is always sent,
         * and id is sent only when it is non-empty.
         */
        abstract fun editSelfMedia(
            like: String?,
            platform: String?,
            number: String?,
            click_quote: String?,
            explain: String?,
            id: String,
            self_media_platform_id: String?,
            platform_id: String
        )

        abstract fun detailSelfMedia(platform_id: String)

        abstract fun priceTask()
    }
}
