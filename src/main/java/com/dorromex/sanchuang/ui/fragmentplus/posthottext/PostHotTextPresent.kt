/*
 * Serves the repost-task form. It uploads picked images to OSS and reports once every upload has
 * ended, builds the request for creating a task, and fetches the minimum prices and an existing
 * task. Every network answer arrives as an untyped object, is written to JSON and parsed back into
 * the matching bean, then is handed to the view through getMView(), so a result is dropped when no
 * view is attached. The final upload report is posted to the UI thread before it reaches the view.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posthottext

import android.annotation.SuppressLint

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
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftBean
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat

import org.jetbrains.anko.runOnUiThread

class PostHotTextPresent : PostHotTextContract.Present() {
        @SuppressLint("SimpleDateFormat", "CheckResult")
        override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
                getMView()?.onUploadStart()
                val files = mutableListOf<File>()
                val pictureUrls = mutableListOf<String>()
                val oss = mutableListOf<Boolean>()
                var uploadFailed = false
                arrayList.forEachIndexed { index, localMedia ->
                        val path = if (localMedia.isCompressed) {
                                localMedia.compressPath
                        } else {
                                localMedia.path
                        }

                        val file = File(path)
                        files.add(file)
                        pictureUrls.add(
                            "android_images/" + MyApplication.getInstance().user.user_id + "/" + TimeUtils.getNowString(
                                SimpleDateFormat(
                                    "yyyyMMddHHmmss"
                                )
                            ) + "_" + FileUtils.getFileName(
                                file
                            )
                        )
                        // One not-done flag per file; the batch is complete when no flag is left
                        // false.
                        oss.add(false)
                }
                // Each upload reads the same file that was used for the key.
                arrayList.forEachIndexed { index, localMedia ->
                        OSSOperUtils.newInstance(mContext).putObjectMethod(
                            pictureUrls[index],
                            files[index].path,
                            object : OSSProgressCallback<PutObjectRequest> {
                                    override fun onProgress(
                                        request: PutObjectRequest?,
                                        currentSize: Long,
                                        totalSize: Long
                                    ) {

                                    }
                            },
                            object : OSSCompletedCallback<PutObjectRequest,
                                PutObjectResult> {
                                    override fun onSuccess(
                                        request: PutObjectRequest?,
                                        esul: PutObjectResult?
                                    ) {
                                            // The lock on oss makes the mark and the check one
                                            // step, so exactly one callback, the last to finish,
                                            // sees no false left and reports.
                                            synchronized(oss) {
                                            oss[index] = true
                                            if (!oss.contains(false)) {
                                                    // Clears the flags once the batch has been reported.
                                                    oss.forEachIndexed {index, b ->
                                                            oss[ index ] = false
                                                    }
                                                    // Posts to the UI thread because the view's response
                                                    // shows dialogs and toasts.
                                                    mContext?.runOnUiThread {
                                                            getMView()?.onUploadFinish()
                                                            // uploadFailed is read at report time, so a failure
                                                            // in any upload, whether earlier or last, suppresses
                                                            // the keys.
                                                            if (uploadFailed) {
                                                                    ToastUtils.showShort("上传失败")
                                                            } else {
                                                                    getMView()?.upLoadFiles(type,
                                                                        pictureUrls)
                                                            }
                                                    }
                                            }
                                            }

                                    }

                                    // A failure also counts as finished; if any upload failed,
                                    // the keys are not passed to the view.
                                    override fun onFailure(
                                        requestObj: PutObjectRequest?,
                                        clientExcepion: ClientException?,
                                        serviceException: ServiceException?
                                    ) {
                                            // The flags are changed from OSS callbacks only while
                                            // holding the lock on oss.
                                            synchronized(oss) {
                                            // The failure is recorded inside the same lock before
                                            // the flag is marked, so whichever callback reports
                                            // sees it.
                                            uploadFailed = true
                                            oss[index] = true
                                            if (!oss.contains(false)) {
                                                    oss.forEachIndexed {index, b ->
                                                            oss[ index ] = false
                                                    }
                                                    mContext?.runOnUiThread {
                                                            getMView()?.onUploadFinish()
                                                            if (uploadFailed) {
                                                                    ToastUtils.showShort("上传失败")
                                                            } else {
                                                                    getMView()?.upLoadFiles(type,
                                                                        pictureUrls)
                                                            }
                                                    }
                                            }
                                            }

                                    }
                            }
                        )
                }
        }

        override fun AddTranspondTask(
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
        ) {
                // Builds the request body from the form values. Required fields always go in,
                // while optional ones are added only when they hold something.
                val map = mutableMapOf<String, Any>()
                map["content_url"] = content_url
                map["title"] = title
                map["picture_url"] = picture_url
                map["industry_id"] = industry_id
                // platform_id is a comma-separated list sent as a JSON array of strings: 3,5
                // becomes an array holding 3 and 5. An empty platform_id becomes a one-element
                // array holding an empty string.
                var array = platform_id.split(",")
                val jsonArray = JSONArray()
                array.forEach {
                        jsonArray.add(it)
                }
                map["platform_id"] = jsonArray
                map["pay_money"] = pay_money
                map["read_price"] = read_price
                map["max_get_money"] = max_get_money
                map["time_start"] = time_start
                map["time_end"] = time_end
                // Empty region names, address and distance are left out, and so are zero
                // coordinates. Nationwide mode, which sets 0,0 and an empty address and distance,
                // therefore sends no coordinates, address or distance.
                if (province.isNotEmpty()) map["province"] = province
                if (city.isNotEmpty()) map["city"] = city
                if (area.isNotEmpty()) map["area"] = area
                if (address.isNotEmpty()) map["address"] = address
                if (lng != 0.0) map["lng"] = lng
                if (lat != 0.0) map["lat"] = lat
                if (distance.isNotEmpty()) map["distance"] = distance
                // The sex label is turned into a code: 保密 is 0, 男 is 1 and 女 is 2. Any other text
                // sends no sex field.
                if (sex.isNotEmpty()) {
                        when (sex) {
                                "保密" -> {
                                        map["sex"] = 0
                                }
                                "男" -> {
                                        map["sex"] = 1
                                }
                                "女" -> {
                                        map["sex"] = 2
                                }
                        }
                }
                if (age.isNotEmpty()) map["age"] = age
                if (age_end.isNotEmpty()) map["age_end"] = age_end
                // type and implant_advertisment_id are always sent, even when the latter is empty.
                map["type"] = type
                map["implant_advertisment_id"] = implant_advertisment_id
                Net.post(mContext, UrlUtils().AddTranspondTask, map, object :
                    Net.Callback(mContext, true) {
                        // onError does nothing, so after a failed request the form stays as it is.
                        override fun onError(apiException: Throwable?) {

                        }

                        override fun onSuccess(t: Any?) {
                                // A null response passes null to the view, and the fragment then
                                // opens the payment screen with null extras.
                                getMView()?.AddTranspondTask(if (t != null)
                                        JSON.parseObject(
                                            JSON.toJSONString(t),
                                            PostTaskResultBean::class.java
                                        ) else null)
                        }

                        // Each server message is shown as a toast after the base handling.
                        override fun onMessage(status: Int, msg: String) {
                                super.onMessage(status, msg)
                                ToastUtils.showShort(msg)
                        }
                })
        }

        /**
         * Sends an empty body; the answer carries the minimum prices the form checks against.
         */
        override fun priceTask() {
                Net.post(mContext, UrlUtils().priceTask, mapOf(), object :
                    Net.Callback(mContext, false) {
                        override fun onError(apiException: Throwable?) {

                        }

                        override fun onSuccess(t: Any?) {
                                getMView()?.priceTask(if (t != null) JSON.parseObject(
                                        JSON.toJSONString(t),
                                        PriceTaskBean::class.java
                                ) else null)
                        }
                })
        }

        /**
         * Fetches one task by id; a null response reaches the view as null, and the fragment
         * ignores it.
         */
        override fun getTaskOneInfo(task_id: String) {
                Net.post(mContext, UrlUtils().getTaskOneInfo, mapOf("task_id" to task_id), object :
                    Net.Callback(mContext, true) {
                        override fun onSuccess(t: Any?) {
                                getMView()?.getTaskOneInfo(if (t != null) JSON.parseObject(
                                    JSON.toJSONString(t),
                                    PostTaskLeftBean::class.java
                                ) else null)
                        }

                        override fun onError(apiException: Throwable?) {

                        }
                })
        }
}
