/*
 * Pairs an abstract presenter with the view callbacks it reports to when posting a forwarding
 * task. Each presenter action has a view callback of the same name that receives its result, and
 * every result bean may be null. File uploads also report onUploadStart and onUploadFinish around
 * the returned list of ids.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.luck.picture.lib.entity.LocalMedia

class PostTaskLeftContract {
    abstract class Present : BasePresent<View>() {
        abstract fun upLoadFiles(type: Int, selectFiles: List<LocalMedia>)
        /**
         * Every task field is sent as a string except the integer type and the double coordinates;
         * lng comes before lat.
         */
        abstract fun AddTranspondTask(
                content_url: String, title: String, picture_url: String,
                industry_id: String, platform_id: String, pay_money: String, read_price: String,
                max_get_money: String, time_start: String, time_end: String,
                province: String, city: String, area: String, address: String, distance: String,
                sex: String, age: String, age_end: String, type: Int, lng: Double, lat: Double
        )

        abstract fun getTaskOneInfo(task_id: String)
        abstract fun priceTask()

    }

    interface View : BaseView {
        fun AddTranspondTask(data: PostTaskResultBean?)
        fun onUploadFinish()
        fun onUploadStart()
        /**
         * Takes the same type argument as Present.upLoadFiles, together with the ids produced for
         * the uploaded files.
         */
        fun upLoadFiles(type: Int,ids: List<String>)
        fun getTaskOneInfo(data: PostTaskLeftBean?)
        fun priceTask(data: PriceTaskBean?)
    }

}
