/*
 * A screen with only a title and a working back button. Its presenter declares no methods, and the
 * empty and error callbacks do nothing.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.wechat

import android.content.Context
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity

import kotlinx.android.synthetic.main.activity_wechat_unlink.*

class WechatUnlinkActivity : BaseActivity<WechatUnlinkContract.Present>(), WechatUnlinkContract.View
{
    // Each call builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): WechatUnlinkContract.Present
    {
        val present = WechatUnlinkPresent()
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
        return R.layout.activity_wechat_unlink
    }

    override fun processLogic()
    {

    }

    override fun initAll()
    {
        // The title is set in code, so the layout's own title text is replaced.
        tv_title.text = "微信解绑"
    }

    override fun setListener()
    {
        iv_left.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // The back icon acts like the system back button.
                onBackPressed()
            }

        })
    }

}
