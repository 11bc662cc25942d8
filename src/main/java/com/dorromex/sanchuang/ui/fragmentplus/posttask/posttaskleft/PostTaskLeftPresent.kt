/*
 * Sends the post-task screen's requests and reports their parsed results to mView: fetching one
 * task's details, fetching pricing data, creating a repost task, and uploading picked images to
 * OSS. Each network call goes through Net.post with mContext and an anonymous Net.Callback. On
 * success it turns the untyped response into a bean by serializing it to JSON and parsing it back.
 * Task creation builds a parameter map that leaves out empty optional fields. The upload path
 * shares a list of per-file done flags across OSS callbacks and switches to the UI thread before
 * calling the view.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft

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
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class PostTaskLeftPresent : PostTaskLeftContract.Present() {
    override fun getTaskOneInfo(task_id: String) {
        Net.post(mContext, UrlUtils().getTaskOneInfo, mapOf("task_id" to task_id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // A null response is passed on as null. Otherwise t is written to a JSON
                        // string and read back as PostTaskLeftBean, so a map-shaped response fills
                        // the bean's fields.
                        mView?.getTaskOneInfo(if (t != null) JSON.parseObject(JSON.toJSONString(t), PostTaskLeftBean::class.java) else null)
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                })

    }

    override fun priceTask() {
        Net.post(mContext, UrlUtils().priceTask, emptyMap(),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // Same null-preserving JSON round trip, into PriceTaskBean; this request
                        // carries no parameters.
                        mView?.priceTask(if (t != null) JSON.parseObject(JSON.toJSONString(t), PriceTaskBean::class.java) else null)
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                })
    }

    /**
     * Required fields are always sent as given. Location, targeting and age fields are added only
     * when non-empty or non-zero, so the server sees them as absent rather than blank.
     */
    override fun AddTranspondTask(content_url: String, title: String, picture_url: String, industry_id: String, platform_id: String,
                                  pay_money: String, read_price: String, max_get_money: String, time_start: String, time_end: String,
                                  province: String, city: String, area: String, address: String, distance: String, sex: String,
                                  age: String, age_end: String, type: Int, lng: Double, lat: Double) {
        val params = mutableMapOf<String, Any>()
        params["content_url"] = content_url
        params["title"] = title
        params["picture_url"] = picture_url
        params["industry_id"] = industry_id

        // The comma-separated ids become a JSON array of strings, for example "3,5" becomes
        // ["3","5"]. An empty string still yields one empty element, because split returns a
        // single empty piece.
        val platformIds = platform_id.split(",")
        val jsonArray = JSONArray()
        for (temp in platformIds) {
            jsonArray.add(temp)
        }
        params["platform_id"] = jsonArray

        params["pay_money"] = pay_money
        params["read_price"] = read_price
        params["max_get_money"] = max_get_money
        params["time_start"] = time_start
        params["time_end"] = time_end
        if (province.isNotEmpty()) {
            params["province"] = province
        }
        if (city.isNotEmpty()) {
            params["city"] = city
        }
        if (area.isNotEmpty()) {
            params["area"] = area
        }
        //详细地址
        if (address.isNotEmpty()) {
            params["address"] = address
        }
        // A coordinate of exactly 0.0 is treated as not set and left out.
        if (lng != 0.0) {
            params["lng"] = lng
        }
        if (lat != 0.0) {
            params["lat"] = lat
        }
        if (distance.isNotEmpty()) {
            params["distance"] = distance
        }
        // Only the three listed labels map to 0, 1 or 2; any other non-empty value leaves sex out
        // of the request.
        if (sex.isNotEmpty()) {
            when (sex) {
                "保密" -> {
                    params["sex"] = 0
                }
                "男" -> {
                    params["sex"] = 1
                }
                "女" -> params["sex"] = 2
            }
        }
        if (age.isNotEmpty())
            params["age"] = age
        if (age_end.isNotEmpty())
            params["age_end"] = age_end
        params["type"] = type

        Net.post(mContext, UrlUtils().AddTranspondTask, params, object : Net.Callback((mContext), true) {
            override fun onSuccess(t: Any?) {
                mView?.AddTranspondTask(if (t != null) JSON.parseObject(JSON.toJSONString(t), PostTaskResultBean::class.java) else null)
            }

            // Server messages are shown as a short toast after the base handling runs.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Uploads every picked file to OSS and reports the full list of object keys once, after every
     * upload has succeeded. A failed upload reports onError instead.
     */
    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        // The view hears onUploadStart once, before any request is made; the completed batch and
        // each failed file later call onUploadFinish.
        mView?.onUploadStart()
        val fileList = ArrayList<File>()
        val ossCovers = ArrayList<String>()
        val isDones = ArrayList<Boolean>()

        // The three lists are filled in the same order, so index i refers to the same picked item
        // in each.
        for (i in arrayList) {
            // The compressed copy is uploaded when one exists, otherwise the original path.
            val path = if (i.isCompressed) i.compressPath else i.path
            val file = File(path)
            fileList.add(file)
            // Keys take the form android_images/, the current user's id, a 14-digit yyyyMMddHHmmss
            // timestamp, an underscore and the file name. Keys made in one call share the folder
            // and usually the timestamp.
            ossCovers.add("android_images/${MyApplication.getInstance().user_2.user_id}/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" + FileUtils.getFileName(file))
            isDones.add(false)
        }
        // Uploads are started one per file without waiting, so their callbacks can arrive in any
        // order and off the UI thread.
        for ((i, j) in arrayList.withIndex()) {
            OSSOperUtils.newInstance(mContext).putObjectMethod(ossCovers[i], fileList[i].path, object : OSSProgressCallback<PutObjectRequest?> {
                override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

                }
            },
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                        override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {
                            // Only a success marks the slot done. The batch completes only when
                            // every slot is true.
                            synchronized(isDones) {
                                // The lock makes the mark-and-check atomic, so when the last two
                                // uploads finish at once, only one of them sees every flag true.
                                isDones[i] = true
                                if (isDones.all { it }) {
                                    // Flags are cleared once the full batch is detected, so the
                                    // list no longer reads as all done.
                                    for (x in isDones.indices) isDones[x] = false
                                    // The view calls are posted to the UI thread because OSS
                                    // callbacks run elsewhere; with a null mContext nothing is
                                    // posted.
                                    mContext?.runOnUiThread {
                                        mView?.onUploadFinish()
                                        // ossCovers keeps the picked order, not the finish order,
                                        // so the keys line up with the input list.
                                        mView?.upLoadFiles(type, ossCovers)
                                    }
                                }
                            }
                        }

                        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                            // A failed slot stays unfinished, so the batch is never reported as
                            // uploaded; the view is told of the error instead.
                            mContext?.runOnUiThread {
                                // Each failing file posts its own pair of calls, so with two
                                // failures the view hears onUploadFinish and onError twice.
                                mView?.onUploadFinish()
                                mView?.onError()
                            }
                        }
                    })
        }
    }
}
