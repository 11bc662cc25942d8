/*
 * Shows a paged list for the category passed in its arguments, loading page 1 in initData and more
 * pages as the list scrolls. initData wires the parent StoreManageGoodsFragment's search box, the
 * adapter and the load-more listener, then asks the presenter for the first page, which comes back
 * through getStoreDin. mPage and searchKey are shared by the search listener, the load-more
 * listener and getStoreDin: mPage decides whether a response replaces or extends the list, and
 * searchKey decides which request fetches the next page. The fragment must sit inside a
 * StoreManageGoodsFragment, and its host must implement OnFragmentInteractionListener.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage3

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import kotlinx.android.synthetic.main.fragment_store_manage3.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class StoreManage3Fragment : BaseMvpFragment<StoreManage3Contract.View,StoreManage3Presenter>(), StoreManage3Contract.View {
    /**
     * Page 1 replaces the whole adapter list, and later pages append to it. A null dataList on a
     * later page ends loading. For example, with mPage 3 and a non-null dataList, the items are
     * appended and the loading footer is cleared.
     */
    override fun getStoreDin(pageInfoBean: PageInfoBean?) {
        if (mPage==1){
            mAdapter!!.setNewData(pageInfoBean!!.dataList)
        }else{
            if (pageInfoBean!!.dataList==null){
                mAdapter!!.loadMoreEnd()
            }else{
                mAdapter!!.addData(pageInfoBean.dataList!!)
                mAdapter!!.loadMoreComplete()
            }
        }
    }


    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    var categeory1: String? = null
    var typeId: String? = null
    var categeory2: String? = null
    var mAdapter: StoreManage3Adapter?=null
    /**
     * Starts at 1. It is reset to 1 on each new search and raised by one before each load-more
     * request.
     */
    var mPage = 1
    /**
     * Stays null until a search runs. After that, every load-more page comes from shopSearch
     * rather than getStoreDin.
     */
    private var searchKey: String? = null
    override fun getLayoutRes() = R.layout.fragment_store_manage3

    companion object {

        /**
         * The strings go into the arguments Bundle, which outlives re-creation of the fragment, so
         * initData can read them back.
         */
        fun newInstance(param1: String, param2: String): StoreManage3Fragment {
            val fragment = StoreManage3Fragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        (parentFragment as StoreManageGoodsFragment).searchList.setOnSearchListener(object : SearchGoodsListView.OnSearchListener {
            override fun onSearch(keyWord: String?) {
                // Resetting to 1 makes getStoreDin replace the list instead of appending to the
                // earlier results.
                mPage = 1
                searchKey = keyWord
                // Searches within the current category; a null keyword throws.
                mPresenter!!.shopSearch(categeory1,keyWord!!,mPage)
            }

        })
        mAdapter= StoreManage3Adapter(arrayListOf(),fragmentActivity)
        recyclerView!!.adapter = mAdapter
        recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        // The arguments must have been set, as newInstance does, or the !! throws here.
        categeory1 = arguments!!.getString(ARG_PARAM1)
        typeId = arguments!!.getString(ARG_PARAM2)//categoryId
        categeory2 = arguments!!.getString(ARG_PARAM2)
        mPresenter!!.getStoreDin(categeory1,typeId!!,mPage)

        mAdapter!!.setEnableLoadMore(true)
        // mPage is raised before the request, so the response is handled as a later page and
        // appended. For example, after a search for "tea", the next scroll sends
        // shopSearch(categeory1, "tea", 2).
        mAdapter!!.setOnLoadMoreListener({
            mPage += 1
            val key = searchKey
            if (key != null) {
                mPresenter!!.shopSearch(categeory1,key,mPage)
            } else {
                mPresenter!!.getStoreDin(categeory1,typeId!!,mPage)
            }
        }, recyclerView)

    }

    override fun setListener() {
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement the interface, or attaching fails with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun newPresenter() = StoreManage3Presenter()

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
}
