/*
 * Sends profile reads and edits to the server through Net.post, and uploads picked images to
 * object storage through OSSOperUtils, reporting each outcome to the view mView. Each Net call has
 * a success path, which gives the view a parsed UserBean or a confirmation, and an error path,
 * which calls mView.onError. upLoadFiles builds one storage key per picked media item and starts
 * all the uploads at once. It tracks completion in a shared list of flags, so the view gets the
 * key list only after every upload has succeeded. When mView is null, results are dropped
 * silently.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo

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
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.oss.OSSOperUtils
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class MyInfoPresent: MyInfoContract.Present(){
    override fun profile() {
        Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The untyped response is serialised back to JSON text and then parsed again with
                // fastjson to get a UserBean.
                mView?.profile(JSON.parseObject(JSON.toJSONString(t),UserBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun myInfo() {
        // Without a token no request is sent and the view gets no callback at all, unlike profile,
        // which posts to the same endpoint every time.
        if(MyApplication.getInstance().hasToken()) {
            Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {

                    // This is the same round trip as in profile, but the second parse goes through
                    // Gson instead of fastjson.
                    val bean = Gson().fromJson<UserBean>(JSON.toJSONString(t), UserBean::class.java)
                    mView?.myInfo(bean)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
        }
    }

    override fun setNickname(user_nick_name: String) {
        Net.post(mContext, UrlUtils().setNickname, mutableMapOf("user_nick_name" to user_nick_name), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.setNickname()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun setUserLogo(user_logo: String) {
        Net.post(mContext, UrlUtils().setUserLogo, mutableMapOf("user_logo" to user_logo), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The view gets back the value that was sent, not anything read from the response.
                mView?.setUserLogo(user_logo)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>) {

        // The three lists below are index-aligned: position i in each one refers to media item i.
        mView?.onUploadStart()
        val list: MutableList<File> = arrayListOf()
        val urls: MutableList<String> = arrayListOf()
        val isDones: MutableList<Boolean> = arrayListOf()
        // Each item uses its compressed copy when isCompressed is set, and its original path
        // otherwise.
        arrayList.forEachIndexed { index, it ->
            val file = File(if (it.isCompressed) it.compressPath else it.path)
            list.add(file)
            urls.add("android_images/${MyApplication.getInstance().user_2.user_id}/${TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss"))}_${FileUtils.getFileName(file)}")
            isDones.add(false)
        }


        // All uploads start without waiting for one another, and their callbacks can arrive in any
        // order, so completion is judged by per-index flags.
        arrayList.forEachIndexed { index, it ->
            OSSOperUtils.newInstance(mContext).putObjectMethod(urls[index], list[index].path, object :
                    OSSProgressCallback<PutObjectRequest> {
                override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                }
            }, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {
                    // Because success is marked by index, a second success report for the same
                    // item cannot complete the batch early.
                    isDones[index] = true
                    // once every upload has reported back, reset the flags and deliver the keys on the UI thread
                    if (isDones.all { it }) {
                        (0 until isDones.size).forEach {
                            // The flags are cleared after the final success, so the all-done check
                            // passes only once per batch.
                            isDones[it] = false
                        }
                        // The storage callbacks switch to the UI thread through runOnUiThread
                        // before touching the view, and onUploadFinish is called before the keys
                        // are delivered.
                        mContext?.runOnUiThread {
                            mView?.onUploadFinish()
                            mView?.upLoadFiles(type, urls)
                        }
                    }
                }

                override fun onFailure(request: PutObjectRequest?, e: ClientException?, e1: ServiceException?) {
                    // A failed upload is never marked done, so the batch ends with an error and
                    // the view never receives the keys.
                    mContext?.runOnUiThread {
                        mView?.onUploadFinish()
                        mView?.onError()
                    }
                }
            })
        }
    }

}
