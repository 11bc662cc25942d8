/*
 * Declares the contract for a coupon screen. The presenter uploads picked LocalMedia items,
 * submits a coupon in either of two forms, and fetches one coupon by id. It reports back through
 * the view's upload, add and detail callbacks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class TicketContract {
    interface View : BaseView {
        //上传文件
        fun upLoadFiles(type: Int, arrayList: List<String>)

        /**
         * These are the upload lifecycle callbacks; progress arrives as a String rather than a
         * number.
         */
        fun onUploadStart()
        fun onUploadProgress(progress: String)
        fun onUploadFinish()
        //添加优惠券
        fun couponAdd(requestTag: Int)
        /**
         * Unlike couponAdd, this result carries no request tag.
         */
        fun couponAdd2()
        //查看优惠券
        fun getCouponDetail(bean: TicketDetailBean?)
    }

    abstract class Present : BasePresent<View>() {
        /**
         * The presenter takes LocalMedia items, while the view's upLoadFiles receives plain
         * strings with the same type value.
         */
        abstract fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>)
        //添加优惠券
        abstract fun couponAdd(coupon_title: String?, coupon_full: String?, coupon_deduction: String?, start_time: String?, end_time: String?,
                               coupon_introduction: String?, telephone: String?, province: String?, city: String?, area: String?,
                               address: String?, industry_id: String?, coupon_video: String?, coupon_img: String?,
                               platform: String?, platform_id: String?, longitude: String?, latitude: String?, coupon_num: String?, id: String?)

        /**
         * This is the shorter form of couponAdd. It takes 12 of the 20 fields, leaving out
         * telephone, province, city, area, address, longitude, latitude and id.
         */
        abstract fun couponAdd2(coupon_title: String?, coupon_full: String?, coupon_deduction: String?, start_time: String?, end_time: String?,
                                coupon_introduction: String?, industry_id: String?, coupon_video: String?, coupon_img: String?,
                                platform: String?, platform_id: String?, coupon_num: String?)


        //查看优惠券
        abstract fun getCouponDetail(couponId: String)
    }
}
