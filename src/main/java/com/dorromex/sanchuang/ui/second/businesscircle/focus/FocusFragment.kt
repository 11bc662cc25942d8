/*
 * Shows a pager of FocusChildFragment lists, one per industry tab plus a leading "全部" tab, with a
 * right-side filter drawer and shortcut buttons. initAll registers for EventBus, reads the type
 * and asks the presenter for industries. IndustryList then builds the children, seeding each with
 * the stored location. Drawer choices stay in local variables until submit copies them into the
 * shared filterBean. refreshFragments then pushes that filter to every child and auto-refreshes
 * the selected page and its neighbours. Type 2 blanks the region fields, and it re-notifies the
 * parent on event 1001.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.coupon.item.ScreenConditionBean
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.ui.fragment3.mycoupon.MyCouponActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode.TuiJianCodeActivity
import com.dorromex.sanchuang.ui.fragment3.scan.ScanActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.paycode.PayCodeActivity
import com.dorromex.sanchuang.ui.second.businesscircle.BusinessCircleFragment
import com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild.FocusChildFragment
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.SizeUtils
import com.dorromex.sanchuang.util.ext.requireView
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlinx.android.synthetic.main.fragment_focus.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.support.v4.startActivity

class FocusFragment : BaseFragment<FocusContract.Present>(), FocusContract.View {
    /**
     * Builds a new presenter and attaches this fragment as its view, so the presenter can call
     * back IndustryList.
     */
    override fun getMPresenter(): FocusContract.Present {
        return FocusPresent().apply {
            this.attachView(this@FocusFragment)
        }
    }

    override fun setListener() {
        ll_scan.setOnClickListener {
            startActivity<ScanActivity>()
        }
        ll_pay.setOnClickListener {
            startActivity<PayCodeActivity>()
        }
        ll_coupon.setOnClickListener {
            startActivity<MyCouponActivity>()
        }
        ll_invite_code.setOnClickListener {
            startActivity<TuiJianCodeActivity>()
        }
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // so v_bottom shrinks from 150dp. For example, offset -75 with ll_top 150px tall sends a
        // ratio of 0.5 to the parent. The cast requires the parent to be a BusinessCircleFragment,
        // or it throws.
        app_bar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            var lp = v_bottom.layoutParams
            lp.height = SizeUtils.dp2px(150f) + verticalOffset
            v_bottom.layoutParams = lp
            (parentFragment as BusinessCircleFragment).setRatio(-verticalOffset * 1.0f / ll_top.height)
        }
        // Locking the drawer closed stops swipe gestures from opening it, so tv_screening is the
        // only way to toggle it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        tv_screening.setOnClickListener {
            if(drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawers()
            }else{

                drawerLayout.openDrawer(GravityCompat.END)
            }
        }

        // These pending values are captured by the click closures and reach filterBean only on
        // submit or reset. Closing the drawer any other way leaves filterBean unchanged, but the
        // highlighted labels still show the pending choice.
        var evaluate = "0"
        tvPJBuXian.setOnClickListener {
            evaluate = "0"
            changeViewStyle(0,tvPJBuXian,tvPingJia)
        }
        tvPingJia.setOnClickListener {
            evaluate = "1"
            changeViewStyle(1,tvPJBuXian,tvPingJia)
        }

        var sales = "0"
        tvXLBuXian.setOnClickListener {
            sales = "0"
            changeViewStyle(0,tvXLBuXian,tvXiaoLiang)
        }
        tvXiaoLiang.setOnClickListener {
            sales = "1"
            changeViewStyle(1,tvXLBuXian,tvXiaoLiang)
        }

        // Each distance value is the index of its label in the view list passed to
        // changeViewStyle, with tvJLBuXian at index 0.
        var distance = "0"
        tvJLBuXian.setOnClickListener {
            distance = "0"
            changeViewStyle(0,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
        }
        tvJuLi1.setOnClickListener {
            distance = "1"
            changeViewStyle(1,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
        }
        tvJuLi2.setOnClickListener {
            distance = "2"
            changeViewStyle(2,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
        }
        tvJuLi3.setOnClickListener {
            distance = "3"
            changeViewStyle(3,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
        }
        tvJuLi4.setOnClickListener {
            distance = "4"
            changeViewStyle(4,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
        }
        tvJuLi5.setOnClickListener {
            distance = "5"
            changeViewStyle(5,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
        }
        // Reset clears both the shared filter and the pending choices and refreshes the children
        // at once, while the drawer stays open.
        btnReset.setOnClickListener {
            filterBean.evaluate = "0"
            filterBean.sales = "0"
            filterBean.distance = "0"

            evaluate = "0"
            changeViewStyle(0,tvPJBuXian,tvPingJia)
            sales = "0"
            changeViewStyle(0,tvXLBuXian,tvXiaoLiang)
            distance = "0"
            changeViewStyle(0,tvJLBuXian,tvJuLi1,tvJuLi2,tvJuLi3,tvJuLi4,tvJuLi5)
            refreshFragments(filterBean)
        }
        // Submit commits all three pending choices together, refreshes the children, then closes
        // the drawer.
        btnSubmit.setOnClickListener {
            filterBean.evaluate = evaluate
            filterBean.sales = sales
            filterBean.distance = distance
            refreshFragments(filterBean)
            drawerLayout.closeDrawer(GravityCompat.END)
        }

    }
    /**
     * Highlights only the view at index and restores the default style on all others. An index
     * outside the list leaves every view unselected.
     */
    private fun changeViewStyle(index:Int,vararg views:TextView){
        for ((i,view) in views.withIndex()) {
            if(i == index){
                view.setTextColorResource(R.color.colorPrimary)
                view.setBackgroundResource(R.drawable.shape_label_selected_bg)
            }else{
                view.setTextColorResource(R.color.color_33)
                view.setBackgroundResource(R.drawable.shape_label_unselected_bg)
            }
        }
    }

    /**
     * Returns the context held by BaseFragment.
     */
    override fun getContext(): Context {
        return mContext
    }

    /**
     * mFragments and mTitle are parallel lists, so tab i shows mTitle[i] over mFragments[i].
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()
    private var mTitle: MutableList<String> = mutableListOf()
    private var adapter: CustomFragmentPagerAdapter? = null
    private var mutableList: MutableList<IndustrysBean> = mutableListOf()
    /**
     * A null industry list is treated as empty, so the pager still gets the single "全部" tab. A
     * non-null list passed in is itself modified by the insert below.
     */
    override fun IndustryList(mutableList: MutableList<IndustrysBean>?) {
        this.mutableList = mutableList?: mutableListOf()
        val bean = IndustrysBean()
        bean.industry_name = "全部"
        bean.industry_id = ""
        // The leading entry has an empty industry_id and occupies tab 0.
        this.mutableList.add(0,bean)
        // Clearing first keeps a repeated callback from appending duplicate tabs to the new
        // adapter.
        mFragments.clear()
        mTitle.clear()
        (parentFragment as BusinessCircleFragment).requireView().findViewById<TextView>(R.id.tv_city).text = PreferencesUtils.getString(context, "district", "请选择")
        // Missing coordinates are stored as empty strings rather than null.
        filterBean?.latitude = PreferencesUtils.getString(context,"latitude","")
        filterBean?.longitude = PreferencesUtils.getString(context,"longitude","")
        // With type 2 the children get blank province, city and district. Any other type uses the
        // stored region.
        if(type==2){
            filterBean?.province = ""
            filterBean?.city = ""
            filterBean?.area = ""
        }else {
            filterBean?.province = PreferencesUtils.getString(context, "province", "")
            filterBean?.city = PreferencesUtils.getString(context, "city", "")
            filterBean?.area = PreferencesUtils.getString(context, "district", "")
        }

        // Every child receives the same type and location, differing only by industry_id.
        this.mutableList.forEach {
            mFragments?.let { list ->
                val bundle = Bundle().apply {
                    putInt("type", type)
                    putString("industry_id", it?.industry_id)
                    putString("latitude", filterBean?.latitude)
                    putString("longitude", filterBean?.longitude)
                    putString("province", filterBean?.province)
                    putString("city", filterBean?.city)
                    putString("district", filterBean?.area)
                }
                list.add(FocusChildFragment.newInstance(bundle))
            }
            // The non-null assertion throws if any industry arrives without a name.
            mTitle?.add(it?.industry_name!!)
        }
        adapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), childFragmentManager)
        svp.adapter = adapter
        cstl.setViewPager(svp, mTitle?.toTypedArray())
        // Keeping two pages alive on each side means the neighbours touched by refreshFragments
        // normally still have views.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // pageIndex follows the selected tab so that refreshFragments knows which pages to reload.
        svp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                pageIndex = position
            }
        })
        // Starts on tab 0, which matches the initial pageIndex of 0.
        cstl.currentTab = 0

        if(type==2)
            (parentFragment as BusinessCircleFragment).shopFollowUnread()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus
    }

    /**
     * Defaults to 1 until initAll reads the arguments. Only the value 2 changes behaviour in this
     * class.
     */
    var type = 1
    override fun initAll() {
        EventBusUtils.register(this)
        // Bundle.getInt returns 0 when the key is absent, so the fallback of 1 applies only when
        // there are no arguments at all.
        type = arguments?.getInt("type") ?: 1
        mPresenter?.IndustryList()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in initAll, so events stop reaching a
        // destroyed fragment.
        EventBusUtils.unregister(this)
    }

    companion object {
        fun newInstance(args: Bundle?): FocusFragment {
            return FocusFragment().apply {
                arguments = args
            }
        }
    }


    /**
     * Holds the shared filter and location criteria that are written by the drawer and by
     * refreshFragmentsByLocation.
     */
    var filterBean = ScreenConditionBean()
    /**
     * A non-null bean is pushed to every child through refreshData. A null bean skips that step
     * but still triggers auto-refresh. With more than two tabs, only the selected page and its
     * existing neighbours reload: with five tabs, pageIndex 4 reloads 4 and 3, pageIndex 2 reloads
     * 2, 1 and 3, and pageIndex 0 reloads 0 and 1. With two or fewer tabs, all pages reload.
     * requireView throws if a child's view has not been created.
     */
    fun refreshFragments(bean: ScreenConditionBean?) {
        bean?.let{
            for (fragment in mFragments) {
                (fragment as FocusChildFragment).refreshData(it)
            }
        }
        var childFragment: Fragment? = null
        if(mFragments.size > 2){
            if(pageIndex!=0){
                if(pageIndex==mFragments.size-1){
                    childFragment = mFragments[pageIndex]
                    childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                    childFragment = mFragments[pageIndex-1]
                    childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }else{
                    childFragment = mFragments[pageIndex]
                    childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                    childFragment = mFragments[pageIndex-1]
                    childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                    childFragment = mFragments[pageIndex+1]
                    childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                }
            }else{
                childFragment = mFragments[pageIndex]
                childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                childFragment = mFragments[pageIndex+1]
                childFragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
            }
        }else{
            for(item in mFragments){
                (item as FocusChildFragment).requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
            }
        }
    }

    /**
     * Updated only by the page-change listener and defaults to tab 0.
     */
    var pageIndex = 0
    /**
     * Expects at least three regions ordered as province, city and district. A null or shorter
     * list throws before anything is refreshed.
     */
    fun refreshFragmentsByLocation(been: MutableList<RegionListBean>?) {
        filterBean?.province = been!![0].region_name
        filterBean?.city = been!![1].region_name
        filterBean?.area = been!![2].region_name
        refreshFragments(filterBean)
    }
    /**
     * Runs on the main thread, and only code 1001 is handled, and only for type 2. When this
     * fragment has no view, the reload is skipped but the parent is still told to update its
     * unread count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>){
        when(event.code){
            1001 ->
                if(type==2) {
                    if(view != null) refreshFragments(null)
                    (parentFragment as BusinessCircleFragment).shopFollowUnread()
                }
        }
    }

}
