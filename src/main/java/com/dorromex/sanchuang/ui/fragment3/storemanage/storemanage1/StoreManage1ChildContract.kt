/*
 * Pairs the view callbacks with the presenter requests for the activities screen: each Present
 * method has a same-named View method for its result, and myActivitiesDel carries position through
 * so the view can remove that row.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class StoreManage1ChildContract {
    interface View : BaseView {
        fun activitiesOperation()

        fun myActivitiesDel(position: Int)

        fun myActivitiesList(list: MutableList<MessageBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun activitiesOperation(type:Int,id:String)

        abstract fun myActivitiesDel(id:String,position: Int)

        abstract fun myActivitiesList(type: Int, p: Int)
    }
}
