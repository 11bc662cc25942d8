/*
 * Shows a web page in an AgentWeb view that fills the layout's container, with the URL and the
 * header title taken from the launching Intent. initAll builds the view, keeps it in mAgentWeb,
 * and attaches a chrome client and a JavaScript bridge object. Pause, resume and destroy are
 * passed to the web view before the superclass handles them, and the back key steps through the
 * web history first.
 */
package com.dorromex.sanchuang.base

import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.utilcode.BarUtils
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseActivity2() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_web_view
    }

    override fun processLogic() {

    }

    // Empty when the Intent has no "title" extra, which is what lets the chrome client fill the
    // header.
    var title = ""
    var url = ""
    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0);
        BarUtils.setAndroidNativeLightStatusBar(this, true)

        iv_left.visibility = View.VISIBLE
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url")
        // LayoutParams(-1, -1) means MATCH_PARENT both ways, and go(url) starts loading at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_cotainer, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()

                .setWebChromeClient(mWebChromeClient)

                .addJavascriptInterface("android", JavaScriptinterface())
                .createAgentWeb()
                .ready()
                .go(url)
        tv_title.setText(title)

        iv_left.setOnClickListener {
            finish()
        }
    }

    // Exposed to the page's JavaScript as "android"
    inner class JavaScriptinterface {
        @JavascriptInterface
        fun alreadyFound(order_sn: String) {
            runOnUiThread {

            }
        }
    }

    override fun setListener() {
    }

    var mAgentWeb: AgentWeb? = null


    val mWebChromeClient = object : WebChromeClient() {
        // Example: opened with no title and a page titled "Help", the header shows "Help".
        override fun onReceivedTitle(view: WebView?, title: String?) {
            // Show the page title only when no title was passed in
            if (TextUtils.isEmpty(this@WebViewActivity.title)) {
                tv_title.setText(title)

            }
        }
    }

    // Safe calls skip the forwarding if initAll never created the web view.
    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()

    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    // back() returns false when there is no earlier page.
    override fun onBackPressed() {
        // Navigate back in the web history before leaving the screen
        if (!mAgentWeb!!.back())
            super.onBackPressed()
    }
}
