/*
 * Shows a web article in an embedded AgentWeb view, framed by two locally stored ad sets: a top
 * banner of AdLeftBean items and a bottom ViewPager of AdRightBean cards. onResume reloads both
 * lists from ListDataSave and ListDataSave1 on every return to the screen, and shows an add
 * placeholder that opens AdManageActivity whenever a list is empty. The checkbox edits the
 * is_display flags of the bottom cards and writes the list back to storage. Publishing or sharing
 * serializes both lists to JSON and sends them, with the URL and content, to the presenter. Its
 * AddImplantAdvertisment callback then opens PostHotTextActivity for type 1, or for any other type
 * shows a share dialog titled with the page title that the chrome client recorded.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.admanage.AdManageActivity
import com.dorromex.sanchuang.ui.fragmentplus.admanage.AdPagerAdapter
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft.AdLeftBean
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright.AdRightBean
import com.dorromex.sanchuang.ui.fragmentplus.posthottext.PostHotTextActivity
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.ListDataSave
import com.dorromex.sanchuang.util.ListDataSave1
import com.dorromex.sanchuang.util.utilcode.PhoneUtils
import com.dorromex.sanchuang.util.utilcode.SizeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustomShare
import com.dorromex.sanchuang.widget.DialogSharePublish
import com.mob.MobSDK

import kotlinx.android.synthetic.main.activity_articledetail.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Description: 文章详情
 */
class ArticleDetailActivity : BaseActivity<ArticleDetailContract.Present>(), ArticleDetailContract.View {
    override fun getLayoutRes(): Int = R.layout.activity_articledetail

    override fun processLogic() {
    }

    /**
     * Inside apply, this is the presenter, so the qualified this@ArticleDetailActivity is needed
     * to attach the activity as its view before the presenter is returned.
     */
    override fun getMPresenter(): ArticleDetailContract.Present = ArticleDetailPresent().apply {
        this.attachView(this@ArticleDetailActivity)
    }

    override fun getContext(): Context = getMContext()

    /**
     * Built and loaded in initAll, so it stays null until then.
     */
    var mAgentWeb: AgentWeb? = null
    var dataSave: ListDataSave? = null
    var dataSave1: ListDataSave1? = null
    /**
     * Normalized in initAll, then sent unchanged to the presenter on every publish.
     */
    var url = ""
    var content = ""
    /**
     * Both lists are replaced from storage in onResume and serialized to JSON on publish;
     * allBeenright indices match ViewPager pages because setData builds one page per element, in
     * order.
     */
    var allBeen: List<AdLeftBean> = ArrayList()
    var allBeenright: List<AdRightBean> = ArrayList()
    internal var views: MutableList<View> = ArrayList()
    /**
     * Empty until the page reports a title; popShare uses it as the share dialog title.
     */
    var url_title = ""
    /**
     * Filled from the presenter result just before popShare runs.
     */
    var url_share = ""

    // 记录网页标题，供分享使用
    val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title is stored as an empty string, so the dialog never receives null.
            url_title = title ?: ""
        }
    }

    override fun initAll() {
        tv_title.text = "文章详情"

        // A missing extra becomes an empty string.
        url = intent.getStringExtra("url") ?: ""
        content = intent.getStringExtra("content") ?: ""
        if (!url.contains("http")) {
            url = "http://" + url
        }

        // The -1, -1 layout params fill the container in both directions, and go(url) starts
        // loading at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_cotainer, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(url)

    }


    override fun onResume() {
        super.onResume()
        // Recreated on every resume, so ad edits made in AdManageActivity show up when the user
        // comes back.
        dataSave = ListDataSave(getMContext(), "sanchuang")
        // The !! throws if getDataList returns null.
        allBeen = dataSave?.getDataList("listAdLeft")!!
        if (allBeen.size == 0) {
            banner.visibility = View.GONE
            ll_add_top.visibility = View.VISIBLE
        } else {
            banner.visibility = View.VISIBLE
            ll_add_top.visibility = View.GONE
            banner_top.setBannerData(allBeen as ArrayList<AdLeftBean>)
            banner_top?.loadImage { banner, model, view, position ->
                try {
                    // A non-empty path without "http" is treated as relative and prefixed with the
                    // API base, e.g. "img/a.png" becomes APIHTTP + "img/a.png"; an empty path
                    // reaches Glide unchanged.
                    var imagePath = (model as AdLeftBean).photo
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (!imagePath!!.contains("http")) {
                            val url = UrlUtils().APIHTTP
                            imagePath = url + imagePath

                        }
                    }
                    // 20dp is converted to pixels, so the corner radius looks the same at every
                    // screen density.
                    val options = RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(20f)))
                    Glide.with(getMContext()).load(imagePath)
                            .apply(options)
                            .into(view as ImageView)
                } catch (e: Exception) {
                    // A failure for one slot, such as a failed cast, is only logged, and that
                    // image stays unloaded.
                    e.printStackTrace()
                }
            }
        }


        dataSave1 = ListDataSave1(getMContext(), "sanchuang1")
        allBeenright = dataSave1?.getDataList("listAdRight")!!
        if (allBeenright.size == 0) {
            ll_add_bottom.visibility = View.VISIBLE
            rl_adbottom.visibility = View.GONE
        } else {
            ll_add_bottom.visibility = View.GONE
            rl_adbottom.visibility = View.VISIBLE
            setData()
        }
    }

    /**
     * 设置数据
     */
    fun setData() {
        // A fresh list on each call keeps pages from piling up when onResume runs setData again.
        views = ArrayList()
        try {
            // With three cards the range 0..2 builds three pages; the guard skips the loop for an
            // empty list.
            if (allBeenright.size - 1 >= 0) (0..(allBeenright.size - 1)).forEach {
                views.add(initLinearView(allBeenright[it], it))
            }
            vp.adapter = AdPagerAdapter(views)
            // The indicator is bound only after the adapter is set, so it can read the page count.
            ci.setViewPager(vp)
        } catch (e: Exception) {
            // Any error while building pages is shown to the user as a toast.
            ToastUtils.showShort(e.message.toString())
        }

    }

    /**
     * 初始化viewpager
     */
    fun initLinearView(bean: AdRightBean, position: Int): View {
        // Inflated with no parent; AdPagerAdapter receives the finished views.
        val view = layoutInflater.inflate(R.layout.item_adbottom, null)
        val llBannerShow = view.findViewById(R.id.ll_bannershow) as LinearLayout
        val tvPrice = view.findViewById(R.id.tv_price) as TextView
        val ivBanner = view.findViewById(R.id.iv_banner) as ImageView
        val ivShow = view.findViewById(R.id.iv_show) as ImageView
        val tvTitle = view.findViewById(R.id.tv_title) as TextView
        val tvDescribe = view.findViewById(R.id.tv_describe) as TextView
        val ivPhone = view.findViewById(R.id.iv_phone) as ImageView
        val tvContract = view.findViewById(R.id.tv_contract) as TextView
        // ivShow gets the photo for every type, even where its container is hidden.
        ImageLoader.loadImage(getMContext(), ivShow, bean.photo)
        tvTitle.text = bean.title
        tvDescribe.text = bean.introduce
        // bean.type picks the card layout: 1 shows one large banner image; 5 shows a consult
        // button; 6 shows "¥" plus product_price and a contact label; 3 and 7 show a phone icon;
        // any other value shows a plain text card. tvContract visibility is set only for 5 and 6,
        // so for other types it keeps its layout default.
        when (bean.type) {
            1 -> {
                ivPhone.visibility = View.GONE
                llBannerShow.visibility = View.GONE
                ivBanner.visibility = View.VISIBLE
                ImageLoader.loadImage(getMContext(), ivBanner, bean.photo)
                tvPrice.visibility = View.GONE
                tvDescribe.visibility = View.VISIBLE
            }
            5 -> {
                ivPhone.visibility = View.GONE
                llBannerShow.visibility = View.VISIBLE
                ivBanner.visibility = View.GONE
                tvContract.visibility = View.VISIBLE
                tvPrice.visibility = View.GONE
                tvDescribe.visibility = View.VISIBLE
                tvContract.text = "QQ咨询"
            }
            6 -> {
                ivPhone.visibility = View.GONE
                llBannerShow.visibility = View.VISIBLE
                ivBanner.visibility = View.GONE
                tvContract.visibility = View.VISIBLE
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = "¥" + bean.product_price
                tvDescribe.visibility = View.GONE
                tvContract.text = "联系店主"
            }
            7, 3 -> {
                tvPrice.visibility = View.GONE
                tvDescribe.visibility = View.VISIBLE
                llBannerShow.visibility = View.VISIBLE
                ivBanner.visibility = View.GONE
                ivPhone.visibility = View.VISIBLE
            }
            else -> {
                ivPhone.visibility = View.GONE
                tvPrice.visibility = View.GONE
                tvDescribe.visibility = View.VISIBLE
                llBannerShow.visibility = View.VISIBLE
                ivBanner.visibility = View.GONE
            }
        }
        tvContract.setOnClickListener {
            // Of the branches above, only type 5 sets this label text, so in practice only those
            // cards open the chat.
            if (tvContract.text.toString().contains("QQ咨询")) {
                joinQQ(bean.qq_contact)
            }
        }
        // The listener is attached for every type, but the icon is visible only for types 3 and 7.
        ivPhone.setOnClickListener {
            PhoneUtils.dial(bean.tel_contact)
        }
        return view
    }

    /**
     * 跳转qq
     */
    fun joinQQ(qqNum: String) {
        try {
            // If no installed app handles this URI scheme, startActivity throws, and the catch
            // shows an install hint.
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNum"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            ToastUtils.showShort("请检查是否安装QQ")
        }
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
        ll_check.setOnClickListener {
        }
        ll_add_top.setOnClickListener {
            // All three ad entries use request code 11; "type" 0 edits the top ads and 1 edits the
            // bottom ads.
            startActivityForResult<AdManageActivity>(11, "type" to 0)
        }
        ll_add_bottom.setOnClickListener {
            startActivityForResult<AdManageActivity>(11, "type" to 1)
        }
        ll_model.setOnClickListener {
            startActivityForResult<AdManageActivity>(11, "type" to 0)
        }
        iv_left.setOnClickListener {
            finish()
        }
        iv_publishorshare.setOnClickListener {
            // Dialog index 0 publishes with type 1 and index 1 with type 2; any other index does
            // nothing.
            DialogSharePublish(getMContext(), {
                if (it == 0) {
                    val gson = Gson()
                    val topAdList = gson.toJson(allBeen)
                    val bottomAdList = gson.toJson(allBeenright)
                    mPresenter.AddImplantAdvertisment(1, url, topAdList, bottomAdList, content)
                } else if (it == 1) {
                    val gson = Gson()
                    val topAdList = gson.toJson(allBeen)
                    val bottomAdList = gson.toJson(allBeenright)
                    mPresenter.AddImplantAdvertisment(2, url, topAdList, bottomAdList, content)
                }
            }).show()
        }
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Syncs the checkbox to the selected card; when this changes its state, the
                // checked listener below runs and rewrites and saves the flags.
                if (allBeenright[position].is_display == 1) {
                    cb.isChecked = true
                } else {
                    cb.isChecked = false
                }
            }
        })
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (allBeenright.size == 0) {

            } else {
                if (isChecked) {
                    // With three cards and page 1 showing, the flags become [0, 1, 0].
                    if (allBeenright.size - 1 >= 0) (0..(allBeenright.size - 1)).forEach {
                        if (vp.currentItem == it) {
                            allBeenright[it].is_display = 1
                        } else {
                            allBeenright[it].is_display = 0
                        }
                    }
                } else {
                    // Unchecking clears only the current card and leaves the other flags as they
                    // are.
                    allBeenright[vp.currentItem].is_display = 0
                }
                // Saved under the same key that onResume reads, so the choice survives a reload.
                dataSave1?.setDataList("listAdRight", allBeenright)
            }
        }
    }

    override fun AddImplantAdvertisment(publishArticleBean: PublishArticleBean, type: Int) {
        if (type == 1) {
            // finish only schedules the close, so the startActivity call after it still opens
            // PostHotTextActivity.
            setResult(Activity.RESULT_OK)
            finish()
            startActivity<PostHotTextActivity>("share_url" to publishArticleBean.content_url, "implant_advertisment_id" to publishArticleBean.implant_advertisment_id)
        } else {
            // Any type other than 1 goes to the share path, using the returned share_url.
            url_share = publishArticleBean.share_url
            popShare()
        }
    }

    /**
     * 分享（可以简单设置分享内容）
     * @param platform
     */
    private fun toShare(platform: String?) {
        val oks = OnekeyShare()
        if (platform != null) {
            oks.setPlatform(platform)
        }
        oks.setTitle("标题")
        oks.setTitleUrl("http://sharesdk.cn")
        oks.setText("我是分享文本")
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg")
        oks.setUrl("http://sharesdk.cn")

        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }

    //Sharesdk弹窗
    private fun popShare() {
        // The callback is empty, so closing or picking in the dialog triggers no further work
        // here.
        DialogCustomShare(getMContext(), url_title, "", url_share, 0, {

        }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 66 is handled: result 12 republishes with type 1 and result 22 with
        // type 2, the same calls the publish dialog makes.
        if (requestCode == 66) {
            if (resultCode == 12) {
                val gson = Gson()
                val topAdList = gson.toJson(allBeen)
                val bottomAdList = gson.toJson(allBeenright)
                mPresenter.AddImplantAdvertisment(1, url, topAdList, bottomAdList, content)
            } else if (resultCode == 22) {
                val gson = Gson()
                val topAdList = gson.toJson(allBeen)
                val bottomAdList = gson.toJson(allBeenright)
                mPresenter.AddImplantAdvertisment(2, url, topAdList, bottomAdList, content)
            }
        }
    }
}
