package com.dorromex.sanchuang.ui.fragmentplus.postselfmedium

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import org.jetbrains.anko.runOnUiThread

/**
 * Collects the result of one upload in a batch; the last one to report triggers the view callback.
 */
class UploadCompletedCallback(private val index: Int, private val present: PostSelfMediumPresent, private val urls: ArrayList<String>, private val isDones: ArrayList<Boolean>, private val type:Int) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        // Marks this index finished; only successes count, so a failed upload keeps the batch
        // from being reported.
        synchronized(isDones) {
        isDones[index] = true
        // Once every upload has finished, reset the flags and hand the object keys to the view
        if (isDones.all { it }) {
            // Flags are cleared before notifying, so the shared list reads as not finished again
            // once the batch is reported.
            isDones.indices.forEach {
                isDones[it] = false
            }
            // OSS callbacks arrive off the main thread, so the view is updated on the UI thread.
            present.mContext?.runOnUiThread {
                present.mView?.onUploadFinish()
                present.mView?.upLoadFiles(type, urls)
            }

        }
        }

    }

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        // A failed upload stays unfinished, so the keys are never reported; the view gets the error.
        present.mContext?.runOnUiThread {
            present.mView?.onUploadFinish()
            present.mView?.onError()
        }
    }
}
