/*
 * Posts an empty parameter map to the shop-code URL and passes the outcome on to the attached
 * view.
 */
package com.dorromex.sanchuang.ui.fragment3.shopcode

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class ShopCodePresent : ShopCodeContract.Present()
{
    override fun getShopCode()
    {
        Net.post(mContext, UrlUtils().getShopCode, emptyMap(), object : Net.Callback(mContext, true)
        {
            override fun onSuccess(response: Any?)
            {
                // A null response becomes the text "null". A detached view (null mView) makes the
                // result drop silently.
                mView?.getShopCode(response.toString())
            }

            override fun onError(apiException: Throwable?)
            {
                mView?.onError()
            }

        })
    }

}
