/*
 * Defines an upload contract for one position. The presenter receives LocalMedia items, and the
 * view is told when the upload starts and finishes and receives a string list for that position.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class AdManageLeftContract {
    interface View : BaseView {
        fun upLoadFiles(position: Int, arrayList: List<String>)
        fun onUploadStart()
        fun onUploadFinish()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(position: Int, arrayList: List<LocalMedia>)
    }
}
