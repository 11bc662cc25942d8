/*
 * Turns the view's requests into form posts through Net and sends the results back to the view.
 * Each request builds an ordered map of fields and skips null or empty values. Add and edit report
 * the outcome through onMessage, passing on the server status and showing its message. Detail and
 * price deliver their data through onSuccess by converting the raw result to JSON and parsing it
 * into a bean.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class ApplyForPresent : ApplyForContract.Present() {
    override fun addSelfMedia(
        like: String?,
        platform: String?,
        number: String?,
        click_quote: String?,
        explain: String?,
        platform_id: String?
    ) {
        // This shows the loading dialog. onMessage and onError both dismiss it through
        // onUploadFinish.
        mView?.onUploadStart()
        // A LinkedHashMap keeps the fields in the order added, and skipping blanks means the
        // server sees no key instead of an empty value; for example, click_quote "" adds no
        // "click_quote" entry.
        val map: HashMap<String, String> = LinkedHashMap()
        if (!like.isNullOrEmpty()) {
            map["like"] = like
        }
        if (!platform.isNullOrEmpty()) {
            map["platform"] = platform
        }
        if (!number.isNullOrEmpty()) {
            map["number"] = number
        }
        if (!click_quote.isNullOrEmpty()) {
            map["click_quote"] = click_quote
        }
        if (!explain.isNullOrEmpty()) {
            map["explain"] = explain
        }
        if (!platform_id.isNullOrEmpty()) {
            map["platform_id"] = platform_id
        }
        // A new UrlUtils is made for each call only to read the endpoint address.
        Net.post(
            mContext,
            UrlUtils().addSelfMedia,
            map,
            object : Net.Callback(mContext, true) {
                override fun onMessage(status: Int, msg: String) {
                    // The base Callback handling runs first; then the server's message is shown,
                    // the dialog is dismissed and the status goes to the view, which closes on 1.
                    super.onMessage(status, msg)
                    ToastUtils.showLong(msg)
                    mView?.onUploadFinish()
                    mView?.addSelfMedia(status)
                }

                // Left empty because the result of this request reaches the view only through
                // onMessage.
                override fun onSuccess(t: Any?) {

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onUploadFinish()
                    mView?.onError()
                }
            })

    }

    override fun editSelfMedia(
        like: String?,
        platform: String?,
        number: String?,
        click_quote: String?,
        explain: String?,
        id: String,
        self_media_platform_id: String?,
        platform_id: String
    ) {
        mView?.onUploadStart()
        val map: HashMap<String, String> = LinkedHashMap()
        if (!like.isNullOrEmpty()) {
            map["like"] = like
        }
        if (!platform.isNullOrEmpty()) {
            map["platform"] = platform
        }
        if (!number.isNullOrEmpty()) {
            map["number"] = number
        }
        if (!click_quote.isNullOrEmpty()) {
            map["click_quote"] = click_quote
        }
        if (!explain.isNullOrEmpty()) {
            map["explain"] = explain
        }
        if (id.isNotEmpty()) {
            map["id"] = id
        }
        if (!self_media_platform_id.isNullOrEmpty()) {
            map["self_media_platform_id"] = self_media_platform_id
        }
        // Unlike the other fields, platform_id is added even when it is empty.
        map["platform_id"] = platform_id
        Net.post(
            mContext,
            UrlUtils().editSelfMedia,
            map,
            object : Net.Callback(mContext, true) {
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showLong(msg)
                    mView?.onUploadFinish()
                    mView?.addSelfMedia(status)
                }

                override fun onSuccess(t: Any?) {

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun detailSelfMedia(platform_id: String) {
        // This request shows no loading dialog, since it makes no onUploadStart call.
        val map: HashMap<String, String> = LinkedHashMap()
        if (platform_id.isNotEmpty()) {
            map["platform_id"] = platform_id
        }
        Net.post(
            mContext,
            UrlUtils().detailSelfMedia,
            map,
            object : Net.Callback(mContext, true) {
                // The result is serialized with toJson and parsed into a WeMediaBean by GsonUtils
                // before it is handed to the view.
                override fun onSuccess(t: Any?) {
                    mView?.detailSelfMedia(
                        GsonUtils.INSTANCE.fromJson(
                            t.toJson(),
                            WeMediaBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onUploadFinish()
                    mView?.onError()
                }
            })
    }

    override fun priceTask() {
        // The request sends no fields.
        Net.post(mContext, UrlUtils().priceTask, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The raw result is serialized with fastjson and then parsed by Gson into a
                // PriceTaskBean.
                val result = Gson().fromJson(JSON.toJSONString(t), PriceTaskBean::class.java)
                mView?.priceTask(result)
            }

            // Failures are ignored, so the price field keeps its layout hint.
            override fun onError(apiException: Throwable?) {

            }
        })
    }
}
