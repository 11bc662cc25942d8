/*
 * Shows one shop's detail screen with a collapsing header and five tab pages. The launching Intent
 * supplies shop_id, user_id and a starting tab index, and onNewIntent re-reads them. The presenter
 * loads the details, which come back through getShopDetail into bean. The header, the menu popups
 * and the follow button all read bean. Follow and notification actions go through the presenter,
 * and their callbacks update bean and the header, then fetch the details again.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.Gravity

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage.ActiveMessageFragment
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.coupon.CouponFragment
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.evaluate.EvaluateFragment
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsFragment
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.shopdetail.ShopDetailFragment
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.PhoneUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.ui.fragment3.invite.InviteActivity
import com.dorromex.sanchuang.ui.fragment3.setting.feedback.FeedbackActivity
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_shop_detail.*
import org.jetbrains.anko.startActivity

class ShopDetailActivity : BaseActivity<ShopDetailContract.Present>(), ShopDetailContract.View {

    private lateinit var  mTitle :Array<String>   //TabLayout 标题
    private lateinit var mFragments: Array<Fragment>  //TabLayout 数据
    /**
     * Sent only to the detail request and to the shop-detail tab; every other tab and all follow
     * calls use user_id instead.
     */
    var shop_id = ""
    var user_id = ""
    /**
     * Tab to select when the pager is built; 0 when the extra is missing.
     */
    var index = 0
    /**
     * Last details received; null until the first getShopDetail callback, so clicks before then
     * fall back to defaults.
     */
    var bean:ShopDetailBean?=null
    /**
     * Each call makes a new presenter and attaches this view before returning it.
     */
    override fun getMPresenter(): ShopDetailContract.Present {
        var p = ShopDetailPresent()
        p.attachView(this)
        return p as ShopDetailContract.Present
    }

    override fun getLayoutRes() = R.layout.activity_shop_detail

    override fun onError() {
    }

    /**
     * Picks up new extras when an existing instance is started again: missing strings become ""
     * and a missing index becomes 0. The tabs are rebuilt so the fragments get the new ids, and
     * then the details are reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        shop_id = intent?.getStringExtra("shop_id")?:""
        user_id = intent?.getStringExtra("user_id")?:""
        index = intent?.getIntExtra("index",0)?:0
        initFragment()
        mPresenter?.getShopDetail(shop_id)
    }

    override fun initAll() {

        shop_id = intent.getStringExtra("shop_id")?:""
        user_id = intent.getStringExtra("user_id")?:""
        index = intent.getIntExtra("index",0)?:0
        // The status bar is made fully transparent with dark icons, so the toolbar is pushed down
        // by the status bar height to stay below it.
        BarUtils.setStatusBarAlpha(this,0)
        BarUtils.setAndroidNativeLightStatusBar(this,true)

        (toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams).setMargins(0,BarUtils.getStatusBarHeight(),0,0)
        // Assigning the params back makes the margin change take effect.
        toolbar.layoutParams = toolbar.layoutParams
        setSupportActionBar(toolbar)

        // The expanded title is transparent, so the shop name shows as a title only once the
        // header is collapsed.
        ctlTitle.apply {
            collapsedTitleGravity=Gravity.CENTER
            expandedTitleGravity=Gravity.CENTER
            setExpandedTitleColor(mContext.resources.getColor(R.color.transparent))
            setCollapsedTitleTextColor(mContext.resources.getColor(R.color.color_text))
        }
        initFragment()
    }

    override fun setListener() {
        app_bar.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset runs from 0 down to negative values. With a height of 300 and an
                // offset of -150, alpha is 0.5. If the height is 0 this test is false, so the else
                // branch runs and there is no division by zero.
                if (verticalOffset > -ctlTitle.height) {
                    toolbar.alpha = -verticalOffset * 1f / ctlTitle.height
                } else {//完全折叠时完全不透明
                    toolbar.alpha = 1f
                }

            }

        })
        // Both left icons lead back.
        iv_left.setOnClickListener {
            onBackPressed()
        }
        iv_left2.setOnClickListener {
            onBackPressed()
        }
        iv_right.setOnClickListener {
            // Menu items are 0 to toggle news following (news_type 1 sends 2, 2 sends 1, other
            // values do nothing), 1 to open invite and 2 to open feedback. The menu starts from
            // news_type 1 while bean is null.
            val p = XPopup.Builder(context)
                    .hasShadowBg(false)
                    .atView(iv_right)
                    .asCustom(ShopDetailMenuPopView(mContext,bean?.news_type?:1){
                       i->
                        when(i){
                            0->{
                                when(bean?.news_type){
                                    1->mPresenter.newsShopFollow(user_id,2)
                                    2->mPresenter.newsShopFollow(user_id,1)
                                }
                            }
                            1->{
                                startActivity<InviteActivity>()
                            }
                            2-> {
                                startActivity<FeedbackActivity>()
                            }
                        }
                    }).show()
            // Dims this popup to 0.8 alpha once it is shown.
            p.setAlpha(0.8f)
        }
        // Same menu as iv_right, except news_type 0 shows the "未关注" toast, and the popup keeps
        // full alpha.
        iv_right2.setOnClickListener {
            XPopup.Builder(context)
                    .hasShadowBg(false)
                    .atView(iv_right2)
                    .asCustom(ShopDetailMenuPopView(mContext,bean?.news_type?:1){
                        i->
                        when(i){
                            0->{
                                when(bean?.news_type){
                                    1-> mPresenter.newsShopFollow(user_id,2)
                                    2-> mPresenter.newsShopFollow(user_id,1)
                                    0-> ToastUtils.showShort("未关注")
                                }                            }
                            1->{
                                startActivity<InviteActivity>()
                            }
                            2-> {
                                startActivity<FeedbackActivity>()
                            }
                        }
                    }).show()
        }

        ll_focus.setOnClickListener {
            // Only follow_type 1 counts as followed; any other value, including a null bean, sends
            // a follow request.
            if (bean?.follow_type==1){
                mPresenter.shopFollowCancel(user_id)
            }else{
                mPresenter.shopFollowAdd(user_id)

            }
        }
    }

    override fun processLogic() {
        // First load of the shop details; the result arrives in getShopDetail.
        mPresenter.getShopDetail(shop_id)
    }

    override fun getContext(): Context {
        return mContext
    }

    private lateinit var adapter: CustomFragmentPagerAdapter //fragmentadapter
    /**
     * Builds the titles and fragments again on each call and installs a new adapter. Titles and
     * fragments must stay in the same order, because tab i shows mFragments[i].
     */
    fun initFragment(){
        mTitle = arrayOf("商品","代金券","评价","商家详情","活动消息")
        mFragments = arrayOf(
                GoodsFragment.newInstance(Bundle().apply {
                    putString("user_id",user_id)
                }),
                CouponFragment.newInstance(Bundle().apply {
                    putString("user_id",user_id)

                }),
                EvaluateFragment.newInstance(Bundle().apply {
                    putString("user_id",user_id)

                }),
                ShopDetailFragment.newInstance(Bundle().apply {
                    putString("shop_id",shop_id)

                }),
                ActiveMessageFragment.newInstance(Bundle().apply {
                    putString("user_id",user_id)

                })
        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.setAdapter(adapter)
        cstl.setViewPager(svp, mTitle)//绑定tablayout 和 viewpager
        // Keeps two pages on each side of the current one alive.
        svp.setOffscreenPageLimit(2)//设置viewpager预加载缓存
        svp.setScroll(false)
        svp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Opening the fifth tab (活动消息) reports the shop's messages as read through
            // readShopFollow.
            override fun onPageSelected(position: Int) {
                if (position==4){
                    readShopFollow()
                }
            }

        })
        // Jumps to the requested tab after the pager and tabs are bound.
        cstl.currentTab=index
    }

    override fun onEmpty() {

    }

    /**
     * Fills the header from the response. The same logo feeds both the background and the shop
     * image, and a null score gives a rating of 0.
     */
    override fun getShopDetail(shopDetailBean: ShopDetailBean?) {
        bean = shopDetailBean
        ImageLoader.loadImageGaoSi(mContext,iv_bg,shopDetailBean?.logo)
        ImageLoader.loadImage(mContext,iv_shop,shopDetailBean?.logo)
        tv_shop_name.text = shopDetailBean?.shop_name
        ctlTitle.title = shopDetailBean?.shop_name
        tv_shop_fans.text = "粉丝数${shopDetailBean?.follow_num}"
        srb.rating = shopDetailBean?.score?.toFloat()?:0f
        tv_score.text = "${shopDetailBean?.score}分"
        // The icon and label depend on follow_type: 1 means followed, anything else means not
        // followed.
        if (shopDetailBean?.follow_type==1){
            iv_focus.setImageResource(R.drawable.icon_gz_s)
           tv_focus .text = "已关注"
        }else{
            iv_focus.setImageResource(R.drawable.icon_gz)
            tv_focus .text = "关注"
        }

        tv_shop_name2.text = shopDetailBean?.shop_name
        tv_address.text = shopDetailBean?.address
        // Opens the AMap route page in driving mode with no start point, using the shop as the
        // destination. A missing latitude or longitude becomes 0.0.
        tv_address.setOnClickListener {
            var enddPoi = Poi("三元桥", LatLng(39.96087, 116.45798), "")
            val params =  AmapNaviParams(
                    null,
                    null,
                   Poi(shopDetailBean?.address, LatLng(shopDetailBean?.latitude?.toDouble()?:0.0, shopDetailBean?.longitude?.toDouble()?:0.0), "")
                    ,
                    AmapNaviType.DRIVER)
            //调起高德路线页面
            AmapNaviPage.getInstance().showRouteActivity(mContext, params, null)


        }
        iv_phone.setOnClickListener {

            // Dials the shop's mobile number from this response.
            PhoneUtils.dial(shopDetailBean?.mobile)
        }
    }

    /**
     * Shows the followed state right away, then reloads the details so counts such as fans catch
     * up. Event code 1001 is posted to the event bus for other subscribers.
     */
    override fun shopFollowAdd() {
        bean?.follow_type=1
        iv_focus.setImageResource(R.drawable.icon_gz_s)
        tv_focus .text = "已关注"
        mPresenter.getShopDetail(shop_id)
        EventBusUtils.post(EventBusUtils.EventMessage(1001,""))

    }

    /**
     * Mirror of shopFollowAdd: shows the unfollowed state, reloads the details and posts the same
     * 1001 event.
     */
    override fun shopFollowCancel() {
        bean?.follow_type=0
        iv_focus.setImageResource(R.drawable.icon_gz)
        tv_focus .text = "关注"
        mPresenter.getShopDetail(shop_id)
        EventBusUtils.post(EventBusUtils.EventMessage(1001,""))

    }

    override fun newsShopFollow(news_type: Int) {
            // Storing the new value makes the next menu open toggle from the current state.
            bean?.news_type = news_type
    }
    fun readShopFollow(){
        // Sends follow_user_id; on success it posts event 1001, and errors are ignored.
        Net.post(mContext,UrlUtils().readShopFollow, mapOf(
                "follow_user_id" to user_id
        ),object :Net.Callback(mContext,false){
            override fun onSuccess(bean: Any?) {
                EventBusUtils.post(EventBusUtils.EventMessage(1001,""))
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

}
