/*
 * Sends coupon forms and coupon-detail lookups to the backend through Net.post, and uploads picked
 * media to Alibaba Cloud OSS. Each result reaches the view through the matching mView callback,
 * and failures are reported through mView.onError. Media upload works in two passes over the
 * picked items. The first pass builds an object key or keeps an existing URL for each item. The
 * second pass starts the uploads. The view then receives the ordered key list once every item has
 * finished.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket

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
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.text.SimpleDateFormat
import org.jetbrains.anko.runOnUiThread

class TicketPresent : TicketContract.Present() {

    override fun couponAdd(
        coupon_title: String?,
        coupon_full: String?,
        coupon_deduction: String?,
        start_time: String?,
        end_time: String?,
        coupon_introduction: String?,
        telephone: String?,
        province: String?,
        city: String?,
        area: String?,
        address: String?,
        industry_id: String?,
        coupon_video: String?,
        coupon_img: String?,
        platform: String?,
        platform_id: String?,
        longitude: String?,
        latitude: String?,
        coupon_num: String?,
        id: String?
    ) {
        // Only non-null, non-empty arguments become request fields. For example, passing "" for id
        // leaves the "id" key out of the posted map entirely.
        val map = mutableMapOf<String, Any>()

        if (!coupon_title.isNullOrEmpty()) {
            map["coupon_title"] = coupon_title
        }
        if (!coupon_full.isNullOrEmpty()) {
            map["coupon_full"] = coupon_full
        }
        if (!coupon_deduction.isNullOrEmpty()) {
            map["coupon_deduction"] = coupon_deduction
        }
        if (!start_time.isNullOrEmpty()) {
            map["start_time"] = start_time
        }
        if (!end_time.isNullOrEmpty()) {
            map["end_time"] = end_time
        }
        if (!coupon_introduction.isNullOrEmpty()) {
            map["coupon_introduction"] = coupon_introduction
        }
        if (!telephone.isNullOrEmpty()) {
            map["telephone"] = telephone
        }
        if (!province.isNullOrEmpty()) {
            map["province"] = province
        }
        if (!city.isNullOrEmpty()) {
            map["city"] = city
        }
        if (!area.isNullOrEmpty()) {
            map["area"] = area
        }
        if (!address.isNullOrEmpty()) {
            map["address"] = address
        }
        if (!industry_id.isNullOrEmpty()) {
            map["industry_id"] = industry_id
        }
        if (!coupon_video.isNullOrEmpty()) {
            map["coupon_video"] = coupon_video
        }
        if (!coupon_img.isNullOrEmpty()) {
            map["coupon_img"] = coupon_img
        }
        if (!platform.isNullOrEmpty()) {
            map["platform"] = platform
        }
        if (!platform_id.isNullOrEmpty()) {
            map["platform_id"] = platform_id
        }
        if (!longitude.isNullOrEmpty()) {
            map["longitude"] = longitude
        }
        if (!latitude.isNullOrEmpty()) {
            map["latitude"] = latitude
        }
        if (!coupon_num.isNullOrEmpty()) {
            map["coupon_num"] = coupon_num
        }
        if (!id.isNullOrEmpty()) {
            map["id"] = id
        }

        // onSuccess is empty here, so the view hears about the outcome only through onMessage or
        // onError.
        Net.post(
            mContext, UrlUtils().couponAdd, map,
            object : Net.Callback(mContext, true) {
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onSuccess(t: Any?) {

                }

                // super runs first so the base callback's own message handling still happens. The
                // server message is then toasted, and the raw status code goes to the view, which
                // has to interpret it.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)

                    ToastUtils.showShort(msg)
                    mView?.couponAdd(status)
                }
            }
        )
    }

    /**
     * Posts a smaller field set than couponAdd, with no telephone, location or id, to a separate
     * endpoint.
     */
    override fun couponAdd2(
        coupon_title: String?,
        coupon_full: String?,
        coupon_deduction: String?,
        start_time: String?,
        end_time: String?,
        coupon_introduction: String?,
        industry_id: String?,
        coupon_video: String?,
        coupon_img: String?,
        platform: String?,
        platform_id: String?,
        coupon_num: String?
    ) {
        // The same filtering rule applies: null or empty arguments are omitted from the request.
        val map = mutableMapOf<String, Any>()

        if (!coupon_title.isNullOrEmpty()) {
            map["coupon_title"] = coupon_title
        }
        if (!coupon_full.isNullOrEmpty()) {
            map["coupon_full"] = coupon_full
        }
        if (!coupon_deduction.isNullOrEmpty()) {
            map["coupon_deduction"] = coupon_deduction
        }
        if (!start_time.isNullOrEmpty()) {
            map["start_time"] = start_time
        }
        if (!end_time.isNullOrEmpty()) {
            map["end_time"] = end_time
        }
        if (!coupon_introduction.isNullOrEmpty()) {
            map["coupon_introduction"] = coupon_introduction
        }
        if (!industry_id.isNullOrEmpty()) {
            map["industry_id"] = industry_id
        }
        if (!coupon_video.isNullOrEmpty()) {
            map["coupon_video"] = coupon_video
        }
        if (!coupon_img.isNullOrEmpty()) {
            map["coupon_img"] = coupon_img
        }
        if (!platform.isNullOrEmpty()) {
            map["platform"] = platform
        }
        if (!platform_id.isNullOrEmpty()) {
            map["platform_id"] = platform_id
        }
        if (!coupon_num.isNullOrEmpty()) {
            map["coupon_num"] = coupon_num
        }

        Net.post(
            mContext, UrlUtils().couponAdd2, map,
            object : Net.Callback(mContext, true) {
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // The response payload is ignored. The view is only told that the call succeeded.
                override fun onSuccess(t: Any?) {
                    mView?.couponAdd2()
                }
            }
        )
    }

    /**
     * Declares the upload start to the view at once. With an empty list neither loop runs, so no
     * finish callback ever follows this start call.
     */
    override fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>) {
        mView?.onUploadStart()
        val list = arrayListOf<File>()
        // Despite its name this is a list. Index i of map, of isUploadItemFinished and of
        // arrayList all describe the same item. The second loop and the upload callbacks rely on
        // that alignment.
        var map = arrayListOf<String>()

        val isUploadItemFinished = arrayListOf<Boolean>()

        for (i in arrayList.indices) {
            val it = arrayList[i]
            // In this pass the compressed file is used only when the item is flagged as
            // compressed.
            val photoPath =
                if (it.isCompressed) {
                    it.compressPath
                } else {
                    it.path
                }

            // A path containing the OSS file URL is treated as already uploaded. It is kept
            // unchanged and marked finished from the start.
            if (photoPath.contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                map.add(photoPath)
                isUploadItemFinished.add(true)
            } else {
                val file1 = File(photoPath)
                list.add(file1)
                map.add(
                    "android_images/" +
                            MyApplication.getInstance().user_2.user_id + "/" +
                            TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" +
                            FileUtils.getFileName(file1)
                )
                isUploadItemFinished.add(false)
            }
        }

        // Starts uploads in list order. Each callback captures its own index i so it can mark the
        // right flag.
        for (i in arrayList.indices) {
            val mediaItem = arrayList[i]

            val url = map[i]

            if (url.contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                isUploadItemFinished[i] = true


                // Remote items were already marked true in the first pass. This check therefore
                // succeeds only when every item was remote. For example, with three remote URLs it
                // fires at i=0, and the reset below makes it fail at i=1 and i=2. The view is
                // notified once.
                if (isUploadItemFinished.all { b: Boolean -> b }) {
                    for (index in isUploadItemFinished.indices) {
                        isUploadItemFinished[index] = false
                    }

                    // With a null context nothing is posted, and the view is never told that the
                    // upload finished.
                    mContext?.runOnUiThread {
                        mView?.onUploadFinish()
                        mView?.upLoadFiles(type, map)
                    }
                }
            } else {
                // 上传 oss 服务器,并显示进度
                OSSOperUtils.newInstance(mContext).putObjectMethod(
                    map[i],
                    if (mediaItem.compressPath.isNullOrEmpty()) mediaItem.path else mediaItem.compressPath,
                    OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        mContext?.runOnUiThread {
                            // Integer percentage of one file's progress. For example, 512 of 2048
                            // bytes sent gives "25%". Each file reports separately, so the value
                            // can jump back when another file's progress arrives.
                            mView?.onUploadProgress("${(currentSize * 100) / (totalSize)}%")
                        }
                    },
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

                        // 单项完成
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            esul: PutObjectResult?
                        ) {
                            // Completions can arrive in any order. The finish is triggered by
                            // whichever pending upload succeeds last.
                            isUploadItemFinished[i] = true

                            // 全部完成
                            if (isUploadItemFinished.all { b: Boolean -> b }) {
                                // Resetting the flags keeps a later all() check from sending the
                                // finish twice.
                                for (index in isUploadItemFinished.indices) {
                                    isUploadItemFinished[index] = false
                                }

                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    // The list holds the new OSS keys for uploaded files and the
                                    // original URLs for remote items, in the order the items were
                                    // picked.
                                    mView?.upLoadFiles(type, map)
                                }
                            }
                        }

                        // 单项完成
                        override fun onFailure(
                            request: PutObjectRequest?,
                            e: ClientException?,
                            e1: ServiceException?
                        ) {
                            // A failed item stays unfinished, so the final callback never fires
                            // and the view is told about the error instead.
                            mContext?.runOnUiThread {
                                // Other uploads keep running. Each failed item sends its own
                                // finish and error pair to the view.
                                mView?.onUploadFinish()
                                mView?.onError()
                            }
                        }
                    }
                )
            }

        }
    }

    /**
     * Looks up one coupon by id and hands the view a parsed bean, or null.
     */
    override fun getCouponDetail(couponId: String) {
        var params = mutableMapOf<String, Any>().apply {
            put("coupon_id", couponId)
        }
        Net.post(
            mContext, UrlUtils().getCouponDetail, params,
            object : Net.Callback(mContext, true) {
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onSuccess(t: Any?) {
                    var parseObject: TicketDetailBean? = null

                    if (t!=null) {
                        // The generic response object is serialized back to JSON and parsed again
                        // to turn it into a typed TicketDetailBean. A null payload skips this
                        // step, and the view receives null.
                        parseObject = JSON.parseObject(JSON.toJSONString(t), TicketDetailBean::class.java)
                    }

                    mView?.getCouponDetail(parseObject)
                }
            }
        )
    }
}
