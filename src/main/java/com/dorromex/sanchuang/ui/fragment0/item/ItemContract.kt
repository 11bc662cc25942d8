/*
 * Pairs the view callback that receives one page of ItemBean results with the presenter request
 * that fetches a page by industry, platform, page number and optional coordinates.
 */
package com.dorromex.sanchuang.ui.fragment0.item

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ItemContract {
    interface View : BaseView{
        fun TranspondTask(list:MutableList<ItemBean>?)
    }

    abstract class Present : BasePresent<View>(){
        abstract fun TranspondTask(industry_id:String,platform_id:String,p:Int,lng:String?,lat:String?)
    }
}
