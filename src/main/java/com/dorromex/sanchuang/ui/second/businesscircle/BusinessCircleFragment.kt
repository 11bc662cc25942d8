package com.dorromex.sanchuang.ui.second.businesscircle

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment2
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.second.businesscircle.focus.FocusFragment
import com.dorromex.sanchuang.ui.second.businesscircle.search.SearchActivity
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.LogUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_business_circle.*

import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class BusinessCircleFragment : BaseFragment2() {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_business_circle
    }

    companion object {
        fun newInstance(args: Bundle?): BusinessCircleFragment {
            val fragment = BusinessCircleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initAll() {
        BarUtils.addMarginTopEqualStatusBarHeight(cl)
        // Three empty slots are seeded so shopFollowUnread can index [0], [1] and [2] on the first
        // onResume, before any region has been chosen; without them that call throws
        // IndexOutOfBounds.
        choosenRegionBeen.add(RegionListBean());
        choosenRegionBeen.add(RegionListBean());
        choosenRegionBeen.add(RegionListBean());
        var rxPermissions = RxPermissions(activity!!)
        // The fragment pages are built only after this check finishes: on denial right away, on
        // grant in mAMapLocationListener once the first fix or error comes back. Until then
        // mFragments stays null, so any callback that walks it does nothing.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                if (t) {
                    mLocationClient = AMapLocationClient(activity)
                    //设置定位回调监听
                    //初始化定位参数
                    mLocationClient?.setLocationListener(mAMapLocationListener);
                    mLocationOption = AMapLocationClientOption();
                    mLocationOption?.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
                    //设置定位参数
                    mLocationClient?.setLocationOption(mLocationOption);
                    //启动定位
                    mLocationClient?.stopLocation()
                    mLocationClient?.startLocation()
                } else {
                    ToastUtils.showShort("请开启定位权限")
                    initFragment()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        shopFollowUnread()
    }

    /**
     * 声明AMapLocationClient类对象
     */
    var mLocationClient: AMapLocationClient? = null

    //声明定位回调监听器
    var mAMapLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            if (amapLocation != null) {
                if (amapLocation.errorCode == 0) {
                    //解析定位结果
                    LogUtils.eTag("AMapLocationListener", "${amapLocation.latitude},${amapLocation.longitude}xx${amapLocation.province}${amapLocation.city}${amapLocation.district}");
                    PreferencesUtils.putString(mContext, "latitude", amapLocation.latitude.toString())
                    PreferencesUtils.putString(mContext, "longitude", amapLocation.longitude.toString())
                    PreferencesUtils.putString(mContext, "province", amapLocation.province?.toString())
                    PreferencesUtils.putString(mContext, "city", amapLocation.city?.toString())
                    PreferencesUtils.putString(mContext, "district", amapLocation.district?.toString())

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtils.eTag("AmapError", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo);
                }
                // This runs on both success and error, so a failed fix still builds the pages,
                // using whatever coordinates were stored earlier. If the client sends more than
                // one callback, the pages are rebuilt each time.
                initFragment()
            }
        }

    }
    /**
     * This is the listener used after a location refresh (result code 100). Unlike the first
     * listener it does not rebuild the pages; it pushes the fresh coordinates into the filters of
     * the pages that already exist.
     */
    var mAMapLocationListener2: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            if (amapLocation != null) {
                if (amapLocation!!.errorCode == 0) {
                    //解析定位结果
                    LogUtils.eTag("AMapLocationListener", "${amapLocation.latitude},${amapLocation.longitude}xx${amapLocation.province}${amapLocation.city}${amapLocation.district}");
                    PreferencesUtils.putString(mContext, "latitude", amapLocation.latitude.toString())
                    PreferencesUtils.putString(mContext, "longitude", amapLocation.longitude.toString())
                    PreferencesUtils.putString(mContext, "province", amapLocation.province?.toString())
                    PreferencesUtils.putString(mContext, "city", amapLocation.city?.toString())
                    PreferencesUtils.putString(mContext, "district", amapLocation.district?.toString())

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtils.eTag("AmapError", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo);
                }
                mFragments?.forEach {
                    val item = it as FocusFragment
                    val filterBean = item.filterBean
                    filterBean?.latitude = PreferencesUtils.getString(mContext, "latitude", "")
                    filterBean?.longitude = PreferencesUtils.getString(mContext, "longitude", "")
                    // On the first tab (type 2) the region filter is cleared, so only coordinates
                    // apply. The other tab filters by the stored province, city and district.
                    if (svp.currentItem == 0) {
                        filterBean?.province = ""
                        filterBean?.city = ""
                        filterBean?.area = ""
                    } else {
                        filterBean?.province = PreferencesUtils.getString(mContext, "province", "")
                        filterBean?.city = PreferencesUtils.getString(mContext, "city", "")
                        filterBean?.area = PreferencesUtils.getString(mContext, "district", "")
                    }

                    item.refreshFragments(filterBean)
                    // This falls back to "请选择" only when no district has been stored yet.
                    tv_city.text = PreferencesUtils.getString(mContext, "district", "请选择")
                }
            }
        }

    }

    /**
     * 声明AMapLocationClientOption对象
     */
    var mLocationOption: AMapLocationClientOption? = null

    override fun setListener() {
        iv_search.setOnClickListener {
            // The search type matches the current tab: tab 0 was built with type 2 and tab 1 with
            // type 1.
            startActivity<SearchActivity>("type" to if (svp.currentItem == 0) 2 else 1)
        }
        ll_city.setOnClickListener {
            regionList()
        }
    }

    private var mFragments: Array<Fragment>? = null
    private lateinit var mTitle: Array<String>
    private var adapter: CustomFragmentPagerAdapter? = null

    /**
     * Calling this again makes a new pair of FocusFragments and a new adapter, and adds one more
     * page-change listener to svp.
     */
    fun initFragment() {
        mTitle = arrayOf("关注", "推荐")


        mFragments = arrayOf<Fragment>(FocusFragment.newInstance(Bundle().apply {
            putInt("type", 2)
        }), FocusFragment.newInstance(Bundle().apply {
            putInt("type", 1)
        }))
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.setAdapter(adapter)
        bc_cstl.setViewPager(svp, mTitle)
        // The offscreen limit is set to the page count so both pages stay alive, which lets the
        // loops over mFragments refresh each one.
        svp.setOffscreenPageLimit(mTitle.size);
        //滑动禁止
        svp.setScroll(false)
        //设置ViewPager的滑动监听
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }
        })
        // The second tab ("推荐") is selected when the page first opens.
        bc_cstl.setCurrentTab(1)
    }

    /**
     * 根据滑动比例调整标题栏的透明度和颜色
     */
    fun setRatio(ratio: Float) {
        // ratio is expected to be in 0..1. At 0 the bar background is opaque (alpha 255) and the
        // text is white. At 1 the background is transparent and the text takes the theme colors.
        // For example, 0.5 gives alpha 127.
        val background = ll.background
        background.alpha = (255 * (1.0f - ratio)).toInt();
        bc_cstl.setTextUnselectColor(blendColors(ratio, mContext.resources.getColor(R.color.white), mContext.resources.getColor(R.color.color_text)))
        bc_cstl.setTextSelectColor(blendColors(ratio, mContext.resources.getColor(R.color.white), mContext.resources.getColor(R.color.color_main)))
        bc_cstl.setIndicatorColor(blendColors(ratio, mContext.resources.getColor(R.color.white), mContext.resources.getColor(R.color.color_main)))
        tv_city.setTextColor(blendColors(ratio, mContext.resources.getColor(R.color.white), mContext.resources.getColor(R.color.color_text)))
        // The search icon changes at the midpoint, when the blended colors have moved closer to
        // the dark ends.
        if (ratio > 0.5) {
            iv_search.setImageResource(R.drawable.navbar_icon_search_b)
        } else {
            iv_search.setImageResource(R.drawable.navbar_icon_search_whit)
        }
    }

    /**
     * This mixes each ARGB channel linearly. ratio 0 gives color1 and ratio 1 gives color2. For
     * example, red 255 and 0 at ratio 0.25 gives 191. The result is cut down, not rounded.
     */
    private fun blendColors(ratio: Float, @ColorInt color1: Int, @ColorInt color2: Int): Int {
        val inverseRatio = 1 - ratio
        val a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio
        val r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio
        val g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio
        val b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }


    private val choosenRegionBeen: MutableList<RegionListBean> = mutableListOf()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val result = data?.getSerializableExtra("choosenBeen")
                result?.let {
                    // The list is reset to three empty slots and then overwritten from the front.
                    // A shorter result, such as only a province, leaves the later slots empty, and
                    // the deepest non-empty name is shown below.
                    choosenRegionBeen.clear()
                    choosenRegionBeen.add(RegionListBean())
                    choosenRegionBeen.add(RegionListBean())
                    choosenRegionBeen.add(RegionListBean())
                    val list = result as MutableList<RegionListBean>;
                    // This assumes the returned list has at most three entries; a fourth index
                    // would throw from set.
                    for (i in 0..list.size - 1) {
                        choosenRegionBeen.set(i, list.get(i))
                    }
                    if (choosenRegionBeen[2].region_name.isNullOrEmpty()) {
                        if (choosenRegionBeen[1].region_name.isNullOrEmpty()) {
                            tv_city.text = choosenRegionBeen[0].region_name.toString()
                        } else {
                            tv_city.text = choosenRegionBeen[1].region_name.toString()
                        }
                    } else {
                        tv_city.text = choosenRegionBeen[2].region_name.toString()
                    }
                    mFragments?.forEach {
                        val item = it as FocusFragment
                        item.refreshFragmentsByLocation(choosenRegionBeen)
                    }

                }
            }
        } else if (resultCode == 100) {
            val rxPermissions = activity?.let { RxPermissions(it) }
            rxPermissions!!.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    if (t) {
                        mLocationClient = AMapLocationClient(activity)
                        //设置定位回调监听
                        //初始化定位参数
                        mLocationClient?.setLocationListener(mAMapLocationListener2);
                        mLocationOption = AMapLocationClientOption();
                        mLocationOption?.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
                        //设置定位参数
                        mLocationClient?.setLocationOption(mLocationOption);
                        //启动定位
                        mLocationClient?.stopLocation()
                        mLocationClient?.startLocation()
                    } else {
                        ToastUtils.showShort("请开启定位权限")
                        // When permission is denied, the pages are refreshed from the last stored
                        // coordinates and region, following the same tab rule as
                        // mAMapLocationListener2.
                        mFragments?.forEach {
                            val item = it as FocusFragment
                            val filterBean = item.filterBean
                            filterBean?.latitude = PreferencesUtils.getString(mContext, "latitude", "")
                            filterBean?.longitude = PreferencesUtils.getString(mContext, "longitude", "")
                            if (svp.currentItem == 0) {
                                filterBean?.province = ""
                                filterBean?.city = ""
                                filterBean?.area = ""
                            } else {
                                filterBean?.province = PreferencesUtils.getString(mContext, "province", "")
                                filterBean?.city = PreferencesUtils.getString(mContext, "city", "")
                                filterBean?.area = PreferencesUtils.getString(mContext, "district", "")
                            }

                            item.refreshFragments(filterBean)
                            tv_city.text = PreferencesUtils.getString(mContext, "district", "请选择")
                        }
                    }
                }
            })
        }
    }

    fun regionList() {
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {

            }

            override fun onSuccess(t: Any?) {
                // If parsing fails, the picker still opens, with an empty list and no "当前位置"
                // entry.
                var addressBeen: MutableList<RegionListBean> = ArrayList()
                try {
                    addressBeen = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java);
                    try {
                        val addChild = RegionListBean()
                        addChild.region_name = "当前位置"
                        // A "当前位置" entry is put first, ahead of the server regions, so the picker
                        // can offer the device location.
                        addressBeen.add(0, addChild);
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }


                } catch (e: Exception) {
                    e.printStackTrace();
                }

                // Request code 1 is the code onActivityResult checks for a region choice.
                startActivityForResult<LocationActivity>(1, "been" to addressBeen)
            }

        })
    }

    fun shopFollowUnread() {
        // These branches read the stored region but throw the values away. The request below
        // always sends an empty map, so the region choice does not change it.
        if (choosenRegionBeen[0].region_name.isNullOrEmpty()) {
            PreferencesUtils.getString(mContext, "province", "")
            PreferencesUtils.getString(mContext, "city", "")
            PreferencesUtils.getString(mContext, "district", "")
        } else {
            if (choosenRegionBeen[1].region_name.isNullOrEmpty()) {
                PreferencesUtils.getString(mContext, "province", "")
                PreferencesUtils.getString(mContext, "city", "")
                PreferencesUtils.getString(mContext, "district", "")
            } else {
                if (choosenRegionBeen[2].region_name.isNullOrEmpty()) {
                    PreferencesUtils.getString(mContext, "province", "")
                    PreferencesUtils.getString(mContext, "city", "")
                    PreferencesUtils.getString(mContext, "district", "")
                } else {

                }
            }
        }
        Net.post(mContext, UrlUtils().shopFollowUnread, mapOf(), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {

            }

            override fun onSuccess(t: Any?) {
                // An empty reply or "0" hides the badge. A reply that is not a number would make
                // parseInt throw here.
                if (t.toString().isNullOrEmpty() || Integer.parseInt(t.toString()) == 0) {
                    tv_msg_count.visibility = View.GONE
                } else {
                    tv_msg_count.visibility = View.VISIBLE
                    tv_msg_count.text = t.toString()
                }
            }

        })
    }

    override fun processLogic() {
    }

}
