/*
 * Fragment that lists DemoBean rows in rv and links itself to a DemoPresent. initAll gives rv a
 * linear layout, binds a DemoAdapter and then fills it with ten default beans. getMPresenter
 * builds the presenter and attaches this fragment as its view, and indexGoods1 is the view
 * callback.
 */
package com.dorromex.sanchuang.ui.demo

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.fragment_demo.*

class DemoFragment:BaseFragment<DemoContract.Present>(),DemoContract.View {


    // Hands back the base class's mContext so callers get a non-null Context.
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int =R.layout.fragment_demo

    override fun processLogic() {
    }

    override fun setListener() {

    }

    // Stays null until initAll runs, so it is reached with safe calls.
    var adapter:DemoAdapter?=null
    override fun initAll() {
        rv.layoutManager=LinearLayoutManager(mContext)
        val mutableListOf = mutableListOf<DemoBean>()
        adapter=DemoAdapter(mutableListOf)

        // bindToRecyclerView sets this adapter on rv, so nothing else attaches it.
        adapter?.bindToRecyclerView(rv)
        val dataList= mutableListOf<DemoBean>()

        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        dataList.add(DemoBean())
        // setNewData swaps the empty starting list for the ten beans and redraws rv.
        adapter?.setNewData(dataList)
    }

    companion object {
        fun newInstance(args: Bundle?): DemoFragment {
            val fragment = DemoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Each call builds a new DemoPresent and attaches this fragment to it before returning it.
    override fun getMPresenter(): DemoContract.Present {
        val present=DemoPresent()
        present.attachView(this)
        return present
    }


    // Shows a fixed short toast and leaves the adapter's rows as they are.
    override fun indexGoods1(mutableList: MutableList<DemoBean>) {
        ToastUtils.showShort("xxxx")
    }


    override fun onEmpty() {

    }

    override fun onError() {

    }
}
