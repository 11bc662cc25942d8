/*
 * Shows the About page: a title, the installed version name, and rows that open a dialog, two web
 * pages or an update check. The update check posts to the version endpoint and parses the reply
 * into a VersionBean. It then compares the bean's versionCode with the installed version code to
 * choose between a download dialog and a toast.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.aboutus

import android.view.View

import com.alibaba.fastjson.JSON
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.AppUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogGZH

import kotlinx.android.synthetic.main.activity_about_us.*
import org.jetbrains.anko.startActivity

class AboutUsActivity : BaseActivity2() {
    override fun processLogic() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_about_us

    override fun initAll() {
        tv_title.text = "关于我们"
        topbar_line.visibility = View.GONE
        // The label shows the version name, while the update check below compares the numeric
        // version code.
        tv_version.text = "版本号：" + AppUtils.getAppVersionName()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        /**
         * 关注公众号
         */
        ll_wechat_official_account.setOnClickListener {
            // The dialog gets an empty callback, so closing it triggers nothing on this screen.
            DialogGZH(mContext, {}).show()
        }

        /**
         * 用户协议
         */
        ll_agreement.setOnClickListener {
            // WebViewActivity receives the page address under "url" and the header text under
            // "title"; the privacy row below uses the same keys.
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement,
                    "title" to "用户协议")
        }
        /**
         * 隐私政策
         */
        ll_terms_of_service.setOnClickListener {
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement42,
                    "title" to "隐私政策")
        }

        /**
         * 检查更新
         */
        ll_check_version.setOnClickListener {
            Net.post(mContext, UrlUtils().getBanBen, emptyMap(), object : Net.Callback() {
                override fun onSuccess(t: Any?) {
                    // The bean is parsed and the dialog or toast shown inside runOnUiThread, so
                    // the view work runs on the main thread whatever thread delivers the callback.
                    runOnUiThread {
                        var bean: VersionBean? = null
                        if (t != null) {
                            bean = JSON.parseObject<VersionBean>(JSON.toJSONString(t), VersionBean::class.java)
                        }
                        // A missing reply or versionCode counts as 0.0, which cannot exceed a
                        // non-negative installed code, so the toast is shown. For example, a
                        // server code of 12 against an installed 11 gives 12.0 > 11 and opens the
                        // update dialog.
                        if (if (bean == null || bean.versionCode == null) {
                                    0.0
                                } else {
                                    bean.versionCode!!.toDouble()
                                } > AppUtils.getAppVersionCode())
                            // A missing update log or download URL is passed to the checker as an
                            // empty string.
                            AllenVersionChecker.getInstance()
                                    .downloadOnly(UIData.create().setTitle("更新提示").setContent(bean?.updateLog
                                            ?: "").setDownloadUrl(bean?.downurl ?: ""))
                                    .setForceRedownload(true)
                                    .executeMission(mContext)
                        else ToastUtils.showShort("已是最新版本")
                    }

                }

                // Failures are ignored, so a network error shows no message on this screen.
                override fun onError(apiException: Throwable?) {
                }
            })
        }

    }

}
