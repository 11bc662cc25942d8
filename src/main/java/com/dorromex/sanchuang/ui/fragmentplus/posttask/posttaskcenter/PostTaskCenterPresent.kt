/*
 * Presenter for the task form: each method sends one request or upload and reports back through
 * the view's callbacks. upLoadFiles pushes the picked images to object storage in parallel and
 * waits until every upload ends, then notifies the view once on the UI thread. addQuestionTask
 * turns the form values into request parameters and leaves out optional ones that are empty or
 * zero. priceTask and getQuestionAgain fetch data and parse the response into beans, passing null
 * when the server returns none.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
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
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion.SetQuestionBean
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat

import org.jetbrains.anko.runOnUiThread

/**
 * 任务中心界面P类
 */

class PostTaskCenterPresent : PostTaskCenterContract.Present() {
    /**
     * The four collections are local to this call and share indexes: list[i], urls[i] and
     * isDones[i] all belong to arrayList[i], and failed holds the indexes whose upload failed.
     */
    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        mView?.onUploadStart()
        val list = ArrayList<File>()
        val urls = ArrayList<String>()
        val isDones = ArrayList<Boolean>()
        val failed = HashSet<Int>()
        arrayList.forEach {
            // Uses the compressed file when the picker made one, otherwise the original.
            val file = File(if (it.isCompressed) it.compressPath else it.path)
            list.add(file)
            urls.add("android_images/${MyApplication.getInstance().getUser_2().user_id}/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" + FileUtils.getFileName(file))
            isDones.add(false)
        }
        // Every upload starts at once, and callbacks may run on other threads, so each change to
        // isDones and failed happens under the lock on isDones.
        arrayList.forEachIndexed { index, localMedia ->
            OSSOperUtils.newInstance(mContext).putObjectMethod(urls[index],
                    if (localMedia.isCompressed) localMedia.compressPath else localMedia.path,
                    object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                        }
                    },
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {
                            // A failed upload also marks its slot done, so the view is always told
                            // the batch finished; keys of failed files are left out of the list
                            // it receives.
                            synchronized(isDones) {
                                isDones[index] = true
                                //如果全部上传完毕，清空状态，结束上传
                                if (isDones.all { it }) {
                                    isDones.forEachIndexed { index, b -> isDones[index] = false }
                                    // Example: three files where index 1 failed yield the keys of
                                    // files 0 and 2, in that order.
                                    val uploaded = ArrayList(urls.filterIndexed { i, _ -> i !in failed })
                                    // View updates must run on the UI thread; if mContext is null,
                                    // the view is not told.
                                    mContext?.runOnUiThread {
                                        mView?.onUploadFinish()
                                        mView?.upLoadFiles(type, uploaded)
                                    }
                                }
                            }
                        }

                        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                            synchronized(isDones) {
                                failed.add(index)
                                isDones[index] = true
                                //如果全部上传完毕，清空状态，结束上传
                                if (isDones.all { it }) {
                                    isDones.forEachIndexed { index, b -> isDones[index] = false }
                                    val uploaded = ArrayList(urls.filterIndexed { i, _ -> i !in failed })
                                    mContext?.runOnUiThread {
                                        mView?.onUploadFinish()
                                        // The view reads arrayList[0], so an all-failed batch is
                                        // not handed over.
                                        if (uploaded.isEmpty()) ToastUtils.showShort("上传失败") else mView?.upLoadFiles(type, uploaded)
                                    }
                                }
                            }
                        }
                    })

        }

    }

    /**
     * Sends the whole form as one request; on success the view's addQuestionTask gets the parsed
     * result, or null.
     */
    override fun addQuestionTask(type: Int, content_url: String, title: String, picture_url: String, industry_id: String,
                                 pay_money: String, answer_price: String, time_start: String, time_end: String, second_day_can_answer: Int,
                                 history_can_answer: Int, question: ArrayList<SetQuestionBean>, province: String, city: String, area: String,
                                 address: String, distance: String, sex: String, age: String, age_end: String,
                                 lng: Double, lat: Double, direct_url: String) {
        val params = mutableMapOf<String, Any>()
        params["type"] = type
        params["content_url"] = content_url
        params["title"] = title
        params["picture_url"] = picture_url
        params["industry_id"] = industry_id
        params["pay_money"] = pay_money
        params["answer_price"] = answer_price
        params["time_start"] = time_start
        params["time_end"] = time_end
        params["second_day_can_answer"] = second_day_can_answer
        params["history_can_answer"] = history_can_answer
        // Questions are sent as a JSON array that fastjson builds from the beans.
        val parseArray = JSONArray.parseArray(JSON.toJSONString(question))
        params["question"] = parseArray
        // Optional area fields are sent only when non-empty, and coordinates only when not 0.0, so
        // a point at (0.0, 0.0) counts as no point.
        if (province.isNotEmpty()) params["province"] = province
        if (city.isNotEmpty()) params["city"] = city
        if (area.isNotEmpty()) params["area"] = area
        if (address.isNotEmpty()) params["address"] = address
        if (lng != 0.0) params["lng"] = lng
        if (lat != 0.0) params["lat"] = lat
        if (distance.isNotEmpty()) params["distance"] = distance
        // Labels map back to the codes 男 1, 女 2 and 保密 0; any other label sends no sex.
        if (sex.isNotEmpty()) {
            when (sex) {
                "男" -> params["sex"] = 1
                "女" -> params["sex"] = 2
                "保密" -> params["sex"] = 0
            }
        }
        // Ages are sent as entered text, and only when non-empty.
        if (age.isNotEmpty()) params["age"] = age
        if (age_end.isNotEmpty()) params["age_end"] = age_end
        params["direct_url"] = direct_url
        Net.post(mContext, UrlUtils().addQuestionTask, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(data: Any?) {
                mView?.addQuestionTask(if (data != null) JSON.parseObject(JSON.toJSONString(data), PostTaskResultBean::class.java) else null)
            }

            // Shows the server's message as a toast after the base handling.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Fetches the minimum answer price and budget; the view gets null when the data is null.
     */
    override fun priceTask() {
        Net.post(mContext, UrlUtils().priceTask, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                mView?.priceTask(if (data != null) JSON.parseObject(JSON.toJSONString(data), PriceTaskBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Loads the task with this id so the form can be prefilled.
     */
    override fun getQuestionAgain(id: String) {
        Net.post(mContext, UrlUtils().getQuestionAgain, mapOf("id" to id), object : Net.Callback(mContext, true) {
            override fun onSuccess(data: Any?) {
                mView?.getQuestionAgain(if (data != null) JSON.parseObject(JSON.toJSONString(data), PostTaskCenterBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
