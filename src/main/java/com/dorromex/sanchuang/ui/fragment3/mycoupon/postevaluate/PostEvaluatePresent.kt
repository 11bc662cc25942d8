/*
 * Uploads the chosen images to object storage and then submits a coupon evaluation. upLoadFiles
 * first builds a file, an object key and a done-flag for each item. It then starts one upload per
 * file and counts completions under a lock. When the last upload finishes, it reports either an
 * error or the key list to the view on the UI thread. evaluateAdd checks the text, posts the form
 * and maps each network outcome to a view callback.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.postevaluate

import com.alibaba.fastjson.JSONArray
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
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class PostEvaluatePresent: PostEvaluateContract.Present(){

  /**
   * Keys are returned in the same order as arrayList, and type is passed back unchanged with them.
   */
  override fun upLoadFiles(type:Int,arrayList: MutableList<LocalMedia>) {
    mView?.onUploadStart()
    var selectFiles = ArrayList<File>()

    var urls = ArrayList<String>()

    var isDones = ArrayList<Boolean>()

    // One failed upload makes the whole batch report onError instead of returning keys.
    var hasFailed = false

    // Uses the compressed copy when there is one, otherwise the original path.
    arrayList.forEachIndexed { index, localmedia ->
      var file = File(if(localmedia?.isCompressed!!){localmedia.compressPath}else{localmedia.path})

      selectFiles.add(file)

      // The key joins the user id, a timestamp to the second and the file name.
      urls.add("android_images/"+MyApplication.getInstance().user.user_id+"/"+ TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) +"_"+ FileUtils.getFileName(file))

      isDones.add(false)
    }


    // With an empty list no upload starts, so after onUploadStart no finish callback follows.
    arrayList.forEachIndexed { index, localMedia ->

      OSSOperUtils.newInstance(mContext).putObjectMethod(urls[index],
        selectFiles[index].path,object : OSSProgressCallback<PutObjectRequest>{

          override fun onProgress(
            request: PutObjectRequest?,
            currentSize: Long,
            totalSize: Long
          ) {
            //回调进度
          }

        },object : OSSCompletedCallback<PutObjectRequest, PutObjectResult>{

          override fun onSuccess(
            request: PutObjectRequest?,
            result: PutObjectResult?
          ) {
            //上传成功
            synchronized(isDones) {
            // Locking on isDones makes mark-and-check atomic, so only the last upload to finish
            // sees every flag true.
            isDones[index] = true

            val isFinish = isDones.all {
              it
            }

            if(isFinish){

              isDones.forEachIndexed { index, b ->
                isDones[index] = false
              }

              mContext?.runOnUiThread {
                mView?.onUploadFinish()
                // For example, with three files where one fails, onError is sent and the keys are
                // dropped.
                if (hasFailed) mView?.onError() else mView?.upLoadFiles(type,urls)
              }

            }
            }

          }

          override fun onFailure(
            request: PutObjectRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?
          ) {
            synchronized(isDones) {
            hasFailed = true
            // A failure still counts as finished, so the batch completes and the view is told.
            isDones[index] = true

            val isFinish = isDones.all {
              it
            }

            if(isFinish){

              isDones.forEachIndexed { index, b ->
                isDones[index] = false
              }

              mContext?.runOnUiThread {
                mView?.onUploadFinish()
                if (hasFailed) mView?.onError() else mView?.upLoadFiles(type,urls)
              }

            }
            }
          }

        })
    }


  }

  override fun evaluateAdd(
    coupon_id: String,
    score: String,
    evaluate: String,
    img: JSONArray,
    user_id: String,
    receive_coupon_id: String
  ) {

    // Empty text stops the request, shows a toast and signals onEmpty.
    if(evaluate.isEmpty()){
      ToastUtils.showShort("请输入评价内容")
      mView?.onEmpty()
      return
    }

    Net.post(mContext, UrlUtils().evaluateAdd,
      mutableMapOf(
        "coupon_id" to coupon_id,
        "score" to score,
        "evaluate" to evaluate,
        "img" to img,
        "user_id" to user_id,
        "receive_coupon_id" to receive_coupon_id
      ),object : Net.Callback(mContext, true){

      override fun onSuccess(t: Any?) {
        mView?.evaluateAdd()
      }

      // Shows the server's message after the base handling.
      override fun onMessage(status: Int, msg: String) {
        super.onMessage(status, msg)
        ToastUtils.showShort(msg)
      }

      // Errors report through the same onError used for failed uploads.
      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }
}
