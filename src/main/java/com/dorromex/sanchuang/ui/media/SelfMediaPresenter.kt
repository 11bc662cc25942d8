/*
 * Fetches industry, region and filtered self-media lists from the server and passes each parsed
 * list to the view. Every method posts through Net.post with a callback; on success the untyped
 * response is turned back into JSON and parsed into a typed list via GsonUtils with
 * ParameterizedTypeImpl, then sent to the matching view method, and on error the view's onError is
 * called. Calls go through mView?, so nothing reaches the view when it is null.
 */
package com.dorromex.sanchuang.ui.media

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class SelfMediaPresenter : SelfMediaContract.Presenter() {

    override fun getIndustryList() {
        // Sends no parameters, and unlike selfMediaList the second Callback argument is fixed to
        // false rather than taken from the caller.
        Net.post(mContext, UrlUtils().GetIndustryList, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {

                // The response arrives as Any?, so it is serialized with toJson and parsed again
                // to obtain a List<IndustryBean>.
                mView?.getIndustryList(GsonUtils.INSTANCE.fromJson<List<IndustryBean>>(t.toJson(), ParameterizedTypeImpl(IndustryBean::class.java)))

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getProvince() {
        // An empty map is posted to getDataByParentId, so no parent id accompanies this request.
        Net.post(mContext, UrlUtils().getDataByParentId, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {

                mView?.getProvince(GsonUtils.INSTANCE.fromJson<List<MediaRegionBean>>(t.toJson(), ParameterizedTypeImpl(MediaRegionBean::class.java)))

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun selfMediaList(p: Int, mediaScreenBean: MediaScreenBean, isShowLoading: Boolean) {
        val params = mutableMapOf<String, Any>()
        // These nine keys are always sent, whatever their values, while the fields below are added
        // only conditionally.
        params["p"] = p
        params["platform"] = mediaScreenBean.platform
        params["comprehensive"] = mediaScreenBean.comprehensive
        params["number"] = mediaScreenBean.number
        params["exposure"] = mediaScreenBean.exposure
        params["click_quote"] = mediaScreenBean.click_quote
        params["activity_level"] = mediaScreenBean.activity_level
        params["province"] = mediaScreenBean.province
        params["city"] = mediaScreenBean.city
        // Optional filters are only sent when set
        if (mediaScreenBean.user_sex.isNotEmpty()) {
            params["user_sex"] = mediaScreenBean.user_sex
        }
        if (mediaScreenBean.connection_number.isNotEmpty()) {
            params["connection_number"] = mediaScreenBean.connection_number
        }
        if (mediaScreenBean.offer.isNotEmpty()) {
            params["offer"] = mediaScreenBean.offer
        }
        if (mediaScreenBean.good_friend.isNotEmpty()) {
            params["good_friend"] = mediaScreenBean.good_friend
        }
        if (mediaScreenBean.like.isNotEmpty()) {
            params["like"] = mediaScreenBean.like
        }

        if (mediaScreenBean.user_age.isNotEmpty()) {
            params["user_age"] = mediaScreenBean.user_age
        }
        if (mediaScreenBean.search.isNotEmpty()) {
            params["search"] = mediaScreenBean.search
        }
        // isShowLoading from the caller is forwarded to the callback here, so each list request
        // can choose that setting itself.
        Net.post(mContext, UrlUtils().selfMediaList, params, object : Net.Callback(mContext, isShowLoading) {
            override fun onSuccess(t: Any?) {

                val selfMediaList = GsonUtils.INSTANCE.fromJson<List<SelfMediaBean>>(t.toJson(), ParameterizedTypeImpl(SelfMediaBean::class.java))

                // The parsed list is handed over as is, with no merging with earlier results for
                // other values of p.
                mView?.selfMediaList(selfMediaList)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
