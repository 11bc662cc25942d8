/*
 * Runs the main screen's five tabs. initAll sets up the tab buttons, a five-page pager and a
 * separately managed plus fragment, then requests permissions, starts location, checks for updates
 * and sets a push alias. Page selection, the iv click, setFragmentShow and onNewIntent each keep
 * three things in step: the pager page, which tab button is selected, and whether
 * indexPlusFragment sits in fl_cotainer. Location results reach preferences through
 * mAMapLocationListener. initAll must set title before initTab, and must build both arrays and
 * indexPlusFragment before setFragmentShow(0), because those read them with !!.
 */
package com.dorromex.sanchuang.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.Index0Fragment
import com.dorromex.sanchuang.ui.fragment1.Index1Fragment
import com.dorromex.sanchuang.ui.fragment3.Index3Fragment
import com.dorromex.sanchuang.ui.fragment3.setting.aboutus.VersionBean
import com.dorromex.sanchuang.ui.fragmentplus.IndexPlusFragment
import com.dorromex.sanchuang.ui.second.businesscircle.BusinessCircleFragment
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.AppUtils
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.LogUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.CoustomSlidingTabLayout
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.NativeTabButton
import com.mob.MobSDK
import com.mob.OperationCallback
import com.pgyersdk.update.PgyUpdateManager
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainContract.Present>(), MainContract.View {


    /**
     * Builds a new MainPresent and attaches this activity as its view before BaseActivity receives
     * it.
     */
    override fun getMPresenter(): MainContract.Present = MainPresent().apply {
        attachView(this@MainActivity)
    }


    /**
     * Time in milliseconds of the last back press that only showed the exit toast; it is 0 until
     * the first press.
     */
    private var lastTime: Long = 0

    private lateinit var adapter: CustomFragmentPagerAdapter
    private var title: Array<String>? = null
    /**
     * Selected and unselected icons are indexed in step with title and mTabButtons. Slot 2 is
     * transparent in both arrays, so that tab shows no icon of its own.
     */
    private val checkImage = intArrayOf(R.drawable.tabbar_icon_sq_s, R.drawable.tabbar_icon_dt_s, R.drawable.bg_transparent, R.drawable.tabbar_icon_rw_s, R.drawable.tabbar_icon_me_s)
    private val unCheckImage = intArrayOf(R.drawable.tabbar_icon_sq_n, R.drawable.tabbar_icon_dt_n, R.drawable.bg_transparent, R.drawable.tabbar_icon_rw_n, R.drawable.tabbar_icon_me_n)
    private var mFragments: Array<Fragment>? = null
    private var mTabButtons: Array<NativeTabButton>? = null

    /**
     * This is a different IndexPlusFragment instance from pager page 2. It is added to or removed
     * from fl_cotainer by hand rather than through the adapter.
     */
    var indexPlusFragment: Fragment? = null


    override fun getLayoutRes() = R.layout.activity_main

    override fun initAll() {
        submitPrivacyGrantResult(true)
        // Writes the is_installed flag as true every time this screen initializes.
        PreferencesUtils.putBoolean(mContext, "is_installed", true)
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.setAndroidNativeLightStatusBar(this, true)

        PgyUpdateManager.Builder().register();

        title = arrayOf("商圈","答题","发布","任务","我的")
        initTab()
        initFragment()

        setFragmentShow(0)

        // Location setup runs only when the request emits true. Otherwise mLocationClient stays
        // null, and the ?. calls elsewhere tolerate that.
        RxPermissions(this)
            .request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe(object :Consumer<Boolean>{
                override fun accept(t: Boolean?) {
                    if (t!!)
                    {
                        // The client is built on the application context rather than this
                        // activity, and it is released in onDestroy.
                        mLocationClient = AMapLocationClient(application);
                        mLocationClient?.setLocationListener(mAMapLocationListener);
                        mLocationOption = AMapLocationClientOption();
                        mLocationOption?.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn;

                        mLocationClient?.setLocationOption(mLocationOption);
                        mLocationClient?.stopLocation();
                        mLocationClient?.startLocation();

                    }
                }
            })


        EventBusUtils.register(this)

        getBanben()


        // Registers the current user's user_id as the push alias, using sequence number 0.
        JPushInterface.setAlias(mContext, 0, MyApplication.getInstance().user.user_id)
        
        
        
    }

    override fun processLogic() {

    }

    override fun setListener() {

        iv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Toggles the plus fragment. If it is already added, it is removed and the icon is
                // reset; otherwise it replaces the content of fl_cotainer. The pager page and the
                // tab selection are not touched here.
                if (indexPlusFragment!!.isAdded)
                {
                    iv.setImageResource(R.drawable.tabbar_icon_fb)
                    supportFragmentManager.beginTransaction().remove(indexPlusFragment!!).commitAllowingStateLoss()
                }
                else
                {
                    iv.setImageResource(R.drawable.tabbar_icon_fb_s)
                    // commitAllowingStateLoss lets the transaction run even after instance state
                    // has been saved, at the cost of the change not being restored with that
                    // state.
                    supportFragmentManager.beginTransaction().replace(R.id.fl_cotainer, indexPlusFragment!!).commitAllowingStateLoss()
                }

            }
        })

    }


    override fun getContext(): Context {
        return mContext
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        mLocationClient?.onDestroy();
    }

    fun initTab() {
            // The five buttons must match title, checkImage and unCheckImage in order and length,
            // because the loop indexes all four with the same i.
            mTabButtons = arrayOf(
                this.findViewById(R.id.tab0) as NativeTabButton, this.findViewById(R.id.tab1) as NativeTabButton, this.findViewById(R.id.tab_plus) as NativeTabButton, this.findViewById(R.id.tab2) as NativeTabButton, this.findViewById(R.id.tab3) as NativeTabButton)
            var len = mTabButtons!!.size
            for (i in 0 until len) {

                mTabButtons!![i].setTitle(title!![i])
                mTabButtons!![i].setIndex(i)
                mTabButtons!![i].selectedImage = this.resources.getDrawable(checkImage[i])
                mTabButtons!![i].unselectedImage = this.resources.getDrawable(unCheckImage[i])
            }
        }


    fun initFragment()
    {
        indexPlusFragment = IndexPlusFragment.newInstance(null)

        mFragments = arrayOf(
            //商圈
            BusinessCircleFragment.newInstance(null),
            //答题
            Index1Fragment.newInstance(null),
            //加
            IndexPlusFragment.newInstance(null),
            //任务
            Index0Fragment.newInstance(null),
            //我的
            Index3Fragment.newInstance(null)
        )

        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        // With five pages, a limit of 4 keeps every page alive whichever one is current. For
        // example, from page 0, pages 1 to 4 all lie within range.
        sp_main.offscreenPageLimit = 4
        sp_main.setScroll(true)

        sp_main.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Clears every tab, then selects the one at position. The plus fragment is shown only
            // for page 2, so swiping onto page 2 adds it and swiping away removes it.
            override fun onPageSelected(position: Int) {
                for (i in mTabButtons!!) {
                    i.setSelectedButton(false)
                }

                mTabButtons!![position].setSelectedButton(true)

                if (position==2)
                {
                    iv.setImageResource(R.drawable.tabbar_icon_fb_s)
                    supportFragmentManager.beginTransaction().replace(R.id.fl_cotainer, indexPlusFragment!!).commitAllowingStateLoss()
                }
                else
                {
                    iv.setImageResource(R.drawable.tabbar_icon_fb)
                    supportFragmentManager.beginTransaction().remove(indexPlusFragment!!).commitAllowingStateLoss()
                }

            }
        })

    }


    /**
     * Does the same tab and plus-fragment sync as onPageSelected, and also moves the pager without
     * animation. index must be 0 to 4, or mTabButtons[index] throws.
     */
    fun setFragmentShow(index: Int) {


        if (index==2)
        {
            iv.setImageResource(R.drawable.tabbar_icon_fb_s)
            supportFragmentManager.beginTransaction().replace(R.id.fl_cotainer, indexPlusFragment!!).commitAllowingStateLoss()
        }
        else
        {
            iv.setImageResource(R.drawable.tabbar_icon_fb)
            supportFragmentManager.beginTransaction().remove(indexPlusFragment!!).commitAllowingStateLoss()
        }
        // If this changes the page, it also fires onPageSelected, which repeats the same sync.
        sp_main.setCurrentItem(index,false)
        for (i in mTabButtons!!) {
            i.setSelectedButton(false)
        }

        mTabButtons!![index].setSelectedButton(true)

    }

    /**
     * Jumps to page 0 and sets the sliding tab layout inside BusinessCircleFragment back to its
     * first tab. The fragment's view must already exist, or view!! throws.
     */
    fun setFocus() {
        setFragmentShow(0)
        var fragment = mFragments!![0] as BusinessCircleFragment

        var cstl = fragment.view!!.findViewById<CoustomSlidingTabLayout>(R.id.bc_cstl)

        cstl.setCurrentTab(0)

    }


    override fun onBackPressed() {
        // Example: a press at 10000 ms stores lastTime and shows the toast. A press at 12500 ms
        // (2500 < 3000) exits, while a press at 13500 ms shows the toast again and starts a new
        // window.
        if (System.currentTimeMillis() - lastTime < 3000) {
            super.onBackPressed()
        } else {
            lastTime = System.currentTimeMillis()
            ToastUtils.showShort("再按一次退出")
        }
    }

    /**
     * Runs on the main thread for each EventMessage posted between register in initAll and
     * unregister in onDestroy. The when has no branches, so no event.code leads to any action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing index extra falls back to 0, which returns the screen to the first tab.
        var index = intent?.getIntExtra("index",0)
        setFragmentShow(index!!)
    }

    private fun submitPrivacyGrantResult(granted: Boolean?) {
        // A null granted argument is submitted as true.
        MobSDK.submitPolicyGrantResult(
            granted ?: true,
            object : OperationCallback<Void?>() {
                override fun onComplete(data: Void?) {
                    LogUtils.d(TAG, "隐私协议授权结果提交：成功")
                }

                override fun onFailure(t: Throwable?) {
                    LogUtils.d(TAG, "隐私协议授权结果提交：失败")
                }
            })
    }

    //检测版本更新
    fun getBanben() {
        // Posts to the version endpoint with no parameters. Errors are ignored, so a failed
        // request shows no prompt.
        Net.post(
            mContext,
            UrlUtils().getBanBen,
            mapOf(),
            object : Net.Callback() {
                override fun onError(apiException: Throwable?) {
                }

                override fun onSuccess(t: Any?) {

                    runOnUiThread(object :Runnable{
                        override fun run() {

                            // Re-serializes the loosely typed result to JSON and maps it onto
                            // VersionBean.
                            var bean = if (t!=null) JSON.parseObject(JSON.toJSONString(t),VersionBean::class.java) else null

                            val currVer = AppUtils.getAppVersionCode()
                            // A missing bean or versionCode gives 0.0, which never exceeds the
                            // current version. Example: a server versionCode of 12 against an
                            // installed 11 gives 12.0 > 11, so the download dialog appears.
                            val lastVer = if (bean!=null && bean.versionCode!=null) bean!!.versionCode.toDouble() else 0.0

                            if (lastVer > currVer) {
                                // Shows a download dialog with the server's update log and URL,
                                // using empty strings when either is absent.
                                AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(
                                        UIData.create().setTitle("更新提示").setContent(bean?.updateLog?:"").setDownloadUrl(bean?.downurl ?:"")
                                    ).setForceRedownload(true)
                                    .executeMission(mContext)
                            }

                        }
                    })


                }
            })
    }

    //声明一个AMapLocationClient类对象
    var mLocationClient: AMapLocationClient? = null
    //声明AMapLocationClientOption对象
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Receives each result from mLocationClient. An errorCode of 0 means success, and the
     * coordinates and place names are then stored as strings. Failures are only logged, and a null
     * result is ignored.
     */
    var mAMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(loc: AMapLocation?) {
            if (null != loc) {
                //解析定位结果
                if (loc.errorCode == 0) {

                    LogUtils.eTag("AMapLocationListener","${loc.latitude},${loc.longitude}" + "xx" + loc.province + loc.city + loc.district)

                    // These keys are overwritten on each success and left unchanged after a
                    // failure, so readers see the last successful fix.
                    PreferencesUtils.putString(mContext, "latitude", loc.latitude.toString())
                    PreferencesUtils.putString(mContext, "longitude", loc.longitude.toString())
                    PreferencesUtils.putString(mContext, "province", loc.province?.toString())
                    PreferencesUtils.putString(mContext, "city", loc.city?.toString())
                    PreferencesUtils.putString(mContext, "district", loc.district?.toString())

                } else {
                    //定位失败
                    LogUtils.eTag("AmapError", "location Error, ErrCode:"
                            + loc.errorCode + ", errInfo:"
                            + loc.errorInfo)
                }
            }
        }
    }


}
