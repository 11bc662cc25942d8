/*
 * Lets the user pick one industry from a list loaded from the server and filtered by a keyword,
 * then returns that industry's id and name to the caller as the activity result. Every load goes
 * through the refresh layout: processLogic, the search button and pull-to-refresh all trigger its
 * listener, which asks the presenter for the list using the current keyword text. The presenter
 * answers through GetIndustryList, onEmpty or onError, and each of these stops the refresh. Item
 * taps leave only one item checked, and save reads the selection from those isChecked flags.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.industry

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class IndustryActivity : BaseActivity<IndustryContract.Present>(), IndustryContract.View {
    /**
     * Attaches this activity as the view, so the presenter's callbacks reach this screen.
     */
    override fun getMPresenter(): IndustryContract.Present {
        val present = IndustryPresent()
        present?.attachView(this)
        return present

    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).setText("所属行业")
        findViewById<TextView>(R.id.tv_right).setText("保存")
        findViewById<TextView>(R.id.tv_right).visibility= View.VISIBLE

        // Holds the caller's previous choice, or an empty string if none was sent. GetIndustryList
        // compares each loaded item's id against it.
        industry_id= intent.getStringExtra("industry_id") ?: ""
        industry_name = intent.getStringExtra("industry_name") ?: ""


        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 3)
        // Starts empty. The list is filled by setNewData once the presenter responds.
        adapter = IndustryAdapter(mutableListOf<IndustryBean>())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // This result is null only if the adapter or its data is null. An empty selection
                // is caught by the size check below.
                var isCheckedList: List<IndustryBean>? = adapter?.data?.filter {
                    it.isChecked
                }
                if (isCheckedList == null) {
                    ToastUtils.showShort("请选择行业")
                } else {
                    var isCheckedList: List<IndustryBean>? =adapter?.data?.filter {
                        it.isChecked
                    }
                    // When nothing is checked, the user is prompted and the screen stays open
                    // without a result.
                    if (isCheckedList?.size==0){
                        ToastUtils.showShort("请选择行业")
                        return
                    }

                    // Takes the first checked item. After any tap only one item is checked.
                    industry_id = adapter?.data?.filter {
                        it.isChecked
                    }!![0].industry_id


                    industry_name = adapter?.data?.filter {
                        it.isChecked
                    }!![0].industry_name

                    val intent = Intent()
                    intent.putExtra("industry_id",industry_id)
                    intent.putExtra("industry_name",industry_name)

                    // Returns the choice under the same extra keys that initAll reads.
                    setResult(RESULT_OK,intent)
                    finish()
                }
            }
        })

        findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // autoRefresh fires the refresh listener below, which does the actual load.
                findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
            }
        })



        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Sends the field text as typed, so an empty field sends an empty keyword.
                mPresenter?.GetIndustryList(
                    findViewById<EditText>(R.id.et_keyword).text.toString()
                )
            }
        })
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                adapter?.getItem(position)

                // single selection: only the tapped item stays checked
                adapter?.let {
                    // For example, with 4 items and position 2 tapped, the flags become false,
                    // false, true, false.
                    it?.data?.apply {
                        for (i in 0..size - 1) {
                            get(i)?.isChecked = position == i
                        }
                    }
                }
                // Redraws every row so the previously checked item shows the unchecked image.
                adapter?.notifyDataSetChanged()
            }

        })
    }

    override fun processLogic() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()

    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Only stops the spinner, so the current list stays on screen.
     */
    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
    }

    override fun GetIndustryList(mutableList: MutableList<IndustryBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()

        if (mutableList != null) {
            for (bean in mutableList) {
                // Pre-checks any item whose id matches industry_id, so the earlier choice shows as
                // selected after each load.
                if (industry_id == bean.industry_id) {
                    bean.isChecked = true
                }
            }
        }
        // Replaces the whole list, so checks tapped before a new search are lost.
        adapter?.setNewData(mutableList)

    }


    /**
     * Created in initAll. The item-click listener is registered only if it already exists.
     */
    var adapter: IndustryAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_industry
    }

    /**
     * Set from the intent extras and overwritten from the checked item on save.
     */
    var industry_id =""
    var industry_name =""
}
