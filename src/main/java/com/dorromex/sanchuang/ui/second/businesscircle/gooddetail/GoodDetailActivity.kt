/*
 * Shows one product's detail page. initAll reads the "id" extra, builds three recycler lists and a
 * WebView made in code, and processLogic asks the presenter for the product. The presenter answers
 * in shopGoodsFind, which stores the result in bean and fills the banner, text fields, cleaned
 * HTML description and the review, goods and coupon lists. The link, share and "more" handlers
 * read bean, so until that callback arrives their extras are null. The banner shows an optional
 * video first and then the comma-separated images; tapping the video opens an inline player, which
 * onPause closes.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dorromex.sanchuang.JZMediaIjk
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.coupon.comment.CouponEvaluateAdapter
import com.dorromex.sanchuang.ui.coupon.detail.CouponDetailActivity
import com.dorromex.sanchuang.ui.coupon.exchange.CouponExchangeActivity
import com.dorromex.sanchuang.ui.coupon.item.CouponAdapter
import com.dorromex.sanchuang.ui.coupon.item.CouponBean
import com.dorromex.sanchuang.ui.fragment3.invite.InviteActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.ShopDetailActivity
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsAdapter
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.EncodeUtils
import com.dorromex.sanchuang.util.utilcode.ScreenUtils
import com.dorromex.sanchuang.util.utilcode.SizeUtils

import kotlinx.android.synthetic.main.activity_good_detail.*

import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.safety.Whitelist

import cn.jzvd.Jzvd

class GoodDetailActivity :BaseActivity<GoodDetailContract.Present>(),GoodDetailContract.View {
    /**
     * Holds the last result passed to shopGoodsFind, and stays null until then. The link button
     * and the shop-detail buttons read it when clicked.
     */
    var bean:GooddetailBean?=null
    var good_id=""
    var adapterEvaluate: CouponEvaluateAdapter?=null
    var adapterGoods: GoodsAdapter?=null
    var adapterCoupon: CouponAdapter?=null

    /**
     * Created in code instead of the layout. shopGoodsFind puts it into ll_shop_des and
     * iv_content_more resizes it.
     */
    var webView: WebView?=null

    override fun getMPresenter(): GoodDetailContract.Present {
        // Attaching this view lets the presenter send its results back through shopGoodsFind,
        // onEmpty and onError.
        return GoodDetailPresent().apply { attachView(this@GoodDetailActivity) }
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_good_detail
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        // The recommended-goods click handler relaunches this screen with the same "id" key.
        good_id=intent.getStringExtra("id")
        BarUtils.setStatusBarAlpha(this@GoodDetailActivity,0)
        // The status bar is made fully transparent above, so the toolbar and the video close
        // button are pushed down by its height to stay uncovered.
        BarUtils.addMarginTopEqualStatusBarHeight(conToolbar)
        BarUtils.addMarginTopEqualStatusBarHeight(iv_video_close)

         webView= WebView(mContext)
        var layoutManager = LinearLayoutManager(mContext)
        rv_evaluate?.layoutManager = layoutManager
        adapterEvaluate = CouponEvaluateAdapter(ArrayList())
        adapterEvaluate?.bindToRecyclerView(rv_evaluate)

        // Recommended goods are laid out as a two-column staggered grid.
        var layoutgoods = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        rv_goods?.layoutManager = layoutgoods
        adapterGoods = GoodsAdapter(ArrayList())
        adapterGoods?.bindToRecyclerView(rv_goods)

        var layoutcoupon = LinearLayoutManager(mContext)
        rv_coupon?.layoutManager = layoutcoupon
        adapterCoupon = CouponAdapter(ArrayList())
        adapterCoupon?.bindToRecyclerView(rv_coupon)


    }

    override fun setListener() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        ivShare.setOnClickListener {
            startActivity<InviteActivity>()
        }

        //用浏览器打开商品链接
        tv_shop.setOnClickListener {
            // Does nothing when there is no link. shopGoodsFind also hides the button in that
            // case.
            if (bean?.goods_link.isNullOrEmpty())return@setOnClickListener

            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.setData(Uri.parse(bean?.goods_link))
            // The chooser lets the user pick which app handles the VIEW intent for the link.
            startActivity(Intent.createChooser(intent,  "请选择浏览器"))

        }
        //查看全部商品描述
        iv_content_more.setOnClickListener {
            // Changing the height from the fixed 300 set in shopGoodsFind to WRAP_CONTENT shows
            // the whole description. The button is then hidden because nothing collapses it again.
            var layoutParams=webView?.layoutParams
            layoutParams?.height=ViewGroup.LayoutParams.WRAP_CONTENT
            webView?.layoutParams=layoutParams
            iv_content_more.visibility=View.GONE
        }

        //评论item点击事件
        adapterEvaluate?.setOnItemClickListener{ adapter, view, position ->
            var bean=adapterEvaluate?.getItem(position)

        }
        //推荐item点击事件
        adapterGoods?.setOnItemClickListener{ adapter, view, position ->
            var bean=adapterGoods?.getItem(position)
            // Opens a new instance of this same screen for the tapped recommendation.
            startActivity<GoodDetailActivity>("id" to bean?.id)

        }
        //优惠券item点击事件
        adapterCoupon?.setOnItemClickListener{ adapter, view, position ->
            var bean=adapter.getItem(position) as CouponBean
            // The !! throws if the tapped coupon has no id.
            CouponDetailActivity.launch(mContext, bean.id!!)
        }
        adapterCoupon?.setOnItemChildClickListener{ adapter, view, position ->
            var bean=adapter.getItem(position) as CouponBean
            // Only the exchange button inside a coupon row is handled; other child clicks are
            // ignored.
            when(view.id){
                R.id.tv_exchange->{
                    CouponExchangeActivity.launch(mContext,bean)
                }
            }

        }
        ll_more_evaluate?.setOnClickListener {

            // The index extra differs by entry point: 2 for reviews, 0 for goods and 1 for
            // coupons, which both ll_more_coupon and tv_coupon use.
            startActivity<ShopDetailActivity>("shop_id" to bean?.shop_id,"user_id" to bean?.user_id,"index" to 2)
        }
        ll_more_goods?.setOnClickListener {
            startActivity<ShopDetailActivity>("shop_id" to bean?.shop_id,"user_id" to bean?.user_id,"index" to 0)
        }
        ll_more_coupon?.setOnClickListener {
            startActivity<ShopDetailActivity>("shop_id" to bean?.shop_id,"user_id" to bean?.user_id,"index" to 1)
        }
        tv_coupon.setOnClickListener {
            startActivity<ShopDetailActivity>("shop_id" to bean?.shop_id,"user_id" to bean?.user_id,"index" to 1)

        }
    }

    override fun processLogic() {
        // The product arrives later through shopGoodsFind.
        mPresenter?.shopGoodsFind(good_id)
    }

    override fun shopGoodsFind(gooddetailBean: GooddetailBean?) {
        // bean is set before the null check, so a null result clears bean and then throws.
        bean=gooddetailBean

        if (gooddetailBean==null)throw NullPointerException()

        setupBanner(gooddetailBean)
        tv_title.text=gooddetailBean.goods_name
        tv_price.text=gooddetailBean.goods_price
        // The label is built from goods_name with an "@" prefix, not from a shop name.
        tv_shop.text="@"+gooddetailBean.goods_name

        // Clearing the container first stops a repeated callback from adding the WebView a second
        // time, which would throw because it already has a parent.
        ll_shop_des.removeAllViews()
        var webSettings=webView?.settings
        // mixedContentMode exists from API 21, but this check also skips API 21 itself.
        if (Build.VERSION.SDK_INT > 21)
         if(webSettings!=null)   webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

        if(webSettings!=null)    webSettings.blockNetworkImage = false
        if(webSettings!=null)    webSettings.setAppCacheEnabled(true)
        if(webSettings!=null)    webSettings.javaScriptEnabled = true
        if(webSettings!=null)    webSettings.javaScriptCanOpenWindowsAutomatically = true

        // A missing description loads as an empty page. Its HTML is cleaned by toDisplayHtml
        // first.
        webView?.loadDataWithBaseURL(null, toDisplayHtml(gooddetailBean.goods_content?:""), "text/html", "UTF-8", null)

        ll_shop_des.addView(webView)
        // The params are read only after addView, because the parent supplies default layout
        // params on adding. The height of 300 is in pixels and gives a short preview until
        // iv_content_more expands it.
        var layoutParams=webView?.layoutParams
        layoutParams?.height=300
        webView?.layoutParams=layoutParams

        adapterEvaluate?.setNewData(gooddetailBean.shop_evaluate)
        adapterGoods?.setNewData(gooddetailBean.shop_goods)
        adapterCoupon?.setNewData(gooddetailBean.shop_coupon)

        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (bean?.goods_link.isNullOrEmpty())tv_shop.visibility=View.INVISIBLE else tv_shop.visibility=View.VISIBLE

    }

    private fun setupBanner(gooddetailBean: GooddetailBean) {

        // The order matters: the video entry goes in first, so it is page 1 of the banner.
        val images = ArrayList<GoodDetailBannerBean>()

        if (!gooddetailBean.goods_video.isNullOrEmpty()){
            var bean = GoodDetailBannerBean()
            //取视频截帧作为封面图
            bean.imageUrl = gooddetailBean.goods_video + "?x-oss-process=video/snapshot,t_100,f_jpg,m_fast,ar_auto"
            bean.videoUrl = gooddetailBean.goods_video
            // Only this entry gets type 1. The click and loadImage handlers use that value to tell
            // the video from the images.
            bean.type = 1
            images.add(bean)
        }

            // For example, "a.jpg,b.jpg" gives two image pages. An empty goods_img gives one page
            // with an empty URL, and a null one gives none.
            var split = gooddetailBean.goods_img?.split(",")
            if(split!=null)
                for (item:String in split){
                    var bean = GoodDetailBannerBean()
                    bean.imageUrl = item
                    images.add(bean)
                }

        // For example, a video plus two images shows "1/3". With no entries it shows "1/0".
        tv_indicator.text = "1/${images.size}"
        banner.setBannerData(R.layout.layout_banner2, images)


        banner?.setOnItemClickListener { banner, model, view, position ->
            var bean = model as GoodDetailBannerBean
            if (bean.type == 1) {
                rl_video_play?.visibility = View.VISIBLE
                // Plays the video with the IJK media engine, starting at position 0.
                jz_video?.setUp(bean.videoUrl, "", 0, JZMediaIjk::class.java)
                jz_video?.startVideo()
                // The close listener is set only here, on the first video tap. It hides the player
                // and releases every Jzvd player.
                iv_video_close?.setOnClickListener {
                    rl_video_play?.visibility = View.GONE
                    Jzvd.releaseAllVideos()
                }
            }

        }

        banner?.loadImage { banner, model, view, position ->
            val imageView = view.findViewById<ImageView>(R.id.iv_image)
            var iv_play = view.findViewById<ImageView>(R.id.iv_play)
            val bean = model as GoodDetailBannerBean
            if (bean.type == 1) {
                iv_play.visibility=View.VISIBLE
            } else{
                iv_play.visibility=View.GONE
            }

            // Decodes HTML entities first. A non-empty URL that contains "http" nowhere gets the
            // API base prepended, so "upload/a.jpg" becomes APIHTTP + "upload/a.jpg".
            var image = EncodeUtils.htmlDecode(bean.imageUrl).toString()
            if (!TextUtils.isEmpty(image)
                    && !image.contains("http"))
                image = UrlUtils().APIHTTP + image

            Glide.with(this@GoodDetailActivity).load(image).into(imageView)


        }
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // p0 counts from zero, so the first page shows "1/n".
                tv_indicator.text = "${p0 + 1}/${images.size}"

            }
        })
    }

    private fun toDisplayHtml(data: String): String {
        // Removes tags and attributes outside Jsoup's relaxed whitelist, but keeps style on every
        // element so inline formatting survives.
        return Jsoup.clean(data, Whitelist.relaxed().addAttributes(":all", "style"))
    }

    /**
     * Rewrites every p to a font size of 14dp in pixels (42px at density 3) and every img to full
     * width with auto height, then returns the whole parsed document as text.
     */
    private fun  getNewData(data:String):String{
        var document1 = Jsoup.parse(data);
        for (element:Element in document1.select("p")){
            element.attr("style","font-size: "+ SizeUtils.dp2px(14f) +"px;")
            element.attr("max-width",ScreenUtils.getScreenWidth().toString() +"px")
                    .attr("height","auto");
        }



        for (element:Element in document1.select("img")){
            element.attr("style", "display:block;width:100%;" + "height: auto;")
        }


        return document1.toString();
    }

    override fun onPause() {
        super.onPause()
        // Runs the video close listener, so a playing video is hidden and released when the screen
        // pauses. This does nothing until a video has been tapped, because the listener is set
        // only then.
        iv_video_close?.performClick()
    }
    override fun onEmpty() {

    }

    override fun onError() {

    }



}
