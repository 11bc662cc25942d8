/*
 * Pairs the ranking screen's view callbacks with the presenter calls that feed them. Each
 * presenter method takes a page number, and RankPresenter answers it through the view method of
 * the same name with a parsed bean.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class RankContract {

    interface View : BaseView {

        /**
         * 邀请英雄榜
         */
        fun getInviteRankingList(bean: InvitationRankBean)

        /**
         * 曝光英雄榜
         */
        fun getExposureRankingList(bean: ExposureRankBean)
    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun getInviteRankingList(p:Int)
        abstract fun getExposureRankingList(p:Int)
    }
}
