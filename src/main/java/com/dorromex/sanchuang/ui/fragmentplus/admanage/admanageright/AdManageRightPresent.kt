/*
 * Uploads picked media to OSS storage and reports once every upload has succeeded. upLoadFiles
 * builds one object key and one done flag per item at the same index, then starts one put request
 * per item. A success marks its flag under a lock on upFiles, and the callback that finds every
 * flag set clears them and posts onUploadFinish with all keys to the UI thread. Each failure posts
 * onUploadFinish and onError separately, so two failures give two such pairs.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright

import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class AdManageRightPresent : AdManageRightContract.Present() {
    override fun upLoadFiles(position: Int, arrayList: List<LocalMedia>) {
        mView?.onUploadStart()
        val oFiles = ArrayList<File>()
        val oNames = ArrayList<String>()
        // upFiles[i] turns true once upload i has succeeded.
        val upFiles = ArrayList<Boolean>()
        // Key layout: "android_images/", the user id, "/", a 14-digit time, "_", and the file
        // name. The file is the compressed copy when the picker made one.
        arrayList.forEachIndexed { _, file ->
            val path = if (file.isCompressed) file.compressPath else file.path
            val oFile = File(path)
            oFiles.add(oFile)
            @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyyMMddHHmmss")
            oNames.add("android_images/" + MyApplication.getInstance().user_2.user_id + "/" + TimeUtils.getNowString(format) + "_" + FileUtils.getFileName(oFile))
            upFiles.add(false)
        }
        // Uploads start only after every key and flag exists, so all() never checks a list that is
        // still growing.
        arrayList.forEachIndexed { index, file ->
            OSSOperUtils
                    .newInstance(mContext)
                    .putObjectMethod(oNames[index], if (file.isCompressed) file.compressPath else file.path, object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

                        }
                    }, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                            // The lock makes each set-then-check step atomic, so only one success
                            // callback takes the report branch for the batch.
                            synchronized(upFiles) {
                            upFiles[index] = true
                            // once every upload has ended, reset the flags and report on the UI thread
                            if (upFiles.all { it }) {
                                for (item in upFiles.indices) {
                                    upFiles[item] = false
                                }
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    // The full key list is sent in upload order. The fragment uses
                                    // only the first key.
                                    mView?.upLoadFiles(position, oNames)
                                }
                            }
                            }
                        }

                        // A failure never counts toward completion, so the keys are not
                        // reported; the view is told of the error instead.
                        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                mView?.onError()
                            }
                        }
                    })
        }
    }
}
