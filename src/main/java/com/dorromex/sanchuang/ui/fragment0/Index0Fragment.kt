/*
 * The first tab. It fetches carousel type 1 and the industry list through its presenter, then
 * builds one pager page per industry, with a 全部 entry first. The platform choice lives in
 * mediaScreenBean and is copied into SPUtils at start and on every change. The two top-level
 * helpers are shared with Index1Fragment, which passes its own page factory.
 */
package com.dorromex.sanchuang.ui.fragment0

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsActivity
import com.dorromex.sanchuang.ui.fragment0.item.ItemFragment
import com.dorromex.sanchuang.ui.fragment0.task.TaskActivity
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean
import com.dorromex.sanchuang.ui.media.MediaScreenBean
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.SPUtils
import com.dorromex.sanchuang.widget.CoustomSlidingTabLayout
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.fragment_index0.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * The "任务" tab: a banner, then one ItemFragment page of forward tasks per industry. The platform
 * filter stores its choice in SPUtils "switch_platform", which the pages send on refresh.
 */
class Index0Fragment : BaseFragment<Index0Contract.Present>(), Index0Contract.View {
    private var mFragments = arrayOf<Fragment>()
    /**
     * platform starts as a JSON array string listing five values and is stored as is.
     */
    private val mediaScreenBean = MediaScreenBean(platform = "[\"1\",\"2\",\"3\",\"4\",\"5\"]")

    override fun getLayoutRes(): Int = R.layout.fragment_index0

    /**
     * attachView runs inside apply, so the presenter has its view before initAll calls it.
     */
    override fun getMPresenter(): Index0Contract.Present = Index0Present().apply { attachView(this@Index0Fragment) }

    override fun initAll() {
        // Stored before any page exists, so the first refresh of each page already finds a value.
        SPUtils.getInstance().put("switch_platform", mediaScreenBean.platform)
        mPresenter.indexCarousel(1)
        mPresenter.IndustryList()
    }

    override fun setListener() {
        tv_platform.setOnClickListener {
            XPopup.Builder(mContext).atView(it).asCustom(PublishPlatformF0Dialog(mContext, mediaScreenBean) { platform ->
                mediaScreenBean.platform = platform
                SPUtils.getInstance().put("switch_platform", platform)
                // mFragments stays empty until IndustryList has run, hence the guard. Only the
                // visible page refreshes at once, through its SmartRefreshLayout srl. It is
                // indexed by currentItem because pages and adapter positions match one to one. If
                // that page has no view yet, nothing refreshes.
                if (mFragments.isNotEmpty()) mFragments[sp_main.currentItem].view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
            }).show()
        }
    }

    override fun processLogic() {
    }

    override fun indexCarousel(data: MutableList<BannerBean>?) = showBanners(banner, data)

    override fun IndustryList(data: MutableList<IndustrysBean>?) {
        val list = data ?: mutableListOf()
        // A null reply still gives one page. Example: three industries from the server give four
        // tabs, with 全部 (id "0") at position 0.
        list.add(0, IndustrysBean().apply { industry_id = "0"; industry_name = "全部" })
        mFragments = showIndustryPages(sp_main, ctl, list) { ItemFragment.newInstance(it) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context = mContext

    companion object {
        fun newInstance(args: Bundle?) = Index0Fragment().apply { arguments = args }
    }
}

/** A tab's banner (答题 and 任务): each ad opens its link, forward task, answer task or survey. */
internal fun Fragment.showBanners(banner: XBanner, data: MutableList<BannerBean>?) {
    // Null or empty data leaves the banner untouched.
    if (data.isNullOrEmpty()) return
    banner.setBannerData(R.layout.layout_banner, ArrayList(data))
    banner.loadImage { _, model, view, _ ->
        view?.findViewById<View>(R.id.iv_play)?.visibility = View.GONE
        ImageLoader.loadImage(requireContext(), view?.findViewById<ImageView>(R.id.iv), (model as BannerBean).ad_img)
    }
    banner.setOnItemClickListener { _, model, _, _ ->
        val item = model as BannerBean
        // Any other open_type ignores the tap.
        when (item.open_type) {
            1 -> startActivity<WebViewActivity>("url" to item.ad_link, "title" to "")
            2 -> startActivity<TaskActivity>("is_banner" to 1, "task_id" to item.content_id)
            3 -> startActivity<com.dorromex.sanchuang.ui.fragment1.task.TaskActivity>("is_banner" to 1, "id" to item.content_id)
            4 -> AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(requireContext(), item.content_id, 1)
        }
    }
}

/** One page a industry, each made by [page] from the industry id and the stored position, under the tab strip. */
internal fun Fragment.showIndustryPages(pager: ViewPager, tabs: CoustomSlidingTabLayout, list: List<IndustrysBean>, page: (Bundle) -> Fragment): Array<Fragment> {
    // Each page gets the coordinates that are stored at the moment the pages are built.
    val pages = list.map {
        page(Bundle().apply {
            putString("industry_id", it.industry_id)
            putString("longitude", PreferencesUtils.getString(requireContext(), "longitude"))
            putString("latitude", PreferencesUtils.getString(requireContext(), "latitude"))
        })
    }.toTypedArray()
    pager.adapter = CustomFragmentPagerAdapter(pages, childFragmentManager)
    // Keeps one page on each side of the current one alive.
    pager.offscreenPageLimit = 1
    // Tab titles follow the same order as the pages, and a null name shows as an empty title.
    tabs.setViewPager(pager, list.map { it.industry_name ?: "" }.toTypedArray())
    tabs.setCurrentTab(0)
    return pages
}
