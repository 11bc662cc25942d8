/*
 * Shows coupons split into one page per industry, with a right-hand drawer of filters, a search
 * box and a city picker. processLogic starts the industry and platform loads, and IndustryList
 * builds the pager, one CouponItemFragment per industry. It then asks for permissions and starts
 * AMap location, which fills the saved province, city and district. Every filter source writes
 * into the one shared screenConditionBean and passes it to every page with refreshData. It then
 * calls autoRefresh on the SmartRefreshLayout of the current page and its neighbours, whose views
 * stay alive because offscreenPageLimit is 1.
 */
package com.dorromex.sanchuang.ui.coupon

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.coupon.item.CouponItemFragment
import com.dorromex.sanchuang.ui.coupon.item.ScreenConditionBean
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.LogUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.fragment_coupon.*

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.textColorResource

class CouponFragment : BaseFragment<CouponContract.Presenter>(), CouponContract.View {
    /**
     * Tab titles, filled in IndustryList in step with mFragments so that title[i] labels
     * mFragments[i].
     */
    private var title: Array<String> = arrayOf()/*行业名称*/
    private lateinit var adapter: CustomFragmentPagerAdapter
    /**
     * Selected pager page, updated by onPageSelected. It starts at 0 to match setCurrentTab(0),
     * and the refresh blocks use it to choose which page views get autoRefresh.
     */
    var pageIndex = 0 /*Fragment索引*/
    /**
     * Stays empty until IndustryList runs, so a refresh before then touches no page: its size is
     * 0, the else branch runs and forEach does nothing.
     */
    var mFragments = arrayOf<Fragment>()

    /**
     * Backing list of platformAdapter. OtherPlatformList rewrites it, and the click and reset
     * handlers flip isChecked on its items.
     */
    val data = arrayListOf<PlatformBean>()
    val platformAdapter = PlatformAdapter(data)
    /**
     * The single filter object handed to every page. Each handler changes only some of its fields
     * and leaves the rest as they were, so for example a search keeps the last submitted chips and
     * region.
     */
    var screenConditionBean = ScreenConditionBean()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_coupon
    }

    // 每次访问都会新建并绑定一个 Presenter
    override fun getMPresenter(): CouponContract.Presenter =
        CouponPresenter().apply { this.attachView(this@CouponFragment) }

    /**
     * Shows the district saved by an earlier location fix, or "定位中" until a new fix or choice
     * arrives.
     */
    override fun initAll() {
        val district = PreferencesUtils.getString(mContext,"district")
        if (district.isNullOrEmpty()){
            tvCity.text = "定位中"
        }else{
            tvCity.text = district
        }

        // A row-direction FlexboxLayoutManager lets the platform chips wrap onto new lines, like
        // tags.
        recyclerView.layoutManager = FlexboxLayoutManager(mContext,FlexDirection.ROW)
        recyclerView.adapter = platformAdapter

        // Fills three empty slots (province, city, district) so onActivityResult can read indexes
        // 0 to 2 at once. choosenRegionBeen is declared lower down, but its initializer runs when
        // the object is built, which is before initAll.
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
    }

    //定位相关
    var mLocationClient: AMapLocationClient? = null
    //定位参数
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Each filter value lives in a local var captured by the listeners below. These values reach
     * screenConditionBean only when btnReset or btnSubmit runs, so tapping a chip alone changes
     * nothing on the pages.
     */
    override fun setListener() {

        // Locked closed means a swipe cannot open the drawer. It opens only through the
        // ll_screening click below, because programmatic openDrawer still works in this mode.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Hides the keyboard first so it does not stay over the drawer, then toggles the END
        // drawer open or closed.
        ll_screening.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideSoftKeyboard(etSearch)
                if (drawerLayout.isDrawerOpen(Gravity.END)) drawerLayout.closeDrawers()
                else drawerLayout.openDrawer(Gravity.END)
            }
        })

        //评价
        var evaluate = "0"
        // Each chip pair sets its value to match its position in the changeViewStyle list: "0" is
        // the 不限 chip at index 0 and "1" is the other chip.
        tvPJBuXian.setOnClickListener {
            evaluate = "0"
            changeViewStyle(0, tvPJBuXian, tvPingJia)
        }
        tvPingJia.setOnClickListener {
            evaluate = "1"
            changeViewStyle(1, tvPJBuXian, tvPingJia)
        }

        //销量
        var sales = "0"
        tvXLBuXian.setOnClickListener {
            sales = "0"
            changeViewStyle(0, tvXLBuXian, tvXiaoLiang)
        }
        tvXiaoLiang.setOnClickListener {
            sales = "1"
            changeViewStyle(1, tvXLBuXian, tvXiaoLiang)
        }

        //距离
        var distance = "0"
        // Distance has six chips. The string value equals the index given to changeViewStyle, so
        // tvJuLi3 stores "3" and highlights the fourth view.
        tvJLBuXian.setOnClickListener {
            distance = "0"
            changeViewStyle(0, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
        }
        tvJuLi1.setOnClickListener {
            distance = "1"
            changeViewStyle(1, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
        }
        tvJuLi2.setOnClickListener {
            distance = "2"
            changeViewStyle(2, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
        }
        tvJuLi3.setOnClickListener {
            distance = "3"
            changeViewStyle(3, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
        }
        tvJuLi4.setOnClickListener {
            distance = "4"
            changeViewStyle(4, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
        }
        tvJuLi5.setOnClickListener {
            distance = "5"
            changeViewStyle(5, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
        }

        //折扣
        var discount = "0"
        tvZhKBuXian.setOnClickListener {
            discount = "0"
            changeViewStyle(0, tvZhKBuXian, tvZheKou)
        }
        tvZheKou.setOnClickListener {
            discount = "1"
            changeViewStyle(1, tvZhKBuXian, tvZheKou)
        }

        //平台
        var platform = "0"
        // Platform stores the tapped item's id as text instead of a position. Marking only the
        // tapped index as checked keeps exactly one chip highlighted.
        platformAdapter.setOnItemClickListener { adapter, view, position ->
            val updataBean = adapter.getItem(position) as PlatformBean
            // The 不限 item that OtherPlatformList puts first has id "0", so tapping it gives the
            // same value as a reset.
            platform = "${updataBean.id}"
            data.forEachIndexed { index, platformBean ->
                platformBean.isChecked = index == position
            }
            platformAdapter.notifyDataSetChanged()
        }

        // Reset sets every filter back to "0". An empty search box is sent as an empty string, as
        // tvSearch does.
        btnReset.setOnClickListener {
            // The province, city and area fields are not touched here, so a reset keeps the
            // current region filter.
            evaluate = "0"
            sales = "0"
            distance = "0"
            discount = "0"
            platform = "0"
            // Index 0 highlights the first view of each group, which is always its 不限 chip.
            changeViewStyle(0, tvXLBuXian, tvXiaoLiang)
            changeViewStyle(0, tvPJBuXian, tvPingJia)
            changeViewStyle(0, tvJLBuXian, tvJuLi1, tvJuLi2, tvJuLi3, tvJuLi4, tvJuLi5)
            changeViewStyle(0, tvZhKBuXian, tvZheKou)

            // Rechecks by id, not position. With platform "0", only the 不限 entry (id "0") ends up
            // checked.
            data.forEachIndexed { index, platformBean ->
                platformBean.isChecked = platform == "${platformBean.id}"

            }
            platformAdapter.notifyDataSetChanged()

            // Reset also submits at once: it copies the cleared values and the search text into
            // the shared bean before the pages reload.
            screenConditionBean.evaluate = evaluate
            screenConditionBean.sales = sales
            screenConditionBean.distance = distance
            screenConditionBean.discount = discount
            screenConditionBean.platform = platform
            screenConditionBean.search = etSearch.text.run { if (isEmpty()) null else toString() } ?: ""
            mFragments?.forEach {
                it as CouponItemFragment
                it.refreshData(screenConditionBean)
            }

            // The same neighbour refresh is used by every filter source. With more than two pages,
            // it refreshes the current page plus the pages on either side that exist. With 5 pages
            // it refreshes 0 and 1 when pageIndex is 0, 3 and 4 when it is 4, and 1, 2 and 3 when
            // it is 2.
            if ((mFragments?.size?:0) > 2) {
                if (pageIndex == 0){
                    (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                } else{
                    // The last page has no right neighbour, so only it and the page to its left
                    // are refreshed.
                    if (pageIndex == (mFragments?.size?: 2) -1){
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }else{
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            } else{
                // With one or two pages, every page sits within the cached range, so all of them
                // are refreshed.
                mFragments?.forEach {
                    (it as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                }
            }
            // Closes the drawer after the reload has been started.
            drawerLayout.closeDrawer(Gravity.END)
        }

        // The keyboard's search action reuses the drawer's submit button. That submit does not
        // write screenConditionBean.search, so the search box text is stored here first.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Returning true consumes only the search action. Any other IME action falls
                // through to false and keeps its default behaviour.
                EditorInfo.IME_ACTION_SEARCH -> {//搜索
                    screenConditionBean.search = etSearch.text.toString()
                    btnSubmit.performClick()
                    return@setOnEditorActionListener true
                }
            }
            // Other actions are not consumed, so the IME handles them as usual.
            return@setOnEditorActionListener false
        }

        // Copies the drawer's pending chip and platform choices into the shared bean. Search and
        // region keep whatever was last stored.
        btnSubmit.setOnClickListener {
            screenConditionBean.evaluate = evaluate
            screenConditionBean.sales = sales
            screenConditionBean.distance = distance
            screenConditionBean.discount = discount
            screenConditionBean.platform = platform
            // refreshData gets the bean before the SmartRefreshLayout autoRefresh calls below, so
            // the reload they trigger uses the new conditions.
            mFragments?.forEach {
                it as CouponItemFragment
                it.refreshData(screenConditionBean)
            }

            if ((mFragments?.size?:0) > 2) {
                if (pageIndex == 0){
                    (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                } else{
                    if (pageIndex == (mFragments?.size?: 2) -1){
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }else{
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            } else{
                mFragments?.forEach {
                    (it as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                }
            }
            drawerLayout.closeDrawer(Gravity.END)
        }

        // Updates only the search text. Drawer choices not yet submitted stay out of the bean, and
        // search is stored exactly as typed, including an empty string.
        tvSearch.setOnClickListener {
            val search = etSearch.text.toString()
            screenConditionBean.search = search
            // Same reload order as the drawer buttons: pass the bean to every page, then
            // autoRefresh the current page and its neighbours. The drawer is not touched.
            mFragments?.forEach {
                it as CouponItemFragment
                it.refreshData(screenConditionBean)
            }
            if ((mFragments?.size?:0) > 2) {
                if (pageIndex == 0){
                    (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                } else{
                    if (pageIndex == (mFragments?.size?: 2) -1){
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }else{
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            } else{
                mFragments?.forEach {
                    (it as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                }
            }
        }

        // The region picker loads the top-level regions first and opens LocationActivity only once
        // they arrive.
        linCity.setOnClickListener { regionList() }


    }

    /**
     * Highlights views[index] and resets every other view to the unselected colour and background.
     * An index outside the range leaves all views unselected.
     */
    fun changeViewStyle(index: Int, vararg views: TextView) {
        views.forEachIndexed { i, textView ->
            if (i == index) {
                textView.textColorResource = R.color.colorPrimary
                textView.backgroundResource = R.drawable.shape_label_selected_bg
            } else {
                textView.textColorResource = R.color.color_33
                textView.backgroundResource = R.drawable.shape_label_unselected_bg
            }
        }
    }

    /**
     * Starts the two loads whose lists are shown by the IndustryList and OtherPlatformList methods
     * below.
     */
    override fun processLogic() {
        mPresenter.IndustryList()
        mPresenter.OtherPlatformList()
    }

    //回调监听器

    var mAMapLocationListener: AMapLocationListener = object : AMapLocationListener {
        // On success and on failure alike, the code below reads province, city and district back
        // from preferences. A failed fix therefore falls back to the last saved place, or to "请选择"
        // for the label and "" for the filter if none was ever saved.
        override fun onLocationChanged(location: AMapLocation?) {
            if (null != location) {
                // errorCode 0 is AMap's success code. Only then are coordinates and the address
                // saved.
                if (location.errorCode == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtils.eTag("AMapLocationListener",location.getLatitude()
                        .toString() + "," + location.getLongitude() + "xx" + (location.getProvince() )+ location.getCity() + location.getDistrict())
                    //保存定位地址和经纬度
                    PreferencesUtils.putString(mContext, "latitude", location.getLatitude().toString())
                    // Coordinates are saved as text next to the address, for any code that reads
                    // these preference keys.
                    PreferencesUtils.putString(mContext, "longitude", location.getLongitude().toString())
                    PreferencesUtils.putString(mContext, "province", location.getProvince()?.toString())
                    PreferencesUtils.putString(mContext, "city", location.getCity()?.toString())
                    PreferencesUtils.putString(mContext, "district", location.getDistrict()?.toString())


                } else {
                    //定位失败
                    LogUtils.eTag(
                        "AmapError",
                        "location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo
                    )
                }

                // Runs after a fix or an error, so a location result always triggers a reload with
                // the region read back from preferences.
                tvCity.text= PreferencesUtils.getString(mContext,"district","请选择")

                // The region filter is taken from preferences, not from the location object, so it
                // matches what was just saved or the older saved values.
                screenConditionBean.province = PreferencesUtils.getString(mContext,"province","")
                screenConditionBean.city = PreferencesUtils.getString(mContext,"city","")
                screenConditionBean.area = PreferencesUtils.getString(mContext,"district","")
                mFragments?.forEach {
                    it as CouponItemFragment
                    it.refreshData(screenConditionBean)
                }

                if ((mFragments?.size?:0) > 2) {
                    if (pageIndex == 0){
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    } else{
                        if (pageIndex == (mFragments?.size?: 2) -1){
                            (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        }else{
                            (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        }
                    }
                } else{
                    mFragments?.forEach {
                        (it as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }


            }
        }
    }

    /**
     * Rebuilds the platform chips with a checked 不限 entry (id "0") first, then the server list. It
     * leaves the captured platform value unchanged.
     */
    override fun OtherPlatformList(list: List<PlatformBean>) {
        data.clear()
        // The id "0" lines up with the platform default and with the reset check, so reset always
        // selects this entry.
        data.add(PlatformBean(isChecked = true,name = "不限",id = "0"))
        data.addAll(list)
        platformAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the pager once the industries arrive, then asks for permissions and starts location.
     * Any exception inside is caught and ignored, so a failure here leaves the pager partly set up
     * and raises no error.
     */
    override fun IndustryList(list: MutableList<IndustrysBean>) {
        try {
            // Inserts an "全部" entry with industry_id "0" at index 0 of the list passed in, so the
            // first tab is the unfiltered page.
            list.add(0, IndustrysBean().apply {
                this.industry_id = "0"
                this.industry_name = "全部"
            })
            // Each call appends to title and mFragments, so entries from an earlier call stay in
            // both arrays.
            list.forEachIndexed { index, industrysBean ->
                title += industrysBean.industry_name
                mFragments += CouponItemFragment.newInstance(Bundle().apply { putString("industry_id", industrysBean.industry_id) })
            }
            // The adapter gets the fragment array as it stands now. Tabs and pages come from the
            // same loop, so they keep the same order.
            adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
            sp_main.adapter = adapter
            ctl.setViewPager(sp_main, title)
            // Keeping one page cached on each side is what the neighbour refresh relies on:
            // pageIndex plus or minus 1 still has a view.
            sp_main.offscreenPageLimit = 1 //设置缓存数量
            sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Only the selected index is tracked. The scroll callbacks are left empty.
                override fun onPageSelected(position: Int) {
                    pageIndex = position
                }
            })
            // Selects the first tab, the "全部" page, matching pageIndex 0.
            ctl.setCurrentTab(0)

            // RxPermissions emits a single true only if every listed permission is granted. One
            // refusal takes the else branch, which loads from saved data instead of locating.
            val rxPermissions = RxPermissions(activity!!)
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe { b ->
                if (b) {
                    // The client is created here, after permission is granted. onDestroy releases
                    // it only if this point was reached.
                    mLocationClient = AMapLocationClient(activity)
                    //设置定位回调监听
                    if (null != mLocationClient) {
                        mLocationClient!!.setLocationListener(mAMapLocationListener)
                    }
                    //初始化定位参数
                    mLocationOption = AMapLocationClientOption()
                    //设置定位场景
                    if (null != mLocationOption) {
                        // The SignIn purpose is AMap's preset for a single location fix.
                        mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
                    }
                    //给定位客户端对象设置定位参数
                    mLocationClient?.setLocationOption(mLocationOption)
                    //启动前先停止定位
                    if (null != mLocationClient) {
                        // Stopping before starting means a client that is already running restarts
                        // cleanly instead of receiving a second start.
                        mLocationClient!!.stopLocation()
                    }
                    //启动定位
                    if (null != mLocationClient) {
                        mLocationClient!!.startLocation()
                    }
                } else {

                    // Without permission, no location is attempted. The label and filter come from
                    // the last saved place, and the pages are reloaded anyway, so the list is
                    // still shown.
                    ToastUtils.showShort("请开启相应权限")
                    tvCity.text= PreferencesUtils.getString(mContext,"district","请选择")

                    // These reads pass no default value, unlike the ones in the location listener,
                    // so the stored values depend on what PreferencesUtils returns for a missing
                    // key.
                    screenConditionBean.province = PreferencesUtils.getString(mContext,"province")
                    screenConditionBean.city = PreferencesUtils.getString(mContext,"city")
                    screenConditionBean.area = PreferencesUtils.getString(mContext,"district")
                    mFragments?.forEach {
                        it as CouponItemFragment
                        it.refreshData(screenConditionBean)
                    }

                    if ((mFragments?.size?:0) > 2) {
                        if (pageIndex == 0){
                            (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        } else{
                            if (pageIndex == (mFragments?.size?: 2) -1){
                                (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                                (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            }else{
                                (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                                (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                                (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            }
                        }
                    } else{
                        mFragments?.forEach {
                            (it as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        }
                    }
                }
            }
        }catch (e:Exception){

        }

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Returns the context kept by BaseFragment for the View contract.
     */
    override fun getContext(): Context {
        return mContext
    }

    /**
     * Releases the AMap client only if the permission path created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLocationClient != null) {
            mLocationClient!!.onDestroy()
        }
    }




    /**
     * Takes the region list that LocationActivity returns for request code 1, which regionList
     * uses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored, so the current region filter
        // stays.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data?.getSerializableExtra("choosenBeen")?.let {
                it as MutableList<RegionListBean>
                // Resets to three empty slots before copying, so a shorter result leaves the later
                // slots empty instead of keeping an older city or district.
                choosenRegionBeen.clear()
                choosenRegionBeen.add(RegionListBean())
                choosenRegionBeen.add(RegionListBean())
                choosenRegionBeen.add(RegionListBean())
                // Copies the returned beans into the slots by position: 0 province, 1 city, 2
                // district.
                it.forEachIndexed { index, regionListBean ->
                    choosenRegionBeen[index] = regionListBean
                }

                // The label shows the most specific level that has a name. With two returned beans
                // named A and B, slot 2 is empty and slot 1 is not, so the label shows B.
                if (choosenRegionBeen[2].region_name.isNullOrEmpty()) {
                    if (choosenRegionBeen[1].region_name.isNullOrEmpty()) {
                        tvCity.text = "${choosenRegionBeen[0].region_name}"
                    } else {
                        tvCity.text = "${choosenRegionBeen[1].region_name}"
                    }
                } else {
                    tvCity.text = "${choosenRegionBeen[2].region_name}"
                }
                // All three levels are written even when some are empty, so choosing only a
                // province clears any earlier city and area in the filter.
                screenConditionBean.province = choosenRegionBeen[0].region_name
                screenConditionBean.city = choosenRegionBeen[1].region_name
                screenConditionBean.area = choosenRegionBeen[2].region_name
                mFragments?.forEach {
                    it as CouponItemFragment
                    it.refreshData(screenConditionBean)
                }

                if ((mFragments?.size?:0) > 2) {
                    if (pageIndex == 0){
                        (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    } else{
                        if (pageIndex == (mFragments?.size?: 2) -1){
                            (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        }else{
                            (mFragments[pageIndex] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex - 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            (mFragments[pageIndex + 1] as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                        }
                    }
                } else{
                    mFragments?.forEach {
                        (it as CouponItemFragment).view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            }
        }
    }

    //已选地区（省、市、区）
    private var choosenRegionBeen = mutableListOf<RegionListBean>()
    /**
     * Posts an empty parent_id, which asks for regions with no parent, and passes them to the
     * picker.
     */
    fun regionList() {
        val map = mapOf(
                "parent_id" to ""
        )
        // The true flag passed to Net.Callback goes to the library. The empty onError means a
        // failed request opens nothing and shows nothing here.
        Net.post(mContext, UrlUtils().getDataByParentId, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                var list: List<RegionListBean> = arrayListOf()
                try {
                    // Round-trips the response through JSON text to turn the loose result into
                    // typed beans. On failure the list stays empty, and the picker still opens
                    // with no entries.
                    list = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Request code 1 is the one onActivityResult checks for. The regions travel under
                // the key "been".
                startActivityForResult(intentFor<LocationActivity>("been" to list), 1)
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    companion object {

        /**
         * Builds the fragment and attaches the given arguments, which may be null.
         */
        fun newInstance(args: Bundle?) = CouponFragment().apply { arguments = args }
    }
}
