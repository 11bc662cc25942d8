/*
 * Loads a shop's details, saves edits to them, and uploads chosen media before they are saved.
 * Requests go through Net.post, and each outcome is passed on to mView. Any request error ends in
 * mView.onError. upLoadFiles builds two lists that follow the input order: the string each item
 * ends up as, and whether that item is done. The view gets the strings only once every entry is
 * done, and callbacks share the done list under a lock and switch to the UI thread before calling
 * the view.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo

import com.alibaba.fastjson.JSON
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
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class StoreInfoPresent : StoreInfoContract.Present() {
    override fun shopDetail() {
        Net.post(mContext, UrlUtils().shopDetail, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(bean: Any?) {
                // The untyped response is turned back into JSON and parsed again to make a
                // StoreInfoBean.
                mView?.shopDetail(JSON.parseObject(JSON.toJSONString(bean), StoreInfoBean::class.java))

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()

            }
        })
    }

    override fun shopModify(logo: String, industry_id: String, shop_name: String, video: String?, img: String?, province: String, city: String, area: String, address: String, mobile: String, longitude: String, latitude: String, merchant_link: String, content: String, brief: String) {
        val params = mutableMapOf<String, String>()
        params["logo"] = logo
        params["industry_id"] = industry_id
        params["shop_name"] = shop_name
        // video and img are left out of the request when null or empty, and merchant_link is left
        // out when empty; every other field is always sent.
        if (!video.isNullOrEmpty())
            params["video"] = video
        if (!img.isNullOrEmpty())
            params["img"] = img
        params["province"] = province
        params["city"] = city
        params["area"] = area
        params["address"] = address
        params["mobile"] = mobile
        params["longitude"] = longitude
        params["latitude"] = latitude
        if (merchant_link.isNotEmpty())
            params["merchant_link"] = merchant_link
        // The view keeps the server's brief in content and the server's content in brief (see
        // StoreInfoFragment.shopDetail), so they are sent back under the server's names.
        params["content"] = brief
        params["brief"] = content

        Net.post(mContext, UrlUtils().shopModify, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(bean: Any?) {
                mView?.shopModify()

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()

            }
        })

    }

    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        // The view is told first. An empty list starts no uploads and no completion checks, so
        // nothing else reaches the view.
        mView?.onUploadStart()

        val files = mutableListOf<File>()
        val strings = mutableListOf<String>()
        val booleans = mutableListOf<Boolean>()
        arrayList.forEach {
            // A compressed item uses its compressed path; otherwise it uses its original path.
            val path = if (it.isCompressed) {
                it.compressPath
            } else {
                it.path
            }

            // A path that already contains the OSS address marker is kept as it is and counts as
            // done with no upload.
            if (path.contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                strings.add(path)
                booleans.add(true)
            }else{
                //分别创建上传文件
                val file = File(path)
                files.add(file)
                // Each local file gets an object key built from the current user's id, a timestamp
                // to the second and the file name, such as
                // android_images/7/<yyyyMMddHHmmss>_photo.jpg.
                strings.add("android_images/" + MyApplication.getInstance().user.user_id + "/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" + FileUtils.getFileName(file))
                booleans.add(false)
            }

        }
        // Only entries whose string is an object key are uploaded. The others just mark themselves
        // done, so the completion check still runs for lists with no local files.
        arrayList.forEachIndexed { index, localMedia ->

            if (!strings[index].contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                //创建上传对象
                OSSOperUtils.newInstance(mContext).putObjectMethod(strings[index], if (localMedia.compressPath.isNullOrEmpty()) localMedia.path else localMedia.compressPath, OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->

                    mContext?.runOnUiThread {
                        // This is a whole-number percentage of the bytes sent; for example, 512 of
                        // 2048 gives 25%.
                        mView?.onUploadProgress((currentSize * 100 / totalSize).toString() + "%")
                    }
                }, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {

                        // The lock is on booleans because upload completions and the loop both
                        // update it, and the all-true check and the reset must happen as one step.
                        synchronized(booleans) {
                        booleans[index] = true
                        if (booleans.all { it }) {
                            // Setting every flag back to false after the first all-true check
                            // means the finish is reported only once. Any later completion sets
                            // only its own entry to true, so the whole list can't be all true
                            // again.
                            booleans.forEachIndexed { index, b ->
                                booleans[index] = false
                            }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                // strings keeps the input order and mixes existing remote paths
                                // with the new object keys.
                                mView?.upLoadFiles(type, strings)
                            }
                        }
                        }
                    }

                    override fun onFailure(request: PutObjectRequest?, e: ClientException?, e1: ServiceException?) {

                        // A failed upload stays unfinished, so the key list is never reported;
                        // the view is told of the error instead.
                        mContext?.runOnUiThread {
                            mView?.onUploadFinish()
                            mView?.onError()
                        }
                    }
                })
            } else {
                // This is the same completion step as in onSuccess. With two remote items, index 0
                // finds both flags already true and reports; index 1 then sees [false, true] and
                // does nothing.
                synchronized(booleans) {
                booleans[index] = true
                if (booleans.all { it }) {
                    booleans.forEachIndexed { index, b ->
                        booleans[index] = false
                    }
                    mContext?.runOnUiThread {
                        mView?.onUploadFinish()
                        mView?.upLoadFiles(type, strings)
                    }
                }
                }
            }

        }
    }
}
