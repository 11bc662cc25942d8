/*
 * Declares the view and presenter pair for the post-task screen. Four abstract presenter methods
 * cover the task price, reloading a question set by id, uploading selected media and creating the
 * question task. For each of them the View has a method of the same name, typed with a bean or,
 * for uploads, a list of strings. The View also has onUploadStart and onUploadFinish.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion.SetQuestionBean
import com.luck.picture.lib.entity.LocalMedia

class PostTaskCenterContract {
    interface View : BaseView {
        fun priceTask(priceTaskBean: PriceTaskBean?)

        fun getQuestionAgain(postTaskCenterBean: PostTaskCenterBean?)

        /**
         * The presenter takes LocalMedia items while this method takes a List<String>; both carry
         * the same type integer.
         */
        fun upLoadFiles(type:Int,arrayList: List<String>)

        fun addQuestionTask(postTaskResultBean: PostTaskResultBean?)

        fun onUploadStart()

        fun onUploadFinish()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun priceTask()
        abstract fun getQuestionAgain(id:String)
        abstract fun upLoadFiles(type:Int,arrayList: List<LocalMedia>)
        /**
         * Takes every task field as a plain value, with location given as separate province, city,
         * area and address strings plus lng and lat doubles; question is a mutable ArrayList of
         * SetQuestionBean.
         */
        abstract fun addQuestionTask(type: Int, content_url: String, title: String, picture_url: String,
                                     industry_id: String, pay_money: String, answer_price: String, time_start: String, time_end: String,
                                     second_day_can_answer: Int, history_can_answer: Int, question: ArrayList<SetQuestionBean>, province: String,
                                     city: String, area: String,address: String, distance: String, sex: String, age: String, age_end: String,
                                     lng: Double, lat: Double, direct_url: String)
    }
}
