/*
 * Sets out the contract between a questionnaire-task screen and its presenter. The presenter
 * uploads picked media, fetches pricing, submits the task and reloads an earlier questionnaire by
 * id. The view gets each result through a matching callback, and uploads are framed by start and
 * finish callbacks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2.SetQuestion2Bean
import com.luck.picture.lib.entity.LocalMedia

class PostTaskRightContrct {
    interface View : BaseView {
        fun onUploadStart()

        /**
         * Gets the uploaded results as strings, while the presenter's upLoadFiles takes LocalMedia
         * items; both carry an Int type.
         */
        fun upLoadFiles(type: Int, images: List<String>)

        fun onUploadFinish()
        /**
         * Every result callback takes a nullable bean, so implementations must handle null.
         */
        fun priceTask(bean: PriceTaskBean?)
        fun addQuestionTask(bean: PostTaskResultBean?)
        fun getQuestionAgain(bean: PostTaskRightBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(type: Int,images: List<LocalMedia>)
        abstract fun priceTask()

        /**
         * Submits the whole task as flat parameters; lng and lat are Double, while the other
         * location fields are strings.
         */
        abstract fun addQuestionTask(type: Int,
            content_url: String,
            title: String,
            picture_url: String,
            industry_id: String,
            pay_money: String,
            answer_price: String,
            time_start: String,
            time_end: String,
            second_day_can_answer: Int,
            history_can_answer: Int,
            question: ArrayList<SetQuestion2Bean?>,
            province: String,
            city: String,
            area: String,
            address: String,
            distance:String,
            sex: String,
            age: String,
            age_end: String,
            lng: Double,
            lat:Double,
            direct_url:String
        )
        /**
         * The reloaded questionnaire comes back through View.getQuestionAgain.
         */
        abstract fun getQuestionAgain(id: String)
    }

}
