/*
 * Handles the end of one OSS upload in a batch started by ActivitiesPresent.upLoadFiles. It shares
 * that call's urls and isDones lists, so the batch is reported only when every slot is done.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import org.jetbrains.anko.runOnUiThread

class UploadCompletedCallback(val index: Int,
                              val present: ActivitiesPresent,
                              val urls: ArrayList<String>,
                              val isDones: ArrayList<Boolean>,
                              val type: Int) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        // Locking the shared isDones list keeps this check-and-reset from running at the same time
        // as other completions or as the presenter marking remote items.
        synchronized(isDones) {
            isDones[index] = true
            if (isDones.all { it }) {
                // 全部上传完毕
                // 上传完毕后，状态要恢复初始化
                for (i in isDones.indices) {
                    isDones[i] = false
                }
                // View updates are posted to the UI thread. The view receives the keys in the same
                // order as the selected media.
                present.mContext?.runOnUiThread {
                    present.mView?.onUploadFinish()
                    present.mView?.upLoadFiles(type, urls)
                }
            }
        }
    }

    /**
     * A failed upload stays unfinished, so the batch never reports its keys; the view is told of
     * the error instead.
     */
    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        present.mContext?.runOnUiThread {
            present.mView?.onUploadFinish()
            present.mView?.onError()
        }
    }

}
