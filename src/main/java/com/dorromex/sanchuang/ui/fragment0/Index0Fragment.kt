package com.dorromex.sanchuang.ui.fragment0

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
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
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_index0.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * The "任务" tab: a banner, then one ItemFragment page of forward tasks per industry. The platform
 * filter stores its choice in SPUtils "switch_platform", which the pages send on refresh.
 */
class Index0Fragment : BaseFragment<Index0Contract.Present>(), Index0Contract.View {
    private var mFragments = arrayOf<Fragment>()
    private val mediaScreenBean = MediaScreenBean(platform = "[\"1\",\"2\",\"3\",\"4\",\"5\"]")

    override fun getLayoutRes(): Int = R.layout.fragment_index0

    override fun getMPresenter(): Index0Contract.Present = Index0Present().apply { attachView(this@Index0Fragment) }

    override fun initAll() {
        SPUtils.getInstance().put("switch_platform", mediaScreenBean.platform)
        mPresenter.indexCarousel(1)
        mPresenter.IndustryList()
    }

    override fun setListener() {
        tv_platform.setOnClickListener {
            XPopup.Builder(mContext).atView(it).asCustom(PublishPlatformF0Dialog(mContext, mediaScreenBean) { platform ->
                mediaScreenBean.platform = platform
                SPUtils.getInstance().put("switch_platform", platform)
                if (mFragments.isNotEmpty()) mFragments[sp_main.currentItem].view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
            }).show()
        }
    }

    override fun processLogic() {
    }

    override fun indexCarousel(data: MutableList<BannerBean>?) {
        if (data.isNullOrEmpty()) return
        banner.setBannerData(R.layout.layout_banner, ArrayList(data))
        banner.loadImage { _, model, view, _ ->
            view?.findViewById<View>(R.id.iv_play)?.visibility = View.GONE
            ImageLoader.loadImage(mContext, view?.findViewById<View>(2131296620) as? ImageView, (model as BannerBean).ad_img)
        }
        banner.setOnItemClickListener { _, model, _, _ ->
            val item = model as BannerBean
            when (item.open_type) {
                1 -> startActivity<WebViewActivity>("url" to item.ad_link, "title" to "")
                2 -> startActivity<TaskActivity>("is_banner" to 1, "task_id" to item.content_id)
                3 -> startActivity<com.dorromex.sanchuang.ui.fragment1.task.TaskActivity>("is_banner" to 1, "id" to item.content_id)
                4 -> AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(mContext, item.content_id, 1)
            }
        }
    }

    override fun IndustryList(data: MutableList<IndustrysBean>?) {
        val list = data ?: mutableListOf()
        list.add(0, IndustrysBean().apply { industry_id = "0"; industry_name = "全部" })
        mFragments = list.map {
            ItemFragment.newInstance(Bundle().apply {
                putString("industry_id", it.industry_id)
                putString("longitude", PreferencesUtils.getString(mContext, "longitude"))
                putString("latitude", PreferencesUtils.getString(mContext, "latitude"))
            })
        }.toTypedArray()
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        sp_main.offscreenPageLimit = 1
        ctl.setViewPager(sp_main, list.map { it.industry_name ?: "" }.toTypedArray())
        ctl.setCurrentTab(0)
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
