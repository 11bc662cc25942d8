/*
 * Uploads the user's picked media to object storage, then posts feedback text to a server
 * endpoint. upLoadFiles builds one storage key per item and starts one upload per item.
 * Completions are tracked in shared per-index flag lists guarded by a lock. The last upload to
 * end, whether it succeeded or failed, hands the keys of the successful uploads to the view on the
 * UI thread. feedback relays the server's status to the view.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.feedback

import android.text.TextUtils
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

class FeedbackPresent : FeedbackContract.Present() {
    /**
     * Each call allocates its own key and flag lists, so separate calls never share completion
     * state. With an empty list, onUploadStart runs but no upload starts, so no finish follows.
     */
    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        mView?.onUploadStart()
        val fileList: MutableList<File> = ArrayList()
        val ossKeys: MutableList<String> = ArrayList()
        // One flag per file; set once its upload has completed or failed
        val uploadsFlag = ArrayList<Boolean>()
        // One flag per file; set when its upload has failed
        val failedFlags = ArrayList<Boolean>()
        for (localMedia in arrayList) {
            // This path only supplies the file name used in the key; the upload picks its source
            // path separately below.
            val path = if (localMedia.isCompressed) localMedia.compressPath else localMedia.path
            val file = File(path)
            fileList.add(file)
            val ossFileName = "android_images/" + MyApplication.getInstance().user_2.user_id + "/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" + FileUtils.getFileName(file)
            ossKeys.add(ossFileName)
            uploadsFlag.add(false)
            failedFlags.add(false)
        }
        for ((i, localMedia) in arrayList.withIndex()) {
            // Index i ties each callback to its entries in ossKeys, uploadsFlag and failedFlags.
            // The source is compressPath when it is non-empty, otherwise path.
            OSSOperUtils.newInstance(mContext).putObjectMethod(
                ossKeys[i],
                if (localMedia.compressPath == null || localMedia.compressPath.isEmpty())
                    localMedia.path
                else
                    localMedia.compressPath,
                object : OSSProgressCallback<PutObjectRequest?> {
                    override fun onProgress(
                        request: PutObjectRequest?,
                        currentSize: Long,
                        totalSize: Long
                    ) {
                        mContext?.runOnUiThread {
                            // Integer percent of bytes sent: 512 of 2048 bytes gives 512*100/2048
                            // = 25, shown as "25%".
                            mView?.onUploadProgress((currentSize * 100 / totalSize).toString() + "%")
                        }
                    }
                },
                object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?
                    ) {
                        // Setting a flag, checking all the flags and resetting them happen under
                        // one lock, so only one completion callback sees the batch as finished.
                        synchronized(uploadsFlag) {
                        uploadsFlag[i] = true
                        // ANDs all the flags. With [true, false, true] the result is false, so
                        // only the callback that sets the last false flag reports the batch.
                        var isUploadFinished = true
                        for (it in uploadsFlag) {
                            isUploadFinished = isUploadFinished && it
                        }
                        if (isUploadFinished) {
                            // The snapshot is taken under the lock before posting. For example,
                            // three files where the second failed yield keys 0 and 2.
                            val uploadedKeys = ossKeys.filterIndexed { j, _ -> !failedFlags[j] }.toMutableList()
                            // The flags are cleared once the batch is reported; failedFlags is
                            // left as it is.
                            for (j in uploadsFlag.indices) {
                                uploadsFlag[j] = false
                            }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                // Keys of failed uploads are left out; the rest keep the order of
                                // arrayList.
                                mView?.upLoadFiles(type, uploadedKeys)
                            }
                        }
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // A failed file still counts as finished, but its key is not passed to
                        // the view.
                        ToastUtils.showShort("上传失败")
                        synchronized(uploadsFlag) {
                        // Marked under the same lock, so whichever callback finishes the batch
                        // leaves this key out.
                        failedFlags[i] = true
                        uploadsFlag[i] = true
                        var isUploadFinished = true
                        for (it in uploadsFlag) {
                            isUploadFinished = isUploadFinished && it
                        }
                        if (isUploadFinished) {
                            val uploadedKeys = ossKeys.filterIndexed { j, _ -> !failedFlags[j] }.toMutableList()
                            for (j in uploadsFlag.indices) {
                                uploadsFlag[j] = false
                            }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                mView?.upLoadFiles(type, uploadedKeys)
                            }
                        }
                        }
                    }

                })
        }
    }

    override fun feedback(img: String, video: String, content: String) {
        // Empty or whitespace-only content stops here with a toast, and no request or view
        // callback follows.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showShort("请输入反馈内容")
            return
        }
        val params = mapOf(
            Pair("img", img),
            Pair("video", video),
            Pair("content", content)
        )
        // img and video are sent exactly as given, even when they are empty.
        Net.post(mContext, UrlUtils().feedback, params, object : Net.Callback() {
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
                // Runs for every status the server returns. onSuccess does nothing, and errors
                // reach the view only through onError.
                mView?.feedback(status)
            }

            override fun onSuccess(t: Any?) {

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }


}
