/*
 * Shows a goods detail screen for the gold coin mall. initAll reads the goodsId extra, places the
 * toolbar below the status bar and wires the buttons, and processLogic then asks a presenter to
 * load the detail. When setupGoodsDetail is called with the result, it fills the banner, title and
 * prices, and loads the content HTML into the WebView after getNewData restyles it. The submit
 * button does nothing until detail is set, then shows a spec popup that is kept until dismissed.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.webkit.WebSettings
import android.webkit.WebView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.gold_coin_mall.detail.spec.GoodsSpecDialog
import com.dorromex.sanchuang.util.StatusBarUtil
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.loader.GlideImageLoader
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.ScreenUtils
import com.dorromex.sanchuang.util.utilcode.SizeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_gold_mall_goods_detail.*
import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup

class GoodsDetailsActivity: BaseActivity<GoodsDetailContract.Present>(), GoodsDetailContract.View {
    /**
     * Empty until initAll reads the extra, so processLogic must run after initAll.
     */
    private var goodsId = ""
    /**
     * Gallery image URLs collected by setupGoodsDetail and handed to the banner.
     */
    private val imageData = ArrayList<String>()
    /**
     * Stays null until a load succeeds, and the submit button checks it before opening the spec
     * popup.
     */
    var detail: GoodsDetailBean? = null

    companion object {
        /**
         * The extra key "goodsId" must match the key initAll reads back.
         */
        fun launch(goodsId: String, context: Context) = context.startActivity<GoodsDetailsActivity>(
                Pair("goodsId", goodsId)
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gold_mall_goods_detail
    }

    /**
     * Each call builds a new GoodsDetailPresenter attached to this activity.
     */
    override fun getMPresenter(): GoodsDetailContract.Present {
        return GoodsDetailPresenter().apply { attachView(this@GoodsDetailsActivity) }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }


    override fun initAll() {
        goodsId = intent.getString("goodsId")

        //状态栏透明
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        // The top margin equals the status bar height, so the toolbar sits below the translucent
        // status bar instead of under it.
        val layout = conToolbar.layoutParams as ConstraintLayout.LayoutParams
        layout.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        conToolbar.layoutParams = layout


        ivBack.setOnClickListener { finish() }
        ivShare.setOnClickListener { ToastUtils.showShort("分享") }

        btnSubmit.setOnClickListener {
            detail?.let {
                // The popup is built once and reused. onDismiss clears it, so the next tap builds
                // a new dialog from the current detail.
                if (popupView==null){
                    val goodsSpecDialog = GoodsSpecDialog(this,it)
                    popupView = XPopup.Builder(this)
                            .setPopupCallback(object : SimpleCallback(){
                                override fun onDismiss() {
                                    popupView = null
                                }
                            })
                            .asCustom(goodsSpecDialog)
                }
                popupView?.show()
            }
        }
    }

    private fun initBanner() {
        youthBanner.setBannerStyle(2)
        youthBanner.setImageLoader(GlideImageLoader())
        // Images must be set before start(), so the banner is initialised only after the gallery
        // is copied in.
        youthBanner.setImages(imageData)
        youthBanner.isAutoPlay(true)
        youthBanner.setDelayTime(3000)
        youthBanner.setIndicatorGravity(7)
        youthBanner.start()
    }


    override fun setListener() {
    }

    var popupView: BasePopupView? = null
    override fun processLogic() {
        getMPresenter().getGoodsDetail(goodsId)
    }

    @SuppressLint("SetTextI18n")
    override fun setupGoodsDetail(goodsDetailBean: GoodsDetailBean) {
        // Saving the bean here enables the submit button's popup.
        this.detail = goodsDetailBean
        goodsDetailBean.goodsGallery?.map {
            imageData.add(it?.imagePath!!)
        }
        initBanner()

        //商品信息
        tvTitle.text = goodsDetailBean.goodsInfo?.goodsName
        // Both price views show marketPrice. If goodsInfo is null the safe call gives null, and
        // toString shows the text "null".
        tvPrice1.text = goodsDetailBean.goodsInfo?.marketPrice.toString()
        tvPrice.text = goodsDetailBean.goodsInfo?.marketPrice.toString()

        //商品详细
        val webSettings = webView.settings
        //android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT > 21) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        //是否阻塞加载网络图片
        if (webSettings != null) {
            webSettings.blockNetworkImage = false;
        }
        //是否打开webview本地缓存
        webSettings.setAppCacheEnabled(true)
        //支持执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true)
        //允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持viewport
        webSettings.useWideViewPort = true
        //将图片调整到合适大小
        webSettings.loadWithOverviewMode = true
        //DOM Storage
        webSettings.domStorageEnabled = true
        //自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        //加载需要显示的网页
        webView.loadDataWithBaseURL(null, getNewData(goodsDetailBean.goodsInfo?.content
                ?: ""), "text/html", "UTF-8", null
        );
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the WebView's children after the base class finishes its own teardown.
        webView.removeAllViews()
    }

    /**
     * Jsoup parses the HTML. Every p then gets an inline font size of 14dp in pixels (42px at
     * density 3), plus max-width and height attributes from the screen width, so 1080 gives
     * max-width="1080px". Every img becomes a full-width block with auto height. Each
     * attr("style", ...) call replaces any style the element already had.
     */
    private fun getNewData(data: String): String { //处理后台传来的字符串，为HTML添加样式
        val document = Jsoup.parse(data)
        val uels = document.select("p")
        for (p in uels) {
            p.attr("style", "font-size: " + SizeUtils.dp2px(14f)+"px;");
            p.attr("max-width", ScreenUtils.getScreenWidth().toString() + "px").attr("height", "auto")
        }

        val ues = document.select("img")
        for (p in ues) {
            p.attr("style", "display:block;width:100%;height: auto;");
        }
        // Jsoup.parse wraps a fragment in html, head and body, so the string returned is a full
        // page for loadDataWithBaseURL.
        return document.toString()
    }


}
