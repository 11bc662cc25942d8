/*
 * Pairs presenter calls that take no arguments with view callbacks for four lookups: user info,
 * the self-media overview, identity prices and notices. Each callback receives the bean parsed
 * from one reply.
 */
package com.dorromex.sanchuang.ui.fragment3

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.vip.buy.identityPriceBean
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.main.UserBean

class Index3Contract {

    interface View : BaseView {

        /**
         * This is the only callback whose bean is nullable; the other three declare non-null
         * parameters.
         */
        fun myInfo(userBean: UserBean?)

        //个人信息概况
        fun detailSelfMedia(weMediaBean: WeMediaBean)

        //调取身份价格接口
        fun identityPrice(identityPriceBean: identityPriceBean)

        fun MyNotice(myNoticeBean: MyNoticeBean)

    }

    abstract class Present : BasePresent<View>() {

        abstract fun myInfo()

        //个人信息概况
        abstract fun detailSelfMedia()

        //调取身份价格接口
        abstract fun identityPrice()

        abstract fun MyNotice()
    }
}
