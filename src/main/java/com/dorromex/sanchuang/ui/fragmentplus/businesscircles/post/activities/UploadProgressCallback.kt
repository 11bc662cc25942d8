/*
 * Reports the progress of one OSS upload to the view as a whole-number percentage on the UI
 * thread.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import org.jetbrains.anko.runOnUiThread

/**
 * 上传进度
 */
class UploadProgressCallback(val present: ActivitiesPresent,
                             val urls: ArrayList<String>,
                             val isDones: ArrayList<Boolean>,
                             val type: Int) : OSSProgressCallback<PutObjectRequest> {

    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        // Integer math multiplies first, so 512 of 2048 bytes gives 51200 / 2048 = 25, shown as
        // "25%". Each file in a batch reports its own percentage.
        present.mContext?.runOnUiThread { present.mView?.onUploadProgress("${currentSize * 100 / totalSize}%") }
    }
}
