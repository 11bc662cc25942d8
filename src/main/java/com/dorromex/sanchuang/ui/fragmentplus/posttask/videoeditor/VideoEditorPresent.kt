/*
 * Presenter that saves a video-editing form to the server, loads a saved record by id, and uploads
 * chosen media files to OSS object storage before giving their object keys to the view. Both
 * network calls go through Net.post. Each turns a successful response into a VideoEditorBean for
 * mView and sends any failure to mView.onError. Uploads for all files start together. Each
 * completion callback marks its own slot in a shared flag list under a lock, and the callback that
 * finds every slot set reports the batch result on the UI thread.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.videoeditor

import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class VideoEditorPresent : VideoEditorContract.Present() {

    override fun videoEditingAdd(
        video_url: String,
        type: Int,
        title: String,
        slogan: String?,
        contacts: String,
        contact_information: String,
        address: String,
        code: String,
        code_slogan: String,
        direct_url: String,
        shop_direct_url: String?,
        id: String?
    ) {

        // LinkedHashMap keeps the fields in insertion order. slogan, shop_direct_url and id are
        // added only when non-null and non-empty, so a blank value leaves the key out rather than
        // sending an empty string.
        val map = LinkedHashMap<String, Any>()
        map["video_url"] = video_url
        map["type"] = type
        map["title"] = title
        if (!slogan.isNullOrEmpty()) {
            map["slogan"] = slogan
        }
        map["contacts"] = contacts
        map["contact_information"] = contact_information
        map["address"] = address
        map["code"] = code
        map["code_slogan"] = code_slogan
        map["direct_url"] = direct_url
        if (!shop_direct_url.isNullOrEmpty()) {
            map["shop_direct_url"] = shop_direct_url
        }
        if (!id.isNullOrEmpty()) {
            map["id"] = id
        }

        // Success and failure both reach the view through safe calls on mView, so nothing is
        // delivered while mView is null.
        Net.post(mContext, UrlUtils().videoEditingAdd, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The untyped response is turned back into JSON text with fastjson, then parsed
                // into VideoEditorBean with Gson.
                val bean: VideoEditorBean =
                    Gson().fromJson(JSON.toJSONString(t), VideoEditorBean::class.java)
                mView?.videoEditingAdd(bean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun videoEditingFind(id: String) {
        // Fetches one record by id and handles the response the same way as videoEditingAdd,
        // passing it to the view's videoEditingFind.
        Net.post(
            mContext,
            UrlUtils().videoEditingFind,
            mapOf("id" to id),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    val bean: VideoEditorBean =
                        Gson().fromJson(JSON.toJSONString(t), VideoEditorBean::class.java)
                    mView?.videoEditingFind(bean)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>) {

        // With an empty list no upload starts and no completion callback runs, so onUploadFinish
        // and the result callbacks are never reached after this start notice.
        mView?.onUploadStart()

        // The three lists are filled in step, so index i in each refers to the i-th media item.
        // The callbacks below depend on that alignment.
        val fileList = ArrayList<File>()
        val fileUrlList = ArrayList<String>()
        val isDoneList = ArrayList<Boolean>()
        var hasFailed = false
        arrayList.forEachIndexed { _, localMedia ->
            val file = File(if (localMedia.isCompressed) localMedia.compressPath else localMedia.path)
            fileList.add(file)
            fileUrlList.add(
                "android_images/${MyApplication.getInstance().user_2.user_id}/${TimeUtils.getNowString(
                    SimpleDateFormat("yyyyMMddHHmmss")
                )}_${FileUtils.getFileName(
                    file
                )}"
            )
            isDoneList.add(false)
        }

        // All uploads are started without waiting on one another, so their callbacks can come back
        // in any order. The index captured here ties each callback to its slot in the three lists.
        arrayList.forEachIndexed { index, localMedia ->
            OSSOperUtils.newInstance(mContext)
                .putObjectMethod(
                    fileUrlList[index],
                    if (localMedia.compressPath.isNullOrEmpty()) localMedia.path else localMedia.compressPath,
                    OSSProgressCallback<PutObjectRequest> { _, currentsize, totalsize ->
                        mContext?.runOnUiThread {
                            // The percentage uses integer division, so 512 of 2048 bytes gives
                            // "25%". Each file reports its own progress, so with several uploads
                            // the shown value jumps between files.
                            mView?.onUploadProgress("${currentsize * 100 / totalsize}%")
                        }
                    },
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult?
                        ) {
                            // The lock makes mark-and-check one step, so only the callback that
                            // sets the last false flag sees every flag true.
                            synchronized(isDoneList) {
                            isDoneList[index] = true

                            //检查是否都上传完了
                            var isAllDone = true
                            isDoneList.forEach {
                                if (!it) {
                                    isAllDone = false
                                    return@forEach
                                }
                            }

                            // Clearing the flags makes any further callback in this batch find the
                            // list not all done, so it reports nothing. The view then gets the
                            // keys in input order, or onError if any upload had failed.
                            if (isAllDone) {
                                for (i in isDoneList.indices) {
                                    isDoneList[i] = false
                                }
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    if (hasFailed) mView?.onError() else mView?.upLoadFiles(type, fileUrlList)
                                }
                            }
                            }
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            synchronized(isDoneList) {
                            isDoneList[index] = true
                            // hasFailed is set inside the same lock. A success callback that later
                            // completes the batch sees it when choosing between onError and the
                            // keys.
                            hasFailed = true

                            //检查是否都上传完了
                            var isAllDone = true
                            isDoneList.forEach {
                                if (!it) {
                                    isAllDone = false
                                    return@forEach
                                }
                            }

                            if (isAllDone) {
                                for (i in isDoneList.indices) {
                                    isDoneList[i] = false
                                }
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    // When any upload has failed, the view is told of the error
                                    // instead of receiving the object keys.
                                    mView?.onError()
                                }
                            }
                            }
                        }
                    })
        }
    }
}
