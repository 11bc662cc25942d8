/*
 * Wraps one OSS client, bucket, object key and local path so an upload can be started later. Each
 * call to asyncPutObjectFromLocalFile builds a fresh request and starts a new asynchronous upload,
 * so calling it twice uploads the same file twice to the same key.
 */
package com.dorromex.sanchuang.util.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * One upload of a local file to the bucket under the given key.
 */
public class PutObjectSamples {

    private final OSS oss;
    private final String bucketName;
    private final String objectKey;
    private final String localFile;

    public PutObjectSamples(OSS oss, String bucketName, String objectKey, String localFile) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.localFile = localFile;
    }

    @SuppressWarnings("unchecked")
    public OSSAsyncTask asyncPutObjectFromLocalFile(OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback) {
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, localFile);
        request.setProgressCallback(progressCallback);
        // The returned task lets the caller cancel the upload or wait for it; the result reaches
        // completedCallback.
        return oss.asyncPutObject(request, completedCallback);
    }
}
