/*
 * Contract joining the enterprise verification screen and its presenter. The presenter uploads
 * picked media under a type code and submits the ten form values. The view receives upload start
 * and finish, the uploaded names for each type, and the certification status.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify.enterprise

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class EnterpriseContract {

    interface View : BaseView {

        fun onUploadStart()

        fun onUploadFinish()

        /**
         * The type echoes the one given to the presenter's upLoadFiles, so the view knows which
         * image slot the names fill.
         */
        fun upLoadFiles(type: Int, arrayList: MutableList<String>)

        fun company_certification(status:Int)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>)

        abstract fun company_certification(company_name: String, company_addr: String,
                                           company_user: String, user_phone: String, business_card: String,
                                           real_name: String, id_card: String, id_card_front: String,
                                           id_card_back: String, id_card_img: String)
    }
}
