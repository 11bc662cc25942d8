/*
 * A service request form with an explanation shown in an embedded WebView. The user picks a type
 * on TypeActivity, whose result lands in type and typename, then enters a contact and a phone
 * number. Submitting checks the fields and hands them to the presenter, and the presenter's
 * service callback closes the screen. serviceExplain can add a second WebView built from an HTML
 * string.
 */
package com.dorromex.sanchuang.ui.fragmentplus.addedservices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_added_services.*
import org.jetbrains.anko.startActivityForResult

class AddedServicesActivity : BaseActivity<AddedServicesContract.Present>(),
    AddedServicesContract.View {
    /**
     * The presenter is attached to this view before it is returned, so its callbacks can reach the
     * activity.
     */
    override fun getMPresenter(): AddedServicesContract.Present {
        val present = AddedServicesPresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context = mContext

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_added_services
    }

    /**
     * 0 means no type chosen yet; submit refuses to send while it stays 0.
     */
    var type = 0
    var typename = ""
    override fun initAll() {
        tv_title.text = "增值服务"

        val webView = WebView(mContext)
        // The mixed content setting is applied only on versions above Lollipop; older devices keep
        // the WebView default.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.settings.blockNetworkImage = false
        webView.settings.setAppCacheEnabled(true)
        webView.settings.javaScriptEnabled = true

        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        // The page address is the API base plus a fixed path, so it follows whatever host APIHTTP
        // points at.
        webView.loadUrl(UrlUtils().APIHTTP + "/Home/index/serviceExplain")

        // The WebView is built in code and appended to the container, not declared in the layout.
        findViewById<LinearLayout>(R.id.tv_service_explain).addView(webView)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        ll_type.setOnClickListener {
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult<TypeActivity>(1)
        }
        btn_submit.setOnClickListener {
            // Checks run in order (type, contact, phone). The first one that fails shows its toast
            // and stops the submit.
            if (type == 0) {
                ToastUtils.showShort("请选择类型")
                return@setOnClickListener
            }
            // Only empty text is rejected; whitespace or a malformed number is sent as is.
            if (TextUtils.isEmpty(et_contact.text.toString())) {
                ToastUtils.showShort("请输入联系人")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(et_mobile.text.toString())) {
                ToastUtils.showShort("请输入电话")
                return@setOnClickListener
            }

            mPresenter?.service(
                type.toString(),
                et_contact.text.toString(),
                et_mobile.text.toString()
            )
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or another request code leaves the earlier choice unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing extra resets type to 0, so a later submit is blocked again.
            type = data?.getIntExtra("type", 0) ?: 0
            typename = data?.getStringExtra("typename") ?: ""
            tv_type.text = typename
        }
    }

    /**
     * Runs after a successful submit and closes the form.
     */
    override fun service() {

        finish()
    }

    /**
     * Each call appends one more WebView, so repeated calls stack pages in the LinearLayout.
     */
    override fun serviceExplain(explain: String) {
        val webView = WebView(mContext)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Loaded with a base URL so the HTML is taken as is, not as URL-encoded data.
        webView.loadDataWithBaseURL(null, explain, "text/html", "UTF-8", null)

        findViewById<LinearLayout>(R.id.tv_service_explain).addView(webView)
    }
}
