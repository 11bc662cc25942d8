/*
 * Uploads picked media to OSS and submits a transpond task built from form fields, and can also
 * fetch one task by id. upLoadFiles builds three lists kept in step by index (files, object keys
 * and done flags) and starts one upload per file. Every UploadCompletedCallback shares the key and
 * flag lists, and reports the keys to the view once all uploads have succeeded. AddTranspondTask
 * and getTaskOneInfo post through Net and pass the response to the view as a bean, or null.
 */
package com.dorromex.sanchuang.ui.fragmentplus.postselfmedium

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftBean
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.text.SimpleDateFormat

class PostSelfMediumPresent : PostSelfMediumContract.Present() {

    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        // The view is told here before any upload starts; onUploadFinish comes later from the
        // completion callback.
        mView?.onUploadStart()
        val list = arrayListOf<File>()
        val urls = arrayListOf<String>()
        val isDones = arrayListOf<Boolean>()
        arrayList.forEach {
            // A compressed copy is uploaded in place of the original when one exists.
            val path = if (it.isCompressed) it.compressPath else it.path
            val file = File(path)
            list.add(file)
            urls.add("android_images/${MyApplication.getInstance().user_2.user_id}/${TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss"))}_${FileUtils.getFileName(file)}")
            // One false flag per file; the callbacks set them to true and check them under a lock
            // on this list.
            isDones.add(false)
        }
        // Each index links an upload to its key and flag; uploads finish asynchronously and in any
        // order.
        arrayList.forEachIndexed { index, localMedia ->
            OSSOperUtils.newInstance(mContext)
                    .putObjectMethod(urls[index], list[index].path, UploadProgressCallback(), UploadCompletedCallback(index, this, urls, isDones, type))
        }
    }


    override fun AddTranspondTask(content_url: String, title: String, picture_url: String, industry_id: String, platform_id: String, pay_money: String, time_start: String, time_end: String, province: String, city: String, area: String, address: String, distance: String, sex: String, age: String, age_end: String, type: Int, lng: Double, lat: Double,self_media_ids:ArrayList<String>) {
        val map = mutableMapOf<String, Any>()
        map["content_url"] = content_url
        map["title"] = title
        map["picture_url"] = picture_url
        map["industry_id"] = industry_id
        // A comma list such as "1,3" is sent as the JSON array ["1","3"].
        val split = platform_id.split(",")
        val jsonArray = JSONArray()
        split.forEach {
            jsonArray.add(it)
        }
        map["platform_id"] = jsonArray
        map["pay_money"] = pay_money
        map["time_start"] = time_start
        map["time_end"] = time_end
        // Empty optional fields are left out of the request rather than sent as empty strings.
        if (province.isNotEmpty()) {
            map["province"] = province
        }
        if (city.isNotEmpty()) {
            map["city"] = city
        }
        if (area.isNotEmpty()) {
            map["area"] = area
        }
        if (address.isNotEmpty()) {
            map["address"] = address
        }
        // A coordinate of exactly 0.0 counts as unset and is not sent.
        if (lng != 0.0)
            map["lng"] = lng
        if (lat != 0.0)
            map["lat"] = lat
        if(distance.isNotEmpty())
            map["distance"] = distance
        if (sex.isNotEmpty()) {
            // The label maps to 0, 1 or 2; any other non-empty value sends no sex key.
            when (sex) {
                "保密" -> {
                    map["sex"] = 0
                }
                "男" -> {
                    map["sex"] = 1
                }
                "女" -> {
                    map["sex"] = 2
                }
            }
        }
        if (age.isNotEmpty()) {
            map["age"] = age
        }
        if (age_end.isNotEmpty()) {
            map["age_end"] = age_end
        }
        map["type"] = type
        val array = JSONArray()
        self_media_ids.forEach {
            array.add(it)
        }
        map["self_media_id"] = array
        Net.post(mContext, UrlUtils().AddTranspondTask, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The untyped response is written to a JSON string and parsed back as the bean; a
                // null response reaches the view as null.
                mView?.AddTranspondTask(if (t != null) JSON.parseObject(JSON.toJSONString(t), PostTaskResultBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
            }

            override fun onMessage(status: Int, msg: String) {
                // The base handling runs first, then the server message is shown as a short toast.
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

        })
    }

    override fun getTaskOneInfo(task_id: String) {
        Net.post(mContext, UrlUtils().getTaskOneInfo, mapOf("task_id" to task_id), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.getTaskOneInfo(if (t != null) JSON.parseObject(JSON.toJSONString(t), PostTaskLeftBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
