/*
 * Contract between the video editor screen and its presenter. Present receives picked media to
 * upload, an id to look up, and the full form to save. View receives the upload start, progress
 * text and finish, the uploaded names sorted by type, and the found or saved record.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.videoeditor

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class VideoEditorContract {

    abstract class Present : BasePresent<VideoEditorContract.View>() {
        abstract fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>)

        abstract fun videoEditingFind(id: String)

        /**
         * slogan, shop_direct_url and id are nullable; the activity passes an empty id for a new
         * record.
         */
        abstract fun videoEditingAdd(
            video_url: String,
            type: Int,
            title: String,
            slogan: String?,
            contacts: String,
            contact_information: String,
            address: String,
            code: String,
            code_slogan: String,
            direct_url: String,
            shop_direct_url: String?,
            id: String?)
    }

    interface View : BaseView {
        fun onUploadFinish()

        fun onUploadProgress(s: String)

        fun onUploadStart()

        fun upLoadFiles(type: Int, arrayList: MutableList<String>)

        fun videoEditingFind(bean: VideoEditorBean)

        fun videoEditingAdd(bean: VideoEditorBean)
    }
}
