/*
 * Contract between the post-activity screen and its presenter. The presenter loads, submits and
 * uploads cover images. The view gets the loaded activity, a submit confirmation, upload
 * start/progress/finish, and the uploaded file names for each upload type.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class ActivitiesContract {
    abstract class Present : BasePresent<View>() {
        abstract fun activitiesFind(id: String)
        abstract fun activitiesAdd(title: String, content: String?, link: String, activity_img: String, id: String?, type: Int)
        /**
         * Takes picked local media; the view's upLoadFiles later receives the resulting file names
         * with the same type.
         */
        abstract fun upLoadFiles(type: Int,arrayList: List<LocalMedia>)
    }

    interface View : BaseView {
        fun upLoadFiles(type: Int,arrayList: List<String>)
        fun activitiesFind(been: ActivitiesBean)
        fun activitiesAdd()
        fun onUploadStart()
        fun onUploadFinish()
        fun onUploadProgress(s: String)
    }
}
