/*
 * Pairs the right ad page's view and presenter: the presenter uploads picked media for a page
 * index, and the view is told when the upload starts, when it ends, and which object keys were
 * stored for that index.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class AdManageRightContract {
    interface View: BaseView {
        fun upLoadFiles(position: Int, arrayList: kotlin.collections.List<String>)
        fun onUploadStart()
        fun onUploadFinish()
    }
    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(position: Int, arrayList: List<LocalMedia>)
    }
}
