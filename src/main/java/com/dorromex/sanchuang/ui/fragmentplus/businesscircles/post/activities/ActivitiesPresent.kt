/*
 * Fetches and saves activity posts for the view, and uploads the chosen media to OSS before a post
 * is saved. activitiesFind turns the untyped response into an ActivitiesBean. activitiesAdd builds
 * a form map and leaves out empty optional fields. upLoadFiles makes one object key per media item
 * and keeps paths that already hold the OSS URL. A shared isDones list records which items are
 * finished, and the upload that finishes the batch hands the ordered key list to the view on the
 * UI thread.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities

import com.alibaba.fastjson.JSON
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

class ActivitiesPresent : ActivitiesContract.Present() {

    override fun activitiesFind(id: String) {
        val url = UrlUtils().activitiesFind

        Net.post(mContext, url, mapOf("id" to id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response arrives untyped, so it is turned back into JSON text and then
                // parsed into ActivitiesBean.
                mView?.activitiesFind(JSON.parseObject(JSON.toJSONString(t), ActivitiesBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })

    }

    override fun activitiesAdd(title: String, content: String?, link: String, activity_img: String, id: String?, type: Int) {
        val url = UrlUtils().activitiesAdd

        val map = mutableMapOf<String, Any>()
        map["title"] = title
        // Content and id are added only when they are non-empty, so an absent value leaves its key
        // out of the request.
        if (!content.isNullOrEmpty()) {
            map["content"] = content
        }
        map["link"] = link
        map["activity_img"] = activity_img
        if (!id.isNullOrEmpty()) {
            map["id"] = id
        }
        map["type"] = type

        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.activitiesAdd()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })

    }

    //上传oss
    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        mView?.onUploadStart()

        val fileList = arrayListOf<File>()
        val urls = arrayListOf<String>()
        val isDones = arrayListOf<Boolean>()
        // urls and isDones are filled in the same order as arrayList, so index i in all three
        // lists refers to the same media item.
        arrayList.forEach {
            val picturePath = if (it.isCompressed) it.compressPath else it.path
            // A path that already contains the OSS URL counts as uploaded: the path is kept as it
            // is and marked done.
            if (picturePath.contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                urls.add(picturePath)
                isDones.add(true)
            } else {
                val file = File(picturePath)
                fileList.add(file)
                val user = MyApplication.getInstance().user
                urls.add("android_images/${user.user_id}/${TimeUtils.getNowString(
                        SimpleDateFormat("yyyyMMddHHmmss"))}_${FileUtils.getFileName(file)}")
                isDones.add(false)
            }
        }

        // Second pass. Remote items mark their slot again under the lock. If every item was
        // remote, the check passes at index 0. It then resets the list, so later indices cannot
        // report the batch again.
        arrayList.forEachIndexed { index, localMedia ->
            val url = urls[index]
            if (url.contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                synchronized(isDones) {
                isDones[index] = true
                if (isDones.all { it }) {
                    // 全部上传完毕
                    // 上传完毕后，状态要恢复初始化
                    for (i in isDones.indices) {
                        isDones[i] = false
                    }
                    mContext?.runOnUiThread {
                        mView?.onUploadFinish()
                        mView?.upLoadFiles(type, urls)
                    }
                }
                }
            } else {
                // The upload goes under the generated key and reads from the compressed file when
                // one exists. Its result for this index goes to UploadCompletedCallback.
                OSSOperUtils.newInstance(mContext).putObjectMethod(urls[index],
                        if (localMedia.compressPath.isNullOrEmpty()) localMedia.path else localMedia.compressPath,
                        UploadProgressCallback(this, urls, isDones, type),
                        UploadCompletedCallback(index, this, urls, isDones, type))
            }
        }
    }
}
