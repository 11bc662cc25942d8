/*
 * Runs the network work for the task form: uploading picked images to OSS, posting a new survey
 * task, fetching pricing and reloading an earlier task. Each result is reported back to the
 * attached view. A response is converted from its raw object with fastjson into the matching bean,
 * or null when the body is null, before the view method is called. Upload results are gathered
 * across per-file callbacks and reported once, on the UI thread, after every file has finished.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2.SetQuestion2Bean
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class PostTaskRightPresent : PostTaskRightContrct.Present() {

    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        mView?.onUploadStart()
        val fileList = ArrayList<File>()
        val names = arrayListOf<String>()
        val finishList = arrayListOf<Boolean>()
        var hasFailure = false
        arrayList.forEachIndexed { _, media ->
            val path = if (media.isCompressed) {
                media.compressPath
            } else {
                media.path
            }
            val file = File(path)
            fileList.add(file)
            names.add("android_images/${MyApplication.getInstance().getUser().user_id}/${(TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")))}_${FileUtils.getFileName(file)}")
            finishList.add(false)
        }
        arrayList.forEachIndexed { index, localMedia ->
            OSSOperUtils.newInstance(mContext)
                .putObjectMethod(names[index], fileList[index].path, object : OSSProgressCallback<PutObjectRequest> {
                    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {}
                }, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                        // A failure also marks its slot done, so one failed file cannot keep the
                        // batch from finishing; names are delivered only when no upload failed.
                        synchronized(finishList) {
                        finishList[index] = true
                        if (finishList.all { key -> key }) {
                            // Once the batch completes, the flags are set back to false, so all()
                            // no longer reports the batch as finished.
                            finishList.forEachIndexed { i, b -> finishList[i] = false }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                if (hasFailure) ToastUtils.showShort("上传失败") else mView?.upLoadFiles(type, names)
                            }
                        }
                        }
                    }

                    // Same handling as success, except the batch is marked as failed so the
                    // names are not delivered to the view.
                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        synchronized(finishList) {
                        hasFailure = true
                        finishList[index] = true
                        if (finishList.all { key -> key }) {
                            finishList.forEachIndexed { i, b -> finishList[i] = false }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                if (hasFailure) ToastUtils.showShort("上传失败") else mView?.upLoadFiles(type, names)
                            }
                        }
                        }
                    }

                })
        }
    }

    /**
     * Required fields always go into the map. Region, address, point, distance, sex and age are
     * added only when non-empty or non-zero, so a cleared area section sends none of them.
     */
    override fun addQuestionTask(type: Int, content_url: String, title: String, picture_url: String, industry_id: String, pay_money: String, answer_price: String, time_start: String, time_end: String, second_day_can_answer: Int, history_can_answer: Int, question: ArrayList<SetQuestion2Bean?>, province: String, city: String, area: String, address: String, distance: String, sex: String, age: String, age_end: String, lng: Double, lat: Double, direct_url: String) {
        val map = mutableMapOf<String, Any>()
        map["type"] = type
        map["title"] = title
        map["picture_url"] = picture_url
        map["industry_id"] = industry_id
        map["pay_money"] = pay_money
        map["answer_price"] = answer_price
        map["time_start"] = time_start
        map["time_end"] = time_end
        map["second_day_can_answer"] = second_day_can_answer
        map["history_can_answer"] = history_can_answer
        // The question list is serialized and parsed back into a JSONArray, so it is sent as a
        // JSON array value.
        map["question"] = JSONArray.parseArray(JSON.toJSONString(question))
        if (province.isNotEmpty()) map["province"] = province
        if (city.isNotEmpty()) map["city"] = city
        if (area.isNotEmpty()) map["area"] = area
        if (address.isNotEmpty()) map["address"] = address
        if (lng != 0.0) map["lng"] = lng
        if (lat != 0.0) map["lat"] = lat
        if (distance.isNotEmpty()) map["distance"] = distance
        if (sex.isNotEmpty()) {
            // Maps the picker labels to codes 1, 2 and 0, the reverse of the fragment's
            // getQuestionAgain mapping. Any other text sends no sex field.
            when (sex) {
                "男" -> map["sex"] = 1
                "女" -> map["sex"] = 2
                "保密" -> map["sex"] = 0
            }
        }
        if (age.isNotEmpty()) map["age"] = age
        if (age_end.isNotEmpty()) map["age_end"] = age_end
        map["direct_url"] = direct_url
        Net.post(mContext, UrlUtils().addQuestionTask, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.addQuestionTask(if (t == null) null else JSONObject.parseObject(JSON.toJSONString(t), PostTaskResultBean::class.java))
            }

            // Server messages are shown as a toast after the base handling.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * 任务定价
     */
    override fun priceTask() {
        // Fetches the minimum budget and per-question reward; the view fills its hints and
        // validation limits from them.
        Net.post(mContext, UrlUtils().priceTask, mapOf<String, Any>(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.priceTask(if (t == null) null else JSONObject.parseObject(JSON.toJSONString(t), PriceTaskBean::class.java))
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * 重新获取问卷任务
     */
    override fun getQuestionAgain(id: String) {
        // Fetches an earlier survey task by id so the view can prefill the form.
        Net.post(mContext, UrlUtils().getSurveyAgain, mapOf("id" to id), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.getQuestionAgain(if (t == null) null else JSONObject.parseObject(JSON.toJSONString(t), PostTaskRightBean::class.java))
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

}
