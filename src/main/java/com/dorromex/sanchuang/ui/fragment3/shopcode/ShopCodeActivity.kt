/*
 * Shows a shop code image. processLogic asks the presenter to fetch it, the presenter reports back
 * through getShopCode with the response as text, and that text is loaded into the image view as a
 * URL.
 */
package com.dorromex.sanchuang.ui.fragment3.shopcode

import android.content.Context
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.ImageLoader

import kotlinx.android.synthetic.main.activity_shop_code.*

class ShopCodeActivity : BaseActivity<ShopCodeContract.Present>(), ShopCodeContract.View
{
    override fun getMPresenter(): ShopCodeContract.Present
    {
        val present = ShopCodePresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context
    {
        return mContext
    }

    override fun onEmpty()
    {

    }

    override fun onError()
    {

    }

    override fun getLayoutRes(): Int
    {
        return R.layout.activity_shop_code
    }

    override fun processLogic()
    {
        // The fetch starts here. The result arrives later through getShopCode.
        mPresenter?.getShopCode()
    }

    override fun initAll()
    {
        // The title is set in code, replacing whatever the layout holds.
        tv_title.text = "商家二维码"
    }

    override fun setListener()
    {
        iv_left.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                onBackPressed()
            }

        })
    }

    override fun getShopCode(url: String)
    {
        // The url is the presenter's response text, handed to ImageLoader as the image source.
        ImageLoader.loadImage(mContext, iv_qr_code, url)
    }

}
