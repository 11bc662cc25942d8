/*
 * The second tab, built with the same helpers as Index0Fragment: carousel type 2, the industry
 * list, and one Item1Fragment page per industry, with a 全部 entry first. It has no platform filter,
 * so setListener is empty.
 */
package com.dorromex.sanchuang.ui.fragment1

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment0.IndustrysBean
import com.dorromex.sanchuang.ui.fragment0.showBanners
import com.dorromex.sanchuang.ui.fragment0.showIndustryPages
import com.dorromex.sanchuang.ui.fragment1.item.Item1Fragment
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean
import kotlinx.android.synthetic.main.fragment_index1.*

/**
 * The "答题" tab: a banner, then one Item1Fragment page of answer and survey tasks per industry.
 */
class Index1Fragment : BaseFragment<Index1Contract.Present>(), Index1Contract.View {
    private var mFragments = arrayOf<Fragment>()

    override fun getLayoutRes(): Int = R.layout.fragment_index1

    override fun getMPresenter(): Index1Contract.Present = Index1Present().apply { attachView(this@Index1Fragment) }

    override fun initAll() {
        // 2 selects this tab's carousel, where Index0Fragment asks for 1.
        mPresenter.indexCarousel(2)
        mPresenter.IndustryList()
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun indexCarousel(data: MutableList<BannerBean>?) = showBanners(banner, data)

    override fun IndustryList(data: MutableList<IndustrysBean>?) {
        val list = data ?: mutableListOf()
        // Here the 全部 entry carries an empty id, where Index0Fragment uses "0"; a null reply still
        // gives that single page.
        list.add(0, IndustrysBean().apply { industry_id = ""; industry_name = "全部" })
        mFragments = showIndustryPages(sp_main, ctl, list) { Item1Fragment.newInstance(it) }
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
