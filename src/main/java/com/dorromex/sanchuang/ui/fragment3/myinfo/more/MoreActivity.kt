/*
 * Shows the user's address, sex and age, and lets the user change sex and age. A tap on sex opens
 * DialogSex, and a tap on age opens a number picker; both send the choice to MorePresent. When the
 * presenter answers through setSex or setAge, the activity requests profile() again, and profile()
 * stores the returned user and redraws the three labels.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.more

import android.content.Context
import cn.qqtheme.framework.picker.NumberPicker
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.main.UserBean
import kotlinx.android.synthetic.main.activity_more.*

class MoreActivity : BaseActivity<MoreContract.Present>(), MoreContract.View {
    override fun getMPresenter(): MoreContract.Present {
        return MorePresent().apply {
            attachView(this@MoreActivity)
        }
    }

    override fun onError() {

    }


    override fun initAll() {
        tv_title.text = "更多"
        tv_address.text = MyApplication.getInstance().user_2.address
        tv_sex.text = MyApplication.getInstance().user_2.sex
        tv_age.text = MyApplication.getInstance().user_2.age
    }


    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_sex.setOnClickListener {
            // type 2 hides the third option, and the label's current text decides which button
            // starts checked.
            DialogSex(mContext, tv_sex.text.toString(), 2) { mPresenter?.setSex(it) }.show()
        }
        tv_age.setOnClickListener {
            // The picker is built once and then reused, so its starting value is read from the
            // label only on the first tap. A non-numeric label such as "" starts it at 18, inside
            // the 0 to 200 range.
            if (picker == null) {
                picker = NumberPicker(this).apply {
                    setRange(0, 200, 1)
                    setSelectedItem(tv_age.text.toString().toIntOrNull() ?: 18)
                    setLabel("岁")
                    setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                        override fun onNumberPicked(index: Int, item: Number) {
                            mPresenter?.setAge(item.toString())
                        }
                    })
                }
            }
            picker?.show()
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_more
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun profile(myInfoBean: UserBean?) {
        // A null user leaves the stored user as it is, but the labels are still redrawn from
        // user_2.
        if (myInfoBean != null) MyApplication.getInstance().user = myInfoBean
        tv_address.text = MyApplication.getInstance().user_2.address
        tv_sex.text = MyApplication.getInstance().user_2.sex
        tv_age.text = MyApplication.getInstance().user_2.age
    }

    var picker: NumberPicker? = null

    override fun setSex() {
        mPresenter?.profile()
    }

    override fun setAge() {
        mPresenter?.profile()
    }

    override fun onEmpty() {
    }

}
