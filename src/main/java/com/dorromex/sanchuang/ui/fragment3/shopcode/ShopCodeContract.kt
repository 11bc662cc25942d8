/*
 * Pairs the request with its reply: the presenter's getShopCode starts the fetch, and the view's
 * getShopCode(url) receives the result.
 */
package com.dorromex.sanchuang.ui.fragment3.shopcode

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ShopCodeContract
{
    abstract class Present : BasePresent<View>()
    {
        abstract fun getShopCode()
    }

    interface View : BaseView
    {
        fun getShopCode(url: String)
    }
}
