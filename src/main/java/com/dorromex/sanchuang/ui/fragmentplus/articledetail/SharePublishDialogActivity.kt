/*
 * Presents two buttons, each closing the screen with its own result code (12 for submit, 22 for
 * share) for the launching screen to read. initAll sets the window width to 90% of the display
 * width.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity3

import kotlinx.android.synthetic.main.activity_sharepublish.*

class SharePublishDialogActivity : BaseActivity3<SharePublishDialogContract.Present>(),SharePublishDialogContract.View {
    override fun getMPresenter(): SharePublishDialogContract.Present {
        // The presenter attaches this activity as its view before it is returned.
        return SharePublishDialogPresent().apply { attachView(this@SharePublishDialogActivity) }
    }

    override fun initAll() {
        val wm = windowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高度
        val p = window.attributes // 设置 dialog 宽度
        // On a 1080-pixel-wide display this gives (1080 * 0.9).toInt() = 972 pixels.
        p.width = (d.width * 0.9).toInt()
        window.attributes = p
    }

    override fun setListener() {
        btn_submit.setOnClickListener {
            setResult(12)
            finish()
        }
        btn_share.setOnClickListener {
            setResult(22)
            finish()
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {

    }

    override fun getLayoutRes() = R.layout.activity_sharepublish

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
