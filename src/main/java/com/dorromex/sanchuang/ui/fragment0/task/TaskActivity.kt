/*
 * Shows a share-for-reward task: an X5 web page of the task's URL with a share button, status
 * labels and income figures. Task data comes either from intent extras or, when is_banner is 1,
 * from the presenter; in that case the view callback getTaskOneInfo(TaskBean?) fills the same
 * fields. Both paths end by loading url into the web view. The mutable fields are the shared state
 * that the share dialog, the specification dialog and processLogic read later. The web view is set
 * up before any page loads, handles navigation itself, and follows the activity's pause, resume,
 * destroy and back-press events.
 */
package com.dorromex.sanchuang.ui.fragment0.task

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.just.agentweb.WebChromeClient
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustomShareTask
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import com.ycbjie.webviewlib.X5WebView

class TaskActivity : BaseActivity<TaskContract.Present>(), TaskContract.View {
    /**
     * Every call builds a new TaskPresent and attaches this activity to it as its view, so each
     * call gives a separately attached presenter.
     */
    override fun getMPresenter(): TaskContract.Present {
        return TaskPresent().apply {
            attachView(this@TaskActivity as BaseView)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.setAndroidNativeLightStatusBar(this, true)
        // Both header controls are made visible; the left icon finishes the activity, and the
        // right text opens the specification dialog set up in setListener.
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_right).apply {
            text = "任务说明"
        }
        task_id = intent.getStringExtra("task_id")

        // initWebView runs before either branch so the client and settings are in place before url
        // is loaded, whether by the else branch below or by getTaskOneInfo.
        initWebView()
        is_banner = intent.getIntExtra("is_banner",0)
        // With is_banner 1, only task_id is taken from the intent; the other fields keep their
        // defaults until getTaskOneInfo receives a TaskBean.
        if (is_banner == 1) {
            mPresenter.getTaskOneInfo(task_id)
        } else {
            title = intent.getStringExtra("title")?:""
            findViewById<TextView>(R.id.tv_title).apply {
                text = "转发任务"
            }
            img = intent.getStringExtra("img") ?: ""
            site_description = intent.getStringExtra("site_description") ?: ""
            url = intent.getStringExtra("url") ?: ""
            // These four may be null when the extra is absent, and they are later interpolated
            // into labels, where Kotlin renders null as the text "null".
            read_price = intent.getStringExtra("read_price")
            platform_id = intent.getStringExtra("platform_id")
            max_get_money = intent.getStringExtra("max_get_money")
            earned_income = intent.getStringExtra("earned_income")
            // A missing status_task defaults to 0, which processLogic handles like any status
            // other than 1 or 2.
            status_task = intent.getIntExtra("status_task", 0)
            findViewById<X5WebView>(R.id.wv).loadUrl(url)
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_right).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialogShow()
                }
            })
        }
        findViewById<Button>(R.id.btn_share).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // An empty site_description falls back to the title, so with title "A" and
                    // site_description "" the dialog gets "A" as both title and description. The
                    // last argument is an empty lambda.
                    DialogCustomShareTask(
                        mContext,
                        title ?: "",
                        if (site_description.isEmpty())title ?: "" else site_description,
                        url ?: "",
                        task_id,
                        platform_id ?: "",
                        img,
                        {}).show()
                }
            })
        }
    }

    override fun processLogic() {
        // Status 1 and status 2 each set the button text, the status label and the expected
        // income. Any other value, null included, leaves tv_task_status unchanged and shows
        // read_price per friend read.
        when (status_task) {
            1 -> {
                findViewById<Button>(R.id.btn_share).text= "已抢光，可再次分享"
                findViewById<TextView>(R.id.tv_task_status).text ="已抢光"
                findViewById<TextView>(R.id.tv_income_anticipated).text ="预计收益${max_get_money}元"
            }
            2 -> {
                findViewById<Button>(R.id.btn_share).text= "已领取，可再次分享"
                findViewById<TextView>(R.id.tv_task_status).text ="进行中"
                findViewById<TextView>(R.id.tv_income_anticipated).text ="预计收益${max_get_money}元"
            }
            else -> {
                findViewById<Button>(R.id.btn_share).text= "分享赚${read_price}元×好友阅读数"
                findViewById<TextView>(R.id.tv_income_anticipated).text ="预计收益${max_get_money}元"
            }
        }
        // A null earned_income shows as empty text, because TextView treats null as an empty
        // string.
        findViewById<TextView>(R.id.tv_income_acquired).text =earned_income
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_task1
    }

    override fun onEmpty() {
    }

    override fun onError() {

    }
    override fun taskTakeUser() {

    }

    override fun onPause() {
        // The web view is paused and resumed before calling super; the safe calls tolerate
        // findViewById returning null.
        findViewById<X5WebView>(R.id.wv)?.onPause()
        super.onPause()
    }

    override fun onResume() {
        findViewById<X5WebView>(R.id.wv)?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Loading is stopped before destroy so no request is still running when the view is torn
        // down.
        findViewById<X5WebView>(R.id.wv)?.stopLoading()
        findViewById<X5WebView>(R.id.wv)?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first steps through the page history and leaves the activity only when there is no
        // earlier page.
        if (findViewById<X5WebView>(R.id.wv)?.canGoBack() == true) {
            findViewById<X5WebView>(R.id.wv)?.goBack()
        } else {
            super.onBackPressed()
        }
    }
    var is_banner : Int =0
    var title: String? = ""
    var img: String = ""
    var url: String? = ""
    var site_description: String = ""
    var max_get_money: String? = ""
    var platform_id: String? = ""
    var read_price: String? = ""
    var earned_income: String? = ""
    var task_id: String = ""
    var status_task: Int? = 0

    val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        // Only rewrites tv_title, and only when title is null or empty; the page title t is
        // ignored.
        override fun onReceivedTitle(view: WebView?, t: String?) {
            if (TextUtils.isEmpty(title)){
                findViewById<TextView>(R.id.tv_title).apply {
                    text = "转发任务"
                }
            }
        }
    }

    inner class JavaScriptinterface {
        /**
         * 此方法被H5调用
         *
         */
        @JavascriptInterface
        fun alreadyFound(order_sn: String) {
            this@TaskActivity.runOnUiThread {
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        findViewById<X5WebView>(R.id.wv).setWebViewClient(object :
            WebViewClient() {
            override fun shouldOverrideUrlLoading(
                webView: com.tencent.smtt.sdk.WebView,
                str: String?
            ): Boolean {
                // A null URL returns false, which leaves the navigation to the web view itself.
                if (str == null) {
                    return false
                }
                // app schemes are swallowed, everything else is loaded in place
                try {
                    if (str.startsWith("weixin://") //微信
                        || str.startsWith("wechat://") //微信
                        || str.startsWith("mqq://") //QQ
                        || str.startsWith("sinaweibo://") //微博
                        || str.startsWith("mailto://") //email
                        || str.startsWith("tel://") //电话
                        || str.startsWith("alipays://") //支付宝
                        || str.startsWith("dianping://") //大众点评
                        || str.startsWith("diditaxi://") //滴滴出行
                        || str.startsWith("tbopen://") //手机淘宝
                        || str.startsWith("openapp.jdmobile://") //手机京东
                        || str.startsWith("tmast://")
                    ) {
                        return true
                    } else if (str.startsWith("pinduoduo://")) {
                        return true
                    }
                } catch (e: Exception) {
                    // Any exception while checking the prefixes also reports the URL as handled,
                    // so nothing loads.
                    return true
                }
                // Returning true after loadUrl tells the web view the app has handled the request,
                // and here that means loading it into the same view.
                webView.loadUrl(str)
                return true
            }
        })
        findViewById<X5WebView>(R.id.wv).getSettings().apply {
            setLoadWithOverviewMode(false)
            setSaveFormData(true)
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            setDomStorageEnabled(true)
            setDisplayZoomControls(false)

            setAppCacheEnabled(true)
            setCacheMode(WebSettings.LOAD_DEFAULT)

            setUseWideViewPort(true)

            setJavaScriptEnabled(true)


            setBlockNetworkImage(false)
            setDomStorageEnabled(true)

            // Wide viewport with overview mode off, NARROW_COLUMNS, text zoom 100 and an initial
            // scale of 100 keep pages at their natural size. Pinch zoom stays available without
            // on-screen controls.
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
            textZoom = 100
        }

        //初始化webview设置缩放100%
        findViewById<X5WebView>(R.id.wv).setInitialScale(100)
    }

    private fun dialogShow() {
        // A new dialog is built on each tap, and both the close icon and btn_jiao only dismiss it.
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        val dialogView =
            LayoutInflater.from(this.baseContext)
                .inflate(R.layout.dialog_task_specification, null, false)
        builder.setView(dialogView)
        val dialogPayPw = builder.create()
        dialogPayPw.show()
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogPayPw.dismiss()
            }
        })
        dialogView.findViewById<Button>(R.id.btn_jiao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogPayPw.dismiss()
            }
        })
        // Html.fromHtml colours each value inside the font tag; a null read_price or max_get_money
        // appears there as "null".
        dialogView.findViewById<TextView>(R.id.tv0).setText(
            Html.fromHtml(
                "转发奖励：" +
                        "<font color='#FF0057'>${read_price}" +
                        "</font>" + "元/浏览x好友阅读数"
            )
        )
        dialogView.findViewById<TextView>(R.id.tv1).setText(
            Html.fromHtml(
                "最高可得：" +
                        "<font color='#FF0057'>${max_get_money }" +
                        "</font>元"
            )
        )
    }

    override fun getTaskOneInfo(taskBean: TaskBean?) {
        // A null bean or an empty title counts as a missing task: a toast is shown and the
        // activity finishes without touching any field.
        if (StringUtils.isEmpty(taskBean?.title)){
            ToastUtils.showLong("任务不存在")
            finish()
        }else{
            title = taskBean?.title
            findViewById<TextView>(R.id.tv_title).apply {
                text = "转发任务"
            }
            img = taskBean?.picture_url ?: ""
            site_description = taskBean?.site_description ?: ""
            // share_url may be null, and loadUrl below is called with whatever value it holds.
            url = taskBean?.share_url
            read_price = taskBean?.read_price
            platform_id = taskBean?.platform_id
            max_get_money = taskBean?.max_get_money
            earned_income = taskBean?.earned_income
            status_task = taskBean?.status_task
            findViewById<X5WebView>(R.id.wv).loadUrl(url)
            // Only status 1 gets its own labels here; every other value, 2 included, uses the
            // read_price text and leaves tv_task_status as it is.
            when (status_task) {
                1 -> {
                    findViewById<Button>(R.id.btn_share).text= "已抢光，可再次分享"
                    findViewById<TextView>(R.id.tv_task_status).text ="已抢光"
                    findViewById<TextView>(R.id.tv_income_anticipated).text ="预计收益${max_get_money}元"
                }
                else -> {
                    findViewById<Button>(R.id.btn_share).text= "分享赚${read_price}元×好友阅读数"
                    findViewById<TextView>(R.id.tv_income_anticipated).text ="预计收益${max_get_money}元"
                }
            }
            findViewById<TextView>(R.id.tv_income_acquired).text =earned_income
        }

    }
}
