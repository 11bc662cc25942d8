/*
 * Sends the enterprise verification form to the server and uploads chosen images to OSS for the
 * view. company_certification posts one request and forwards the server status to the view.
 * upLoadFiles builds an object key for each image and starts every upload. A lock-guarded flag
 * list detects when the last upload ends. The view then gets onUploadFinish on the UI thread,
 * followed by either the keys or onError.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify.enterprise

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
import java.io.File
import java.text.SimpleDateFormat
import org.jetbrains.anko.runOnUiThread

class EnterprisePresent : EnterpriseContract.Present() {
    override fun company_certification(company_name: String, company_addr: String, company_user: String, user_phone: String, business_card: String, real_name: String, id_card: String, id_card_front: String, id_card_back: String, id_card_img: String) {
        Net.post(mContext, UrlUtils().company_certification, mapOf("company_name" to company_name,
                "company_addr" to company_addr,
                "company_user" to company_user,
                "user_phone" to user_phone,
                "business_card" to business_card,
                "real_name" to real_name,
                "id_card" to id_card,
                "id_card_front" to id_card_front,
                "id_card_back" to id_card_back,
                "id_card_img" to id_card_img), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {

            }

            // Results reach the view here, because onSuccess does nothing. The server message is
            // toasted, and the raw status is passed on so the view decides what it means.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
                mView?.company_certification(status)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>) {
        mView?.onUploadStart()
        // These three lists stay index-aligned with arrayList: entry i holds the local file, its
        // OSS key, and whether its upload has ended. With an empty list no upload starts, so no
        // finish callback follows onUploadStart.
        val files = ArrayList<File>()
        val paths = ArrayList<String>()
        val flags = ArrayList<Boolean>()
        var failed = false
        arrayList.forEachIndexed { index, localMedia ->
            //判断是否压缩过
            val path = if (localMedia.isCompressed) {
                localMedia.compressPath
            } else {
                localMedia.path
            }
            val file = File(path)
            files.add(file)
            //图片保存到OSS的路径
            paths.add(
                    "android_images/${MyApplication.getInstance().user.user_id}/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" +
                            FileUtils.getFileName(file))
            flags.add(false)
        }
        // The uploads run concurrently, and their callbacks may come from other threads in any
        // order, so flags and failed are only touched under the flags lock.
        arrayList.forEachIndexed { index, localMedia ->

            OSSOperUtils.newInstance(mContext).putObjectMethod(paths[index], files[index].path, object : OSSProgressCallback<PutObjectRequest?> {
                override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                }

            }, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {
                    // 请求成功
                    synchronized(flags) {
                    flags[index] = true
                    // 全部结束后重置状态并回调
                    if (flags.all { it }) {
                        flags.forEachIndexed { i, _ ->
                            flags[i] = false
                        }
                        mContext?.runOnUiThread {
                            mView?.onUploadFinish()
                            // If the first of two files failed and the second succeeds last,
                            // failed is already true here, so the view gets onError, not the keys.
                            if (failed) mView?.onError() else mView?.upLoadFiles(type, paths)
                        }
                    }
                    }
                }

                // A failed upload also sets its flag, so the finish callbacks still fire once
                // every file has ended; if any object did not reach OSS the view gets onError
                // instead of the paths.
                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    synchronized(flags) {
                    // Setting failed in the same lock as the flag means whichever callback
                    // finishes the batch sees it.
                    failed = true
                    flags[index] = true
                    if (flags.all { it }) {
                        flags.forEachIndexed { i, _ ->
                            flags[i] = false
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
