package com.dorromex.sanchuang.ui.fragment1

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsActivity
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.ui.fragment0.task.TaskActivity
import com.dorromex.sanchuang.ui.fragment1.item.Item1Fragment
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_index1.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * The "答题" tab: a banner, then one Item1Fragment page of answer and survey tasks per industry.
 */
class Index1Fragment : BaseFragment<Index1Contract.Present>(), Index1Contract.View {
    private var mFragments = arrayOf<Fragment>()

    override fun getLayoutRes(): Int = R.layout.fragment_index1

    override fun getMPresenter(): Index1Contract.Present = Index1Present().apply { attachView(this@Index1Fragment) }

    override fun initAll() {
        mPresenter.indexCarousel(2)
        mPresenter.IndustryList()
    }

    override fun setListener() {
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
        list.add(0, IndustrysBean().apply { industry_id = ""; industry_name = "全部" })
        mFragments = list.map {
            Item1Fragment.newInstance(Bundle().apply {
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
        fun newInstance(args: Bundle?) = Index1Fragment().apply { arguments = args }
    }
}
