/*
 * Pairs the ID verification screen with its presenter, which uploads picked images per slot and
 * submits the details, reporting back through these view callbacks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify.person

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class PersonContract{
    interface View : BaseView{
        /**
         * type 1, 2 or 3 picks the front, back or handheld photo slot; only the first name is
         * read.
         */
        fun upLoadFiles(type: Int, arrayList: List<String>)
        fun onUploadFinish()
        fun onUploadStart()
        /**
         * The view closes only on status 1.
         */
        fun authentication(status: Int)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>)
        abstract fun authentication(
            real_name: String,
            id_card: String,
            id_card_front: String,
            id_card_back: String,
            id_card_img: String
        )
    }
}
