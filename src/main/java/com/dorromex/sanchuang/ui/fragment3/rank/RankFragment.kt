/*
 * Shows one of two leaderboards, exposure or invitation, picked by the "state" int in the fragment
 * arguments. Pull-to-refresh on refreshLayout1 resets the page counter p to 1, and load-more on
 * refreshLayout increments it; each then asks the presenter for that page. The presenter answers
 * through getExposureRankingList or getInviteRankingList. On page 1 these fill the top-three views
 * and replace the list with entries ranked 4 and below; later pages are appended whole. Every
 * response also refills the current user's own row from bean.my, and onError rolls p back after a
 * failed load-more.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.invitepeople.InvitePeopleActivity
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.ext.formatHide
import com.dorromex.sanchuang.util.ext.loadHeaderImage

import kotlinx.android.synthetic.main.fragment_rank.*
import org.jetbrains.anko.support.v4.startActivity

class RankFragment : BaseFragment<RankContract.Presenter>(), RankContract.View {

    private val layoutRes = R.layout.fragment_rank
    /**
     * Page number of the latest request; the callbacks read it to decide between replacing the
     * list (1) and appending (>1).
     */
    private var p = 1
    //1:曝光排行  2:拉新排行
    private var type = 1
    /**
     * Backing lists are mutated in place and never reassigned, so the adapters built from them see
     * each change after notifyDataSetChanged.
     */
    private val data1 = ArrayList<ExposureRankBean.Rank>()
    private val data2 = ArrayList<InvitationRankBean.Rank>()
    companion object {
        // The bundle should carry an int under "state"; without it initAll falls back to type 1.
        fun getInstance(bundle: Bundle): RankFragment {
            val fragment = RankFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMPresenter(): RankContract.Presenter {
        // The view is attached before the presenter is returned, so its results can be delivered
        // back to this fragment.
        return RankPresenter().apply { attachView(this@RankFragment) }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun initAll() {
        // A value other than 1 or 2 sets no adapter, and the refresh listeners then request
        // nothing.
        type = arguments?.getInt("state")?:1

        recyclerView.layoutManager = LinearLayoutManager(getMContext())
        when(type){
            1->{
                recyclerView.adapter = adapter1
                tv_num.text = "曝光人数"
            }
            2->{
                recyclerView.adapter = adapter2
                tv_num.text = "邀请人数"
            }
        }

        refreshLayout1.setOnRefreshListener {
            p = 1
            if (type == 1) {
                mPresenter.getExposureRankingList(p)
            } else if (type == 2) {
                mPresenter.getInviteRankingList(p)
            }
        }
        refreshLayout.setOnLoadMoreListener {
            // The counter moves before the request; onError undoes this step if that page fails.
            p++
            if (type == 1) {
                mPresenter.getExposureRankingList(p)
            } else if (type == 2) {
                mPresenter.getInviteRankingList(p)
            }
        }

        // Fires the refresh listener above, so page 1 is requested as soon as the fragment opens.
        refreshLayout1.autoRefresh()
    }

    private val adapter1 by lazy {
        ExposureRankAdapter(data1)
    }

    private val adapter2 by lazy {
        InvitationRankAdapter(data2)
    }

    override fun setListener() {
        rllMyRank.setOnClickListener {
            when(type) {
                1->{

                }
                2->{
                    startActivity<InvitePeopleActivity>()
                }
            }
        }
    }


    override fun processLogic() {

    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onError() {
        // Example: loading page 3 fails, so p drops back to 2 and the next load-more asks for page
        // 3 again; a failed refresh leaves p at 1.
        if (refreshLayout?.isLoading == true && p > 1) p--
        refreshLayout1?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun onEmpty() {

    }

    /**
     * 获取邀请排行成功
     */
    override fun getInviteRankingList(bean: InvitationRankBean) {
        refreshLayout1.finishRefresh()
        refreshLayout.finishLoadMore()
        // List index 0 fills riv1/tv1, index 1 fills riv0/tv0, and index 2 fills riv2/tv2.
        if (p==1){

            // Each slot is written only when the list is long enough; with two entries the third
            // slot keeps whatever it showed before.
            if ((bean.list?.size?:0)>=1){
                ImageLoader.loadHead(mContext,riv1,bean.list?.get(0)?.avatar!!)
                tv1.text = bean.list?.get(0)?.nickname
                tv_cai_fu1.text = bean.list?.get(0)?.count
            }
            if ((bean.list?.size?:0)>=2){
                ImageLoader.loadHead(mContext,riv0,bean.list?.get(1)?.avatar!!)
                tv0.text = bean.list?.get(1)?.nickname
                tv_cai_fu0.text = bean.list?.get(1)?.count
            }
            if ((bean.list?.size?:0)>=3){
                ImageLoader.loadHead(mContext,riv2,bean.list?.get(2)?.avatar!!)
                riv2.loadHeaderImage(bean.list?.get(2)?.avatar!!)
                tv2.text = bean.list?.get(2)?.nickname
                tv_cai_fu2.text = bean.list?.get(2)?.count
            }
            data2.clear()
            // 前三名已在顶部展示,列表只放第4名及以后;名次无法解析时照常加入
            bean.list?.forEach {
                try {
                    // Rank arrives as text, and a null rank counts as 1, so it is left out.
                    // Example: "5" parses to 5 and is added.
                    val rank = it?.rank?.let { r -> Integer.parseInt(r) } ?: 1
                    if (rank>=4){
                        data2.add(it!!)
                    }
                }catch (e:Exception){
                    data2.add(it!!)
                }
            }
            adapter2.notifyDataSetChanged()
        }else{
            // Later pages are appended without the rank filter.
            bean.list?.map { data2.add(it!!) }
            adapter2.notifyDataSetChanged()
        }
        // The user's own row is refreshed on every page; bean.my and its avatar must be non-null
        // or the !! calls throw.
        tvRankNum.text = bean.my?.rank.toString()
        ImageLoader.loadHead(mContext,ivHeadPic,bean.my?.avatar!!)
        tvName.text = bean.my?.nickname
        tvId.text = bean.my!!.userPhone.formatHide()
        tvNum.text = bean.my!!.count.toString()
    }

    /**
     * 获取曝光排行成功
     */
    override fun getExposureRankingList(bean: ExposureRankBean) {
        refreshLayout1.finishRefresh()
        refreshLayout.finishLoadMore()
        if (p==1){
            if ((bean.list?.size?:0)>=1){
                ImageLoader.loadHead(mContext,riv1,bean.list?.get(0)?.avatar!!)
                tv1.text = bean.list?.get(0)?.nickname
                tv_cai_fu1.text = bean.list?.get(0)?.count
            }
            if ((bean.list?.size?:0)>=2){
                ImageLoader.loadHead(mContext,riv0,bean.list?.get(1)?.avatar!!)
                tv0.text = bean.list?.get(1)?.nickname
                tv_cai_fu0.text = bean.list?.get(1)?.count
            }
            if ((bean.list?.size?:0)>=3){
                ImageLoader.loadHead(mContext,riv2,bean.list?.get(2)?.avatar!!)
                tv2.text = bean.list?.get(2)?.nickname
                tv_cai_fu2.text = bean.list?.get(2)?.count
            }
            data1.clear()
            // 前三名已在顶部展示,列表只放第4名及以后
            bean.list?.map {
                // Here rank is compared as a number directly; a null rank becomes 1 and is
                // skipped.
                val rank = it?.rank?:1
                if (rank>=4){
                    data1.add(it!!)
                }
            }
            adapter1.notifyDataSetChanged()
        }else{
            bean.list?.map { data1.add(it!!) }
            adapter1.notifyDataSetChanged()
        }
        tvRankNum.text = bean.my?.rank.toString()
        ImageLoader.loadHead(mContext,ivHeadPic,bean.my?.avatar!!)
        tvName.text = bean.my?.nickname
        tvId.text = bean.my!!.userPhone
        tvNum.text = bean.my!!.count.toString()
    }
}
