/*
 * Holds one process-wide Alibaba Cloud OSS client and one helper instance, both created lazily by
 * newInstance, and uploads local files to the fixed bucket. newInstance builds the client once,
 * with plain-text access-key credentials, 150-second timeouts, five concurrent requests and two
 * retries. Later calls reuse that client and ignore their Context. putObjectMethod then starts an
 * asynchronous upload that reports progress and completion to the caller's callbacks.
 */
package com.dorromex.sanchuang.util.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class OSSOperUtils {

    private static OSS oss;
    private static OSSOperUtils utils;

    /**
     * Read once at class load; a JVM system property of the same name overrides the default.
     */
    private static final String endpoint = System.getProperty("sanchuang.oss", "http://oss-cn-beijing.aliyuncs.com/");
    private static final String bucketName = "sanchuang";
    public static final String AliYunOSSURLFile = System.getProperty("sanchuang.oss.files", "http://sanchuang.oss-cn-beijing.aliyuncs.com/");

    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    // 客户端主动设置的密钥
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    public static OSSOperUtils newInstance(Context context) {
        if (utils == null) {
            utils = new OSSOperUtils();
        }
        if (oss == null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
            ClientConfiguration conf = new ClientConfiguration();
            // 150 * 1000 ms = 150 seconds.
            conf.setConnectionTimeout(150 * 1000);  // 连接超时
            conf.setSocketTimeout(150 * 1000);      // socket超时
            conf.setMaxConcurrentRequest(5);        // 最大并发请求数
            conf.setMaxErrorRetry(2);               // 失败后最大重试次数
            conf.setIpWithHeader(java.net.URI.create(endpoint).getAuthority());   // Host header for an endpoint given by IP
            OSSLog.enableLog();
            oss = new OSSClient(context, endpoint, credentialProvider, conf);
        }

        return utils;
    }

    /**
     * 上传文件
     *
     * @param key               阿里OSS文件名key（可以以/等来做路径）
     * @param alYunOSSLocalFile 本地文件地址
     */
    public OSSAsyncTask putObjectMethod(String key, String alYunOSSLocalFile, OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback) {
        // oss is set only by newInstance, so call that first; each upload gets a new
        // PutObjectSamples around the shared client.
        PutObjectSamples samples = new PutObjectSamples(oss, bucketName, key, alYunOSSLocalFile);
        return samples.asyncPutObjectFromLocalFile(progressCallback, completedCallback);
    }
}
