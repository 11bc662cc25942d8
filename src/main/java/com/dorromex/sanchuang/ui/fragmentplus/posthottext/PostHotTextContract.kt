/*
 * Pairs a presenter base with a view interface for the repost-task form. Each request method on
 * Present has a callback of the same name on View that receives its result as a nullable bean.
 * Present is typed on View through BasePresent, so an implementation reaches the form only through
 * these callbacks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posthottext

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftBean
import com.luck.picture.lib.entity.LocalMedia

class PostHotTextContract {
        abstract class Present : BasePresent<View>() {
                /**
                 * type is handed back unchanged in View.upLoadFiles, so the caller can tell what
                 * the uploaded keys are for; the fragment acts only on 1.
                 */
                abstract fun upLoadFiles(type: Int, arrayList: List<LocalMedia>)
                abstract fun AddTranspondTask(
                    content_url: String,
                    title: String,
                    picture_url: String,
                    industry_id: String,
                    platform_id: String,
                    pay_money: String,
                    read_price: String,
                    max_get_money: String,
                    time_start: String,
                    time_end: String,
                    province: String,
                    city: String,
                    area: String,
                    address: String,
                    distance: String,
                    sex: String,
                    age: String,
                    age_end: String,
                    type: Int,
                    lng: Double,
                    lat: Double,
                    implant_advertisment_id: String
                )

                abstract fun priceTask()
                abstract fun getTaskOneInfo(task_id: String)
        }

        interface View : BaseView {
                fun upLoadFiles(type: Int, pictureUrls: MutableList<String>)
                fun AddTranspondTask(result: PostTaskResultBean?)
                /**
                 * An upload is bracketed by two calls: onUploadStart before any file is sent, and
                 * onUploadFinish once every file has succeeded or failed. upLoadFiles follows only
                 * when none failed.
                 */
                fun onUploadFinish()
                fun onUploadStart()
                fun priceTask(result: PriceTaskBean?)
                fun getTaskOneInfo(result: PostTaskLeftBean?)
        }
}
