/*
 * Shows one coupon's detail screen. The activity reads the coupon id from its launching intent and
 * asks its presenter for the detail. When the presenter calls getCouponDetail back, it fills the
 * banner, prices, platform list and latest evaluation. The loaded bean is kept in couponDetain,
 * which the comment, phone, exchange and address click handlers read; until loading finishes they
 * find it null. The banner's autoplay follows the activity's start and stop.
 */
package com.dorromex.sanchuang.ui.coupon.detail

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.coupon.comment.CouponEvaluateActivity
import com.dorromex.sanchuang.ui.coupon.exchange.CouponExchangeActivity
import com.dorromex.sanchuang.ui.coupon.item.CouponBean
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.StatusBarUtil
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.loader.GlideImageLoader
import com.dorromex.sanchuang.util.loader.IjkVideoLoader
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.PhoneUtils
import com.dorromex.sanchuang.widget.helper.NineGridViewAdapter
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_coupon_detail.*
import org.jetbrains.anko.startActivity

class CouponDetailActivity : BaseActivity<CouponDetailContract.Presenter>() ,CouponDetailContract.View{

    companion object {
        /**
         * The id travels as the "couponId" intent extra, which initAll reads back under the same
         * key.
         */
        fun launch(context: Context,couponId:String) {
                context.startActivity<CouponDetailActivity>(
                        "couponId" to couponId
                )
        }
    }

    private var couponId = ""
    private var couponDetain:CouponDetailBean? = null

    override fun getMPresenter(): CouponDetailContract.Presenter {
        // The presenter is attached to this activity as it is created, so its results come back
        // through the View methods below.
        return CouponDetailPresenter().apply { attachView(this@CouponDetailActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_coupon_detail
    }

    override fun initAll() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // The status bar is made translucent over the image, so the toolbar is pushed down by the
        // status bar's height to stay below it.
        val params = conToolbar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        conToolbar.layoutParams = params
        ivBack.setOnClickListener { finish() }

        couponId = intent.getString("couponId")

        // The platform list starts collapsed; view1 is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        recyclerView.visibility= View.GONE
        view1.visibility = View.INVISIBLE
        // Each tap on the title flips the list between shown and hidden and swaps the arrow image
        // to match.
        tvPlatformTitle.setOnClickListener {
            if (recyclerView.visibility == View.GONE){
                recyclerView.visibility = View.VISIBLE
                view1.visibility = View.VISIBLE
                ivArrow.setImageResource(R.drawable.jiant_bot)
            }else{
                recyclerView.visibility = View.GONE
                view1.visibility = View.INVISIBLE
                ivArrow.setImageResource(R.drawable.more_gray)
            }
        }

        conComment.setOnClickListener {
            // Nothing opens before the detail, with its user id, has loaded.
            couponDetain?.userId?.let { CouponEvaluateActivity.launch(this, it) }
        }
    }

    override fun setListener() {
        ivCallPhone.setOnClickListener {
            // Nothing is dialled before the detail has loaded, or for a coupon with no number.
            couponDetain?.telephone?.let { PhoneUtils.dial(it) }
        }

        btnSubmit.setOnClickListener {
            // The exchange screen gets a CouponBean built from the loaded detail plus this
            // screen's couponId; before loading, every field except id is null.
            CouponExchangeActivity.launch(this,
                    CouponBean(couponDeduction = couponDetain?.couponDeduction,couponFull = couponDetain?.couponFull,
                    couponImg = couponDetain?.couponImg?.split(",")?.get(0),couponIntroduction = couponDetain?.couponIntroduction,
                    couponNum = couponDetain?.couponNum,couponTitle = couponDetain?.couponTitle,endTime = couponDetain?.endTime,
                    goldCoin = couponDetain?.goldCoin,id = couponId,startTime = couponDetain?.startTime))
        }

        // Tapping the surrounding row runs the same handler as the button.
        ll_submit.setOnClickListener { btnSubmit.performClick() }

        tvAddress.setOnClickListener {
            val start = Poi("三元桥", LatLng(39.96087,116.45798), "");
            // Navigation opens only when both coordinates are non-empty; otherwise the tap does
            // nothing.
            if (!couponDetain?.latitude.isNullOrEmpty() && !couponDetain?.longitude.isNullOrEmpty()){
                val end = Poi(couponDetain?.address, LatLng(couponDetain?.latitude?.toDouble()?:0.0, couponDetain?.longitude?.toDouble()?:0.0), "")
                // the route starts from the current location, not from the fixed start point
                val naviPara = AmapNaviParams(null, null, end, AmapNaviType.DRIVER)
                AmapNaviPage.getInstance().showRouteActivity(getMContext(), naviPara, null)

            }
        }
    }

    override fun processLogic() {
        // The result arrives asynchronously through getCouponDetail, not as a return value.
        mPresenter.getCouponDetail(couponId)
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
        // Stored first so the click handlers set up earlier can use the detail from now on.
        couponDetain = bean

        setupBanner(bean)

        tvCouponName.text = bean.couponTitle
        tvAddress.text = bean.address
        tvPriceMoney.text = bean.couponDeduction
        tvCouponFull1.text = "满"+bean.couponFull+"元使用"
        tvCouponTime.text = "活动时间："+bean.startTime+"-"+bean.endTime
        tvGoldNum.text = bean.goldCoin
        // A null or empty platform list hides the whole platform section; otherwise it is shown as
        // a vertical list.
        if (bean.platform == null || bean.platform.size==0){
            conPlatform.visibility = View.GONE
        }else{
            conPlatform.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = PlatformAdapter(bean.platform)
        }

        // With no evaluation the comment row is hidden, so its click handler cannot be reached.
        if(bean.evaluate == null){
            conComment.visibility = View.GONE
        }else{
            conComment.visibility = View.VISIBLE
            val evaluateBean = bean.evaluate
            // An evaluation without a user logo shows the default avatar, one without a score
            // no stars.
            ImageLoader.loadHead(getMContext(),riv,evaluateBean.user?.userLogo)
            tv_name.text = evaluateBean.user?.userNickName
            // A score of "4.5" gives 4.5 stars; a missing or non-numeric score gives 0.
            srb.rating = evaluateBean.score?.toFloatOrNull() ?: 0f
            tvTime.text = evaluateBean.addTime
            tv_content.text = evaluateBean.evaluate
            // Empty entries are dropped, so "a.jpg,,b.jpg," gives two images and "" gives none,
            // which hides the grid.
            val list = evaluateBean.img?.split(",")?.filter { str-> str != "" }
            if (list.isNullOrEmpty()) {
                mgv_imgs?.visibility = View.GONE
            } else {
                mgv_imgs?.numColumns = 3
                mgv_imgs?.visibility = View.VISIBLE
                val imgList = ArrayList<LocalMedia>()
                // Each URL is wrapped in a LocalMedia, which is the item type the grid adapter
                // takes.
                list?.forEach {
                    val localMedia = LocalMedia()
                    localMedia.path = it.toString()
                    imgList.add(localMedia)
                }
                mgv_imgs?.adapter = NineGridViewAdapter(getMContext(), imgList)
            }
        }

        tvContent.text = bean.couponIntroduction
        tvPrice.text = bean.goldCoin
    }

    private fun setupBanner(bean: CouponDetailBean) {
        val list = mutableListOf<String>()
        // A null or blank video adds nothing, so an image-only coupon starts with its first image.
        if (!bean.couponVideo.isNullOrBlank()){
            list.add(bean.couponVideo)
        }
        // The video, if present, is the first banner entry and the images follow; empty entries
        // (no images, or a trailing comma) are left out.
        list.addAll(bean.couponImg?.split(",")?.filter { it != "" }.orEmpty())
        banner.setBannerStyle(2)
        banner.setImageLoader(GlideImageLoader())
        banner.setVideoLoader(IjkVideoLoader())
        //设置图片集合
        banner.setImages(list)
        //设置自动轮播
        banner.isAutoPlay(true)
        banner.setIndicatorGravity(7)
        banner.start()
    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only while the activity is visible and resumes each time it starts again.
        banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        banner.stopAutoPlay()
    }

    /**
     * Gives the contract's View a Context by returning this activity's own one.
     */
    override fun getContext(): Context {
        return getMContext()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }


}
