/*
 * Shows a paged, filterable list of self-media accounts, lets the user tick rows, and hands the
 * ticked rows either to a selection screen or to a posting screen. initAll wires the refresh
 * layout, the list and the header checkbox. setListener wires the search box, four filter popups
 * and two action buttons, and processLogic asks the presenter for the provinces and industries
 * those popups use. Every query goes through mPresenter.selfMediaList with the page counter p and
 * the shared mediaScreenBean, which each filter changes before resetting p to 1. The presenter
 * answers through selfMediaList, onError, getProvince and getIndustryList, and row check state
 * lives on the SelfMediaBean objects in data.
 */
package com.dorromex.sanchuang.ui.media

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragmentplus.postselfmedium.PostSelfMediumActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean
import com.dorromex.sanchuang.ui.media.detail.SelfMediaDetailActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.EventBusUtils.EventMessage
import com.dorromex.sanchuang.util.utilcode.DecimalUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.android.synthetic.main.activity_self_media.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setImageResource
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class SelfMediaActivity : BaseActivity<SelfMediaContract.Presenter>(), SelfMediaContract.View {

    /**
     * Each popup is built on its first tap and set back to null in its onDismiss, so the next tap
     * builds a new one from the current mediaScreenBean and lists. Each popup's onShow dismisses
     * the other three, so only one stays open.
     */
    private var cityChoosePopupView: BasePopupView? = null
    private var comprehensiveSortPopupView: BasePopupView? = null
    private var mediaScreenPopupView: BasePopupView? = null
    private var publishPlatformPopupView: BasePopupView? = null

    /**
     * Filled by getIndustryList and handed to MediaScreenDialog when that popup is built.
     */
    private var industryBeans = arrayListOf<IndustryBean>()

    /**
     * Filled by getProvince with a leading 全国 entry followed by the server's regions, then handed
     * to CityChooseDialog.
     */
    private var provinces = arrayListOf<MediaRegionBean>()

    /**
     * Current 1-based page. Refresh and every filter or search reset it to 1, load-more raises it
     * before the request, and onError lowers it again when a load-more fails.
     */
    var p = 1
    /**
     * Only read when the search button is tapped, where it is copied into mediaScreenBean.search.
     */
    private var keyword = ""

    private val data = arrayListOf<SelfMediaBean>()
    /**
     * When isChangeCheck is true, the header checkbox shows whether every row is now checked. For
     * example, three ticked rows tick it, and unticking one clears it. Any other callback from the
     * adapter clears it.
     */
    private val adapter = SelfMediaAdapter(data) { list, isChangeCheck ->
        if (isChangeCheck) {
            checkBox.isChecked = list.none { bean -> bean.isChecked == false }
        } else {
            checkBox.isChecked = false
        }
    }

    /**
     * The single filter object sent with every query. Most dialogs change its fields in place,
     * while MediaScreenDialog's callback replaces it outright.
     */
    var mediaScreenBean = MediaScreenBean()

    override fun getLayoutRes(): Int {
        return R.layout.activity_self_media
    }

    override fun getMPresenter(): SelfMediaContract.Presenter {
        // A new presenter is created and attached to this view on each call.
        val selfMediaPresenter = SelfMediaPresenter()
        selfMediaPresenter.attachView(this)
        return selfMediaPresenter
    }


    /**
     * 清除选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearChoose(event: EventMessage<*>) {
        // Registered for EventMessage<*>, so any EventMessage posted on the bus clears every row's
        // check. With an empty list the loop body never runs, so the header checkbox is left as it
        // was.
        data.forEach { content ->
            content.isChecked = false
            adapter.notifyDataSetChanged()
            checkBox.isChecked = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initAll, so the bus stops delivering clearChoose after
        // the activity is gone.
        EventBusUtils.unregister(this)
    }

    override fun initAll() {
        // Needed before any event can reach clearChoose.
        EventBusUtils.register(this)
        iv_left.setOnClickListener { finish() }
        tv_title.text = "自媒体"
        topbar_line.visibility = View.INVISIBLE
        //刷新
        refreshLayout.setOnRefreshListener {
            // Going back to page 1 makes selfMediaList replace data instead of appending to it.
            p = 1
            mPresenter.selfMediaList(p, mediaScreenBean)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request; onError undoes this if the load fails.
            p++
            mPresenter.selfMediaList(p, mediaScreenBean)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        adapter.emptyView = emptyView
        // Opens the detail screen with the row's id, which is asserted non-null, and the platform
        // currently chosen in the filter.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val selfMediaBean = adapter.getItem(position) as SelfMediaBean
            SelfMediaDetailActivity.launch(
                this,
                selfMediaBean.id!!,
                mediaScreenBean.platform
            )
        }
        // Fires the refresh listener, so the first page loads as soon as the screen is set up.
        refreshLayout.autoRefresh()
        //全选
        checkBox.setOnClickListener {
            // Runs after the click has toggled the box, so this is the new state, and it is copied
            // onto every row in the adapter.
            val check = checkBox.isChecked
            adapter.data.forEach {
                it.isChecked = check
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun setListener() {
        tvSearch.setOnClickListener {
            // The typed text becomes the search filter and the list reloads from page 1. Like
            // every filter change, it passes true as the extra argument, which refresh and
            // load-more do not pass.
            keyword = etSearch.text.toString()
            mediaScreenBean.search = keyword
            p = 1
            mPresenter.selfMediaList(p, mediaScreenBean, true)
        }

        //发布平台筛选
        linPublishPlatform.setOnClickListener {
            if (publishPlatformPopupView == null) {
                publishPlatformPopupView = XPopup.Builder(mContext)
                    .atView(it)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            tvPublishPlatform.setTextColorResource(R.color.color_472cd9)
                            ivPublishPlatform.setImageResource(R.drawable.sx_s)
                            comprehensiveSortPopupView?.dismiss()
                            cityChoosePopupView?.dismiss()
                            mediaScreenPopupView?.dismiss()
                        }

                        override fun onDismiss() {
                            // Dropping the reference makes the next tap build a new popup instead
                            // of reusing the dismissed one.
                            publishPlatformPopupView = null
                            tvPublishPlatform.setTextColorResource(R.color.color_82)
                            ivPublishPlatform.setImageResource(R.drawable.sx_x)
                        }
                    })
                    .asCustom(PublishPlatformDialog(this, mediaScreenBean) {
                        // Turns the returned code into a label, with any unknown code showing the
                        // default label. The raw code is stored as the platform filter in every
                        // case.
                        tvPublishPlatform.text = when (it) {
                            "1" -> "微信"
                            "2" -> "QQ"
                            "3" -> "QQ空间"
                            "4" -> "朋友圈"
                            "5" -> "微博"
                            else -> "发布平台"
                        }
                        mediaScreenBean.platform = it
                        p = 1
                        mPresenter.selfMediaList(p, mediaScreenBean, true)
                    })
            }
            publishPlatformPopupView?.show()
        }
        //综合排序
        linSort.setOnClickListener {
            if (comprehensiveSortPopupView == null) {
                comprehensiveSortPopupView = XPopup.Builder(mContext)
                    .atView(it)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            tvSort.setTextColorResource(R.color.color_472cd9)
                            ivSort.setImageResource(R.drawable.sx_s)
                            publishPlatformPopupView?.dismiss()
                            cityChoosePopupView?.dismiss()
                            mediaScreenPopupView?.dismiss()
                        }

                        override fun onDismiss() {
                            comprehensiveSortPopupView = null
                            tvSort.setTextColorResource(R.color.color_82)
                            ivSort.setImageResource(R.drawable.sx_x)
                        }
                    })
                    .asCustom(ComprehensiveSortDialog(this, mediaScreenBean) {
                        // Options "2" to "5" each set exactly one of number, exposure, click_quote
                        // or activity_level to "1" and the rest to "0". "0" clears all five flags
                        // and "1" sets only comprehensive, yet both show the same label. For
                        // example, "3" leaves only exposure at "1". An unknown value changes no
                        // flags but still reloads.
                        when (it) {
                            "0" -> {
                                tvSort.text = "综合排序"
                                mediaScreenBean.comprehensive = "0"
                                mediaScreenBean.number = "0"
                                mediaScreenBean.exposure = "0"
                                mediaScreenBean.click_quote = "0"
                                mediaScreenBean.activity_level = "0"
                            }
                            "1" -> {
                                tvSort.text = "综合排序"
                                mediaScreenBean.comprehensive = "1"
                                mediaScreenBean.number = "0"
                                mediaScreenBean.exposure = "0"
                                mediaScreenBean.click_quote = "0"
                                mediaScreenBean.activity_level = "0"
                            }
                            "2" -> {
                                tvSort.text = "好友最多"
                                mediaScreenBean.comprehensive = "0"
                                mediaScreenBean.number = "1"
                                mediaScreenBean.exposure = "0"
                                mediaScreenBean.click_quote = "0"
                                mediaScreenBean.activity_level = "0"
                            }
                            "3" -> {
                                tvSort.text = "曝光最高"
                                mediaScreenBean.comprehensive = "0"
                                mediaScreenBean.number = "0"
                                mediaScreenBean.exposure = "1"
                                mediaScreenBean.click_quote = "0"
                                mediaScreenBean.activity_level = "0"
                            }
                            "4" -> {
                                tvSort.text = "报价最低"
                                mediaScreenBean.comprehensive = "0"
                                mediaScreenBean.number = "0"
                                mediaScreenBean.exposure = "0"
                                mediaScreenBean.click_quote = "1"
                                mediaScreenBean.activity_level = "0"
                            }
                            "5" -> {
                                tvSort.text = "最活跃"
                                mediaScreenBean.comprehensive = "0"
                                mediaScreenBean.number = "0"
                                mediaScreenBean.exposure = "0"
                                mediaScreenBean.click_quote = "0"
                                mediaScreenBean.activity_level = "1"
                            }
                        }
                        p = 1
                        mPresenter.selfMediaList(p, mediaScreenBean, true)
                    })
            }
            comprehensiveSortPopupView?.show()

        }
        //地域筛选
        linCity.setOnClickListener {
            if (cityChoosePopupView == null) {
                cityChoosePopupView = XPopup.Builder(mContext)
                    .atView(it)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            tvCity.setTextColorResource(R.color.color_472cd9)
                            ivCity.setImageResource(R.drawable.sx_s)
                            publishPlatformPopupView?.dismiss()
                            comprehensiveSortPopupView?.dismiss()
                            mediaScreenPopupView?.dismiss()
                        }

                        override fun onDismiss() {
                            cityChoosePopupView = null
                            tvCity.setTextColorResource(R.color.color_82)
                            ivCity.setImageResource(R.drawable.sx_x)
                        }
                    })
                    .asCustom(CityChooseDialog(this, provinces, mediaScreenBean) { province, city ->
                        tvCity.text = city
                        // Choosing 全国 sends empty province and city, so no region is applied. Any
                        // other choice stores both names as picked.
                        if (city == "全国") {
                            mediaScreenBean.province = ""
                            mediaScreenBean.city = ""
                        } else {
                            mediaScreenBean.province = province
                            mediaScreenBean.city = city
                        }
                        p = 1
                        mPresenter.selfMediaList(p, mediaScreenBean, true)
                    })
            }
            cityChoosePopupView?.show()
        }
        //条件筛选
        linScreen.setOnClickListener {
            if (mediaScreenPopupView == null) {
                mediaScreenPopupView = XPopup.Builder(mContext)
                    .atView(it)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            tvScreen.setTextColorResource(R.color.color_472cd9)
                            ivScreen.setImageResource(R.drawable.sx_s)

                            publishPlatformPopupView?.dismiss()
                            comprehensiveSortPopupView?.dismiss()
                            cityChoosePopupView?.dismiss()


                        }

                        override fun onDismiss() {
                            mediaScreenPopupView = null
                            tvScreen.setTextColorResource(R.color.color_82)
                            ivScreen.setImageResource(R.drawable.sx_x)
                        }
                    })
                    .asCustom(
                        MediaScreenDialog(
                            this,
                            mediaScreenBean,
                            industryBeans
                        ) { mediaScreenBean ->
                            this.mediaScreenBean = mediaScreenBean
                            p = 1
                            mPresenter.selfMediaList(p, mediaScreenBean, true)
                        })
            }
            mediaScreenPopupView?.show()
        }
        //选择自媒体
        tvSelfMediaChoose.setOnClickListener {
            // Gathers the checked rows from data; if none are checked, a toast is shown and
            // nothing opens.
            val selfMedias = arrayListOf<SelfMediaBean>()
            data.forEach {
                if (it.isChecked) {
                    selfMedias.add(it)
                }
            }
            if (selfMedias.size == 0) {
                ToastUtils.showShort("请选择自媒体")
                return@setOnClickListener
            }
            // Passes the checked rows together with the current platform filter code.
            startActivity<ChooseSelfMediaActivity>(
                "selfMedias" to selfMedias,
                "platform_id" to mediaScreenBean.platform
            )
        }
        //投稿
        tvExtension.setOnClickListener {
            val selfMedias = arrayListOf<SelfMediaBean>()
            val selfMediaIds = arrayListOf<String>()
            // platformId and platformName gain one entry for each platform of each checked row, so
            // they line up with each other but not with selfMediaIds. Null platform entries become
            // empty strings.
            val platformId = arrayListOf<String>()
            val platformName = arrayListOf<String>()
            var totalMoney = 0.0
            data.forEach { bean ->
                if (bean.isChecked) {
                    selfMedias.add(bean)
                    selfMediaIds.add(bean.id.toString())
                    bean.platformList?.forEach {
                        platformId.add(it?.platformId ?: "")
                        platformName.add(it?.platformName ?: "")
                        // The total is the sum over checked rows and their platforms of clickQuote
                        // times number, using DecimalUtils to avoid double rounding drift. For
                        // example, a quote of 0.5 on two platforms with numbers 100 and 40 adds
                        // 70.0. Missing or non-numeric values count as 0.
                        totalMoney = DecimalUtils.add(
                            totalMoney,
                            DecimalUtils.mul(
                                bean.clickQuote?.toDoubleOrNull() ?: .0,
                                it?.number?.toDoubleOrNull() ?: .0
                            )
                        )
                    }

                }
            }
            if (selfMedias.size == 0) {
                ToastUtils.showShort("请选择自媒体")
                return@setOnClickListener
            }
            // Opens the posting screen with request code 1. The total is passed as the text of a
            // Double, for example "70.0".
            startActivityForResult<PostSelfMediumActivity>(1, "self_media_ids" to selfMediaIds,"platform_ids" to platformId,"platform_names" to platformName,"money" to totalMoney.toString())
        }
    }

    override fun processLogic() {
        // Both lists are requested once, here, and feed the city and condition popups.
        mPresenter.getProvince()
        mPresenter.getIndustryList()
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
        // Only a failed load-more, meaning still loading with p above 1, rolls the page back. For
        // example, a failure on page 3 sets p to 2, so the next load-more asks for page 3 again.
        // Both indicators are then stopped whatever failed.
        if (refreshLayout?.isLoading == true && p > 1) p--
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    /**
     * Nothing is done for an empty result; selfMediaList still handles an empty list when it is
     * called.
     */
    override fun onEmpty() {
    }

    override fun selfMediaList(beans: List<SelfMediaBean>) {
        // Both indicators are stopped because the same callback answers both refresh and
        // load-more.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Looks up the same header checkbox as the synthetic view property, by its id.
        val checkBox = findViewById<CheckBox>(R.id.checkBox)
        // While select-all is ticked, newly loaded rows arrive already ticked, so the selection
        // also covers later pages.
        if(checkBox.isChecked){
            beans.forEach {
                it.isChecked = true
            }
        }

        // Page 1 replaces the list, covering refresh, search and filters; any later page is
        // appended to it.
        if (p == 1) {
            data.clear()
            data.addAll(beans)
            adapter.notifyDataSetChanged()
        } else {
            data.addAll(beans)
            adapter.notifyDataSetChanged()
        }
        // After a load, the header checkbox is ticked only when every loaded row is checked; with
        // no rows at all, it is left unticked.
        checkBox.isChecked = data.isNotEmpty() && data.none { it.isChecked == false }
    }

    override fun getProvince(beans: List<MediaRegionBean>) {
        // The 全国 entry with id "0" is added before the server regions, so it appears first in the
        // city popup.
        provinces.add(MediaRegionBean(false).apply { region_name = "全国";id = "0" })
        provinces.addAll(beans)
    }

    override fun getIndustryList(beans: List<IndustryBean>) {
        // Appends to the list that MediaScreenDialog receives when it is built.
        industryBeans.addAll(beans)
    }
}
