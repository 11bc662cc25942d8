/*
 * Sends add, modify and lookup requests for shop goods as string maps through Net.post, and
 * uploads picked media to Aliyun OSS. Each outcome goes back through mView. A lookup result is
 * turned back into JSON by fastjson and then parsed by Gson. upLoadFiles keeps one done flag per
 * item, shared under a lock by the OSS callbacks. When every flag is set, it resets them and hands
 * the ordered key list to the view on the UI thread.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.commodity

import com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0.ShopGoodsBean
import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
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

class CommodityPresent : CommodityContract.Present() {
    override fun shopGoodsModify(goods_name: String, goods_img: String, goods_price: String, goods_content: String, goods_link: String, goods_video: String, id: String) {
        // Same fields as shopGoodsAdd, plus the id of the item being edited.
        val map = mapOf<String, String>(
                "goods_name" to goods_name,
                "goods_img" to goods_img,
                "goods_price" to goods_price,
                "goods_content" to goods_content,
                "goods_link" to goods_link,
                "goods_video" to goods_video,
                "id" to id
        )
        Net.post(mContext, UrlUtils().shopGoodsModify, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.shopGoodsModify()
            }

            // In this presenter, only modify overrides onMessage. Server messages are shown as a
            // toast after the default handling.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun myShopGoodsFind(id: String) {
        val map = mapOf<String, String>(
                "id" to id
        )
        Net.post(mContext, UrlUtils().myShopGoodsFind, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response arrives untyped, so it is written back to JSON text and then mapped
                // by Gson onto ShopGoodsBean.
                val bean = Gson().fromJson(JSON.toJSONString(t), ShopGoodsBean::class.java)
                mView?.myShopGoodsFind(bean)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun shopGoodsAdd(goods_name: String, goods_img: String, goods_price: String, goods_content: String, goods_link: String, goods_video: String) {
        val map = mapOf<String, String>(
                "goods_name" to goods_name,
                "goods_img" to goods_img,
                "goods_price" to goods_price,
                "goods_content" to goods_content,
                "goods_link" to goods_link,
                "goods_video" to goods_video
        )
        Net.post(mContext, UrlUtils().shopGoodsAdd, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.shopGoodsAdd()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        // Fires once per call, even for an empty list. An empty list leaves both loops idle, so no
        // finish or result callback follows.
        mView?.onUploadStart()
        val oldfilelist = ArrayList<File>()
        val fileNames = ArrayList<String>()
        val isDones = ArrayList<Boolean>() //用于上传判断是否上传完成
        arrayList.forEach {
            var source: String
            if (it.isCompressed) {
                source = it.compressPath
            } else {
                source = it.path
            }
            // A source that already contains AliYunOSSURLFile is kept unchanged and marked done,
            // so it is not uploaded again.
            if (source.contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                fileNames.add(source)
                isDones.add(true)
            } else {
                val file = File(source)
                oldfilelist.add(file)
                fileNames.add("android_images/${MyApplication.getInstance().user.user_id}/${TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss"))}_${FileUtils.getFileName(file)}")
                isDones.add(false)
            }
        }
        // Indexes here match the fileNames and isDones slots filled in the first pass.
        arrayList.forEachIndexed { index, it ->
            if (fileNames[index].contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                // The lock makes the set-then-check atomic against success callbacks on other
                // threads. As a result, only the entry that completes last sees every flag true.
                synchronized(isDones) {
                isDones[index] = true
                if (isDones.all { it }) {
                    // Clearing the flags stops any later check from seeing all true again, so the
                    // finish and result calls fire once per batch.
                    for (i in 0 until isDones.size) {
                        isDones[i] = false
                    }
                    // View calls are posted to the UI thread, because OSS callbacks may arrive on
                    // worker threads.
                    mContext?.runOnUiThread {
                        mView?.onUploadFinish()
                        mView?.upLoadFiles(type, fileNames)
                    }
                }
                }
            } else {
                // The file sent is compressPath whenever that is non-empty, otherwise path.
                OSSOperUtils.newInstance(mContext).putObjectMethod(fileNames[index], if (!it.compressPath.isNullOrEmpty()) it.compressPath else it.path,
                        object : OSSProgressCallback<PutObjectRequest> {
                            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                                mContext?.runOnUiThread {
                                    // Integer percent for this one file: 512 of 2048 bytes gives
                                    // 512*100/2048 = 25%. Parallel uploads interleave in the same
                                    // view callback.
                                    mView?.onUploadProgress("${currentSize * 100 / totalSize}%")
                                }
                            }
                        },
                        object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                                synchronized(isDones) {
                                isDones[index] = true
                                if (isDones.all { it }) {
                                    for (i in 0 until isDones.size) {
                                        isDones[i] = false
                                    }
                                    mContext?.runOnUiThread {
                                        mView?.onUploadFinish()
                                        mView?.upLoadFiles(type, fileNames)
                                    }
                                }
                                }
                            }

                            // A failed upload leaves its slot unset, so the view never receives
                            // the keys and is told of the error instead.
                            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                                // Each failing file reports on its own, so two failures give two
                                // onError calls and two toasts.
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    mView?.onError()
                                    ToastUtils.showShort("上传失败")
                                }
                            }
                        })
            }
        }
    }
}
