/*
 * Uploads a batch of picked media to OSS storage and reports to the attached view once the whole
 * batch has ended. upLoadFiles first builds an object key, a done flag and a failed flag for each
 * item, all at the item's index. It then starts one put request per item. Each completion callback
 * marks its own index while holding a lock on upFiles. The callback that finds every flag set
 * clears the flags and posts onUploadFinish, plus the keys of the successful uploads, to the UI
 * thread; the caller's position is passed back unchanged.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft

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

class AdManageLeftPresent: AdManageLeftContract.Present() {
    override fun upLoadFiles(position: Int, arrayList: List<LocalMedia>) {
        mView?.onUploadStart()
        val oFiles = ArrayList<File>()
        val oNames = ArrayList<String>()
        val upFiles = ArrayList<Boolean>()
        val failFiles = ArrayList<Boolean>()
        arrayList.forEachIndexed { _, file ->
            val path = if (file.isCompressed) file.compressPath else file.path
            val oFile = File(path)
            oFiles.add(oFile)
            @SuppressLint("SimpleDateFormat")
            val format = SimpleDateFormat("yyyyMMddHHmmss")
            // Key layout: for user id 42 and a file a.jpg, the key is "android_images/42/"
            // followed by a 14-digit time in year, month, day, hour, minute, second order, then
            // "_a.jpg". Two files with the same name picked in the same second get the same key.
            oNames.add("android_images/" + MyApplication.getInstance().user_2.user_id + "/" + TimeUtils.getNowString(format) + "_" + FileUtils.getFileName(oFile))
            upFiles.add(false)
            failFiles.add(false)
        }
        // Uploads start only in this second pass. If a callback ran while the flag list was still
        // growing, all() could be true over a partial list and report early.
        arrayList.forEachIndexed { index, file ->
            OSSOperUtils
                    .newInstance(mContext)
                    .putObjectMethod(oNames[index], if (file.isCompressed) file.compressPath else file.path, object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

                        }
                    }, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                            // The lock makes each set-then-check step atomic, so only one callback
                            // can see every flag true and run the report branch.
                            synchronized(upFiles) {
                            upFiles[index] = true
                            // once every upload has ended, reset the flags and report on the UI thread
                            if (upFiles.all { it }) {
                                // Clearing the flags means this branch cannot fire a second time
                                // for the same batch.
                                for (item in upFiles.indices) {
                                    upFiles[item] = false
                                }
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    // Example: three files where index 1 fails give failFiles
                                    // [false, true, false], so only keys 0 and 2 are passed, in
                                    // their original order.
                                    mView?.upLoadFiles(position, ArrayList(oNames.filterIndexed { i, _ -> !failFiles[i] }))
                                }
                            }
                            }
                        }

                        // A failure still counts as ended, but its key is left out of the keys
                        // given to the view.
                        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                            synchronized(upFiles) {
                            failFiles[index] = true
                            upFiles[index] = true
                            if (upFiles.all { it }) {
                                for (item in upFiles.indices) {
                                    upFiles[item] = false
                                }
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    mView?.upLoadFiles(position, ArrayList(oNames.filterIndexed { i, _ -> !failFiles[i] }))
                                }
                            }
                            }
                        }
                    })
        }
    }
}
