/*
 * Shows a two-column grid of goods that can be bought with gold coins, with header shortcuts to
 * earning coins, the coin balance and exchange records. Pull-to-refresh resets the page counter p
 * to 1, and load-more raises it before asking the presenter for that page. The presenter answers
 * through setupGoodsList or onError. Both stop the refresh indicators, then replace or append the
 * grid, or step p back.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.mycoin.MyIconActivity
import com.dorromex.sanchuang.ui.gold_coin_mall.detail.GoodsDetailsActivity
import com.dorromex.sanchuang.ui.gold_coin_mall.order.OrderActivity
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.util.StatusBarUtil
import com.dorromex.sanchuang.util.utilcode.BarUtils
import kotlinx.android.synthetic.main.activity_gold_coin_mall.*

import org.jetbrains.anko.startActivity

class GoldCoinMallActivity : BaseActivity<GoldCoinMallContract.Present>(), GoldCoinMallContract.View {

    /**
     * The presenter is attached to this view before it is returned, so its callbacks reach this
     * screen.
     */
    override fun getMPresenter(): GoldCoinMallContract.Present {
        val p = GoldCoinMallPresenter()
        p.attachView(this)
        return p
    }

    override fun onError() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // A failed load-more steps the page back so the next load-more retries it: if p=3 fails, p
        // becomes 2 and the next load-more asks for 3 again; a failed first page stays at 1.
        if (p>1) p--

    }

    override fun onEmpty() {

    }

    override fun setListener() {

    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gold_coin_mall
    }

    override fun initAll() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // The translucent status bar lets content draw under it, so the toolbar is pushed down by
        // the status bar height.
        val lp=toolbar.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(0,BarUtils.getStatusBarHeight(),0,0)
        toolbar.layoutParams=lp
        toolbar.setNavigationOnClickListener {
            finish()
        }
        refreshLayout.setOnRefreshListener {
            // A refresh always restarts at page 1, which makes setupGoodsList replace the grid
            // instead of appending.
            p=1
            mPresenter!!.getGoodsList(p)
        }
        refreshLayout.setOnLoadMoreListener {
            // p is raised before the request; an empty page or an error then steps it back.
            p++
            mPresenter!!.getGoodsList(p)
        }

        recyclerView.layoutManager=GridLayoutManager(this,2)
        adapter.bindToRecyclerView(recyclerView)
        initHeaderView()

        adapter.setOnItemClickListener { adapter, view, position ->
            val goods=adapter.getItem(position) as GoodsBean
            GoodsDetailsActivity.launch(goods.goods_id,getMContext())
        }

        // autoRefresh fires the refresh listener, so the first page loads once the screen is set
        // up.
        refreshLayout.autoRefresh()
    }

    private val data= ArrayList<GoodsBean>()
    private val adapter=GoldCoinMallGoodsAdapter(data)

    private fun initHeaderView() {
        linGoGold.setOnClickListener {
            startActivity<MainActivity>("index" to 1)
            finish()
        }
        linMyGold.setOnClickListener {
            startActivity<MyIconActivity>()
        }
        linExchangeRecords.setOnClickListener {
            startActivity<OrderActivity>()
        }
    }

    override fun processLogic() {


    }

    /**
     * The current page number, shared by both listeners and both callbacks; it starts at 1.
     */
    private var p = 1
    override fun setupGoodsList(list: List<GoodsBean>) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()

        // Page 1 replaces the grid, and an empty first page shows the empty layout instead.
        if (p==1){
            if (list.isEmpty()){
                adapter.setNewData(ArrayList())
                adapter.setEmptyView(R.layout.layout_empty)
            }else
                adapter.setNewData(list)
        }else{
            // no more pages: step the page index back
            if (list.isEmpty()){
                p--
            }else
                adapter.addData(list)
        }
    }
}
