/*
 * Pairs the evaluation screen's callbacks with its presenter's actions. The presenter uploads the
 * media or posts the evaluation, and the view receives the upload progress, the uploaded names and
 * completion.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.postevaluate

import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class PostEvaluateContract {

    interface View : BaseView {
        fun evaluateAdd()

        fun onUploadStart()

        fun onUploadFinish()

        fun upLoadFiles(type: Int, arrayList: MutableList<String>)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun evaluateAdd(coupon_id: String, score: String, evaluate: String, img: JSONArray, user_id:String,receive_coupon_id: String)

        abstract fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>)
    }
}
