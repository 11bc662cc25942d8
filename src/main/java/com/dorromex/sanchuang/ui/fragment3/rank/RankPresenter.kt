/*
 * Both methods post a "page" number to their own endpoint. The untyped response is turned back
 * into JSON and parsed with Gson into the matching bean, which is then handed to the attached
 * view. Any failure goes to the view's onError. Because mView is null-checked, a result that
 * arrives after the view has detached is dropped.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson

class RankPresenter : RankContract.Presenter() {

    override fun getInviteRankingList(p: Int) {
        Net.post(mContext, UrlUtils().getInviteRankingList,
            mapOf("page" to p),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The callback only gets Any?, so the value is serialized back to JSON first,
                    // which lets Gson map it onto the typed bean.
                    mView?.getInviteRankingList(GsonUtils.INSTANCE.fromJson(
                        t.toJson(),
                        InvitationRankBean::class.java
                    ))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun getExposureRankingList(p: Int) {
        // This follows the same flow as getInviteRankingList and differs only in the URL, the bean
        // type and the view method.
        Net.post(mContext, UrlUtils().getExposureRankingList,
            mapOf("page" to p),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getExposureRankingList(GsonUtils.INSTANCE.fromJson(
                        t.toJson(),
                        ExposureRankBean::class.java
                    ))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
