/*
 * Shows one shop's detail page. processLogic asks the presenter for the shop_id from the fragment
 * arguments, and the presenter calls back into getShopDetail. That callback fills a media banner
 * from the video and image fields, renders the HTML content in a fresh WebView, and shows the jump
 * row only when a merchant link exists. The banner's auto-play follows the fragment's onStart and
 * onStop.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.shopdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailBannerBean
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.imagelist.ImageListActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailBean
import com.dorromex.sanchuang.util.utilcode.EncodeUtils
import com.youth.banner.transformer.ZoomOutSlideTransformer

import kotlinx.android.synthetic.main.fragment_shop_detail.*
import org.jetbrains.anko.support.v4.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ShopDetailFragment : BaseFragment<ShopDetailContract.Present>(), ShopDetailContract.View {


    /**
     * Read from the "shop_id" argument in initAll; it stays empty when no arguments were passed.
     */
    var shop_id: String = ""
    /**
     * Holds the last loaded detail, so the jump click can read merchant_link after loading has
     * finished.
     */
    var bean: ShopDetailBean? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_shop_detail
    }

    override fun getMPresenter(): ShopDetailContract.Present {
        // Attaching this fragment lets the presenter's callback reach getShopDetail and onError
        // here.
        return ShopDetailPresent().apply { attachView(this@ShopDetailFragment) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        shop_id = arguments?.getString("shop_id") ?: ""
    }

    override fun setListener() {
        ll_jump.setOnClickListener {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            // The link is read at click time from the stored bean; the row is shown only when this
            // link is non-empty.
            intent.data = Uri.parse(bean?.merchant_link)
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        }
    }

    override fun processLogic() {
        mPresenter?.getShopDetail(shop_id)
    }

    override fun getShopDetail(shopDetailBean: ShopDetailBean?) {
        bean = shopDetailBean
        // A null result is replaced by an empty bean, so the banner is still set up, with whatever
        // items that bean gives.
        setupBanner(shopDetailBean ?: ShopDetailBean())

        // Clearing the container first means a repeated callback replaces the old WebView instead
        // of stacking another one below it.
        ll_shop_des.removeAllViews()
        val webView = WebView(mContext)
        val settings = webView.settings
        if (Build.VERSION.SDK_INT > 21)
        //API 21 以上允许混合内容
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings?.blockNetworkImage = false
        settings.setAppCacheEnabled(true)
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // The HTML is loaded with no base URL; null content becomes an empty page.
        webView.loadDataWithBaseURL(null, shopDetailBean?.content ?: "", "text/html", "UTF-8", null)
        ll_shop_des.addView(webView)


        if(bean?.merchant_link.isNullOrEmpty()){
            ll_jump.visibility=View.GONE
        }else{
            ll_jump.visibility=View.VISIBLE
        }
    }

    private fun setupBanner(shopDetailBean: ShopDetailBean) {
        val images = ArrayList<GoodDetailBannerBean>()
        val video = shopDetailBean.video
        if (!video.isNullOrEmpty()) {
            val bean = GoodDetailBannerBean()
            // The video's first item shows a still frame taken from the same URL with a snapshot
            // query. For example, "v.mp4" becomes "v.mp4?x-oss-process=video/snapshot,t_100,...".
            bean.imageUrl = "$video?x-oss-process=video/snapshot,t_100,f_jpg,m_fast,ar_auto"
            bean.videoUrl = video
            bean.type = 1
            images.add(bean)
        }
        val img = shopDetailBean.img
        // The comma-separated list adds one item per entry after any video item. With a video and
        // "a.jpg,b.jpg", the banner holds three items: the video, then a.jpg, then b.jpg.
        img?.split(",")?.forEach {
            val bean = GoodDetailBannerBean()
            bean.imageUrl = it
            images.add(bean)
        }
        banner.setBannerData(R.layout.layout_banner2, images)
        // Any item opens ImageListActivity with the whole list; the tapped position is not passed.
        banner.setOnItemClickListener { banner, model, view, position ->
            startActivity<ImageListActivity>("data" to images)
        }
        banner?.loadImage { xBanner, model, view, position ->
            val imageView = view.findViewById<ImageView>(R.id.iv)
            val play = view.findViewById<ImageView>(R.id.iv_play)
            val bannerBean = model as GoodDetailBannerBean
            // Type 1 marks the video item, which is the only one that shows the play icon.
            if (bannerBean.type == 1) {
                play.visibility = View.VISIBLE
            } else {
                play.visibility = View.GONE
            }
            var pic = EncodeUtils.htmlDecode(bannerBean?.imageUrl).toString()
            // Relative paths get the API host prepended. For example, "/up/a.jpg" becomes APIHTTP
            // + "/up/a.jpg", while a URL containing "http" is used as it is.
            if (!TextUtils.isEmpty(pic) && !pic.contains("http"))
                pic = UrlUtils().APIHTTP + pic
            Glide.with(this).load(pic).into(imageView)
        }
        banner.viewPager.setPageTransformer(true, ZoomOutSlideTransformer())
    }

    //开始自动轮播
    override fun onStart() {
        super.onStart()
        // Paired with stopAutoPlay in onStop, so the banner only rotates while the fragment is
        // started.
        banner?.startAutoPlay()
    }

    //结束轮播
    override fun onStop() {
        super.onStop()
        banner?.stopAutoPlay()
    }
    override fun onEmpty() {
    }

    override fun onError() {
    }
    companion object {
        /**
         * Arguments are passed through unchanged; initAll later reads "shop_id" from them.
         */
        fun newInstance(args: Bundle?) =
                ShopDetailFragment().apply {
                    arguments = args
                }
    }
}
