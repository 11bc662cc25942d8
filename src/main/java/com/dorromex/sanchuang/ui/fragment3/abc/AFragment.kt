/*
 * Shows the fragment_demo layout with a freshly created APresent attached to it. Every lifecycle
 * and view callback is empty, and the adapter field starts as null.
 */
package com.dorromex.sanchuang.ui.fragment3.abc

import android.content.Context
import android.os.Bundle
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment

class AFragment : BaseFragment<AContract.Present>(), AContract.View {

    var adapter: AAdapter? = null

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.fragment_demo

    override fun getMPresenter(): AContract.Present {
        val present = APresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    companion object {
        /**
         * The given Bundle becomes the fragment's arguments as passed, and null leaves it with
         * none.
         */
        fun newInstance(type: Bundle?) =
                AFragment().apply {
                    arguments = type
                }
    }

}
