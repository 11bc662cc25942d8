/*
 * Progress callback passed to each OSS upload; onProgress ignores the byte counts, so no progress
 * reaches the view.
 */
package com.dorromex.sanchuang.ui.fragmentplus.postselfmedium

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

class UploadProgressCallback : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

    }
}
