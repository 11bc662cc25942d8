/*
 * Uploads a set of picked images to OSS storage and then submits a real-name verification request
 * for a person. upLoadFiles builds one storage key per image and starts every upload. It then
 * waits for each callback to report back, guarding a shared completion list, before handing the
 * keys to the view on the UI thread. authentication posts the name, ID number and image keys, and
 * passes the server's status and message back to the view.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify.person

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class PersonPresent : PersonContract.Present() {

    /**
     * Tells the view the upload has started. With an empty list no upload starts and no callback
     * fires, so onUploadFinish is never called.
     */
    override fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>) {
        mView?.onUploadStart()
        // These three lists are parallel: index n of each refers to the nth picked item.
        val images = ArrayList<File>()
        val mOSSUrls = ArrayList<String>()
        val isDones = ArrayList<Boolean>()
        // Set by any failure callback and read by the success callback that finishes the batch. It
        // is only touched while holding the isDones lock.
        var hasFailed = false
        arrayList.let { list: MutableList<LocalMedia> ->
            list.forEachIndexed { index, it: LocalMedia ->
                val path = if (it.isCompressed) it.compressPath else it.path
                val fileTarget = File(path)
                images.add(fileTarget)
                mOSSUrls.add("android_images/" + MyApplication.getInstance().user_2.user_id + "/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" + FileUtils.getFileName(fileTarget))
                isDones.add(false)
            }
            // Uploads start only after all lists are filled, so every callback can index any slot.
            list.forEachIndexed { number: Int, url: LocalMedia ->
                //逐个上传，完成状态记录在 isDones 中
                OSSOperUtils.newInstance(mContext).putObjectMethod(
                        mOSSUrls[number],
                        images[number].path,
                        object : OSSProgressCallback<PutObjectRequest> {
                            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

                            }
                        }, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                    override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {
                        // A failed upload is marked done the same way, so the view hears back once
                        // every file has reported; it gets the key list only if every upload
                        // succeeded.
                        synchronized(isDones) {
                        isDones[number] = true
                        // Only the callback that fills the last slot passes this check. That
                        // callback delivers the single batch result.
                        if (isDones.all { it }) {//所有图片上传完成
                            for (i in isDones.indices) {
                                // Clears the flags once the batch is complete, so a further
                                // callback cannot satisfy the all-done check again.
                                isDones[i] = false
                            }
                            // OSS callbacks are not assumed to run on the UI thread, so view calls
                            // are posted there. If mContext is null, nothing is posted.
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                if (hasFailed) mView?.onError() else mView?.upLoadFiles(type, mOSSUrls)
                            }
                        }
                        }

                    }

                    // A failure also counts toward completion. If it is the last one, the view
                    // gets onError instead of the keys.
                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        synchronized(isDones) {
                        hasFailed = true
                        isDones[number] = true
                        if (isDones.all { it }) {//所有图片上传完成
                            for (i in isDones.indices) {
                                isDones[i] = false
                            }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                mView?.onError()
                            }
                        }
                        }
                    }
                })
            }
        }

    }

    /**
     * The three image arguments are expected to be storage keys returned through upLoadFiles.
     */
    override fun authentication(real_name: String, id_card: String, id_card_front: String, id_card_back: String, id_card_img: String) {
        Net.post(mContext, UrlUtils().authentication, mapOf("real_name" to real_name, "id_card" to id_card
                , "id_card_front" to id_card_front, "id_card_back" to id_card_back, "id_card_img" to id_card_img), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Left empty because the outcome is reported through onMessage.
            override fun onSuccess(t: Any?) {

            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
                // The server status is passed to the view as is. The view decides success from
                // that status.
                mView?.authentication(status)
            }
        })
    }
}
