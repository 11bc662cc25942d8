/*
 * Shows five platform rows and, depending on the "type" extra, either sends the user to an
 * application screen or asks the server whether the user already has a record for the tapped
 * platform. setListener branches on the field that initAll fills, so initAll must run first. Each
 * row is tied to a fixed platform id: ll_pyq 4, ll_wx 1, ll_qq 2, ll_qqz 3 and ll_wb 5. In mode 1
 * the id goes out as an Int extra. In mode 2 it is posted as a String, and the server's answer
 * picks the next screen.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.platformselect

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor.ApplyForActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.edit.EditWeMediaActivity
import com.dorromex.sanchuang.ui.media.detail.SelfMediaDetailActivity
import kotlinx.android.synthetic.main.activity_wm_platform_select.*
import org.jetbrains.anko.startActivity

/**
 * 认证平台选择
 */
class PlatformSelectActivity : BaseActivity2() {
    /**
     * Screen mode, 1 by default. The when below handles only 1 and 2, so any other value leaves
     * every row without a click handler.
     */
    private var type = 1
    override fun getLayoutRes(): Int {
        return R.layout.activity_wm_platform_select
    }

    override fun initAll() {
        tv_title.text = "认证平台选择"
        // A missing extra keeps mode 1, which is the application flow.
        type = intent.getIntExtra("type", 1)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        when (type) {
            1 -> {
                ll_pyq.setOnClickListener {
                    startActivity<ApplyForActivity>(
                        "platform_id" to 4
                    )
                    // Finishing here removes this screen from the back stack, so pressing back on
                    // ApplyForActivity skips it.
                    finish()
                }
                ll_wx.setOnClickListener {
                    startActivity<ApplyForActivity>(
                        "platform_id" to 1
                    )
                    finish()
                }
                ll_qq.setOnClickListener {
                    startActivity<ApplyForActivity>(
                        "platform_id" to 2
                    )
                    finish()
                }
                ll_qqz.setOnClickListener {
                    startActivity<ApplyForActivity>(
                        "platform_id" to 3
                    )
                    finish()
                }
                ll_wb.setOnClickListener {
                    startActivity<ApplyForActivity>(
                        "platform_id" to 5
                    )
                    finish()
                }
            }

            2 -> {
                // Mode 2 replaces the title set in initAll. Rows stay on screen, and each tap
                // sends a new request.
                tv_title.text = "平台选择"
                ll_pyq.setOnClickListener {
                    detailSelfMedia("4")
                }
                ll_wx.setOnClickListener {
                    detailSelfMedia("1")
                }
                ll_qq.setOnClickListener {
                    detailSelfMedia("2")
                }
                ll_qqz.setOnClickListener {
                    detailSelfMedia("3")
                }
                ll_wb.setOnClickListener {
                    detailSelfMedia("5")
                }
            }
        }
    }

    /**
     * Posts the platform id and picks a screen from the reply: an empty platform_list opens
     * EditWeMediaActivity with the same id, and anything else opens SelfMediaDetailActivity.
     * Unlike mode 1, this screen stays open.
     */
    fun detailSelfMedia(platform_id: String) {
        Net.post(mContext, UrlUtils().detailSelfMedia, mapOf(
            "platform_id" to platform_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The callback result is untyped, so it is turned back into JSON text before
                // fastjson maps it onto MediaDetailBean.
                val s = JSON.toJSONString(t)
                val bean = JSON.parseObject(s, MediaDetailBean::class.java)
                // A null platform_list makes this comparison false (null is not 0), so a missing
                // list opens the detail screen, not the edit screen.
                if (bean.platform_list?.size == 0) {
                    startActivity<EditWeMediaActivity>(
                        "platform_id" to platform_id
                    )
                } else {
                    SelfMediaDetailActivity.launch(mContext, "", platform_id)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun processLogic() {
    }
}
