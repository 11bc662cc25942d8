/*
 * Pairs a view interface with an abstract presenter. The presenter uploads picked media and posts
 * feedback, then reports upload start, percent progress, finish, the uploaded keys and the submit
 * status back through the view.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.feedback

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class FeedbackContract {
    interface View : BaseView {
        fun feedback(status: Int)
        fun upLoadFiles(type: Int, arrayList: List<String>)
        fun onUploadStart()
        fun onUploadProgress(progress: String)
        fun onUploadFinish()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun feedback(img: String, video: String, content: String)
        abstract fun upLoadFiles(type: Int, arrayList: List<LocalMedia>)

    }
}
