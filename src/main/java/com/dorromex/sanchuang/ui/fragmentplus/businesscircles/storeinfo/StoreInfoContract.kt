/*
 * Contract for the shop-info screen. The presenter uploads picked LocalMedia, loads shop details
 * and submits edits. The view gets the results, plus start, progress and finish callbacks around
 * each upload.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class StoreInfoContract {
    interface View : BaseView {
        fun shopDetail(bean: StoreInfoBean)
        fun shopModify()
        fun onUploadStart()
        fun onUploadFinish()
        fun onUploadProgress(progress: String)
        fun upLoadFiles(type: Int, arrayList: List<String>)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(type: Int, arrayList: List<LocalMedia>)
        abstract fun shopDetail()
        /**
         * Only video and img may be null; every other shop field must be given as a string.
         */
        abstract fun shopModify(logo: String, industry_id: String, shop_name: String, video: String?, img: String?, province: String, city: String, area: String, address: String, mobile: String, longitude: String, latitude: String, merchant_link: String, content: String,brief:String)

    }
}
