/*
 * Lets the current user apply to become a WeMedia account, based on the is_exposure flag of the
 * user held by MyApplication. initAll sets the button label and setListener picks its target, each
 * reading the flag again. When it equals 1 the button opens PlatformSelectActivity with type 1.
 * Otherwise it is relabelled and opens RankActivity.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia

import android.content.Context
import android.view.View
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.rank.RankActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.platformselect.PlatformSelectActivity
import kotlinx.android.synthetic.main.activity_we_media.*
import org.jetbrains.anko.startActivity

//申请成为自媒体
class WeMediaActivity : BaseActivity<WeMediaContract.Present>(), WeMediaContract.View {
    override fun initAll() {
        tv_title.text = "申请成为自媒体"

        // A null user also counts as not 1 here, because of the safe call.
        if (MyApplication.getInstance().user?.is_exposure != 1) {
            btn_submit.text = "查看完成状态"
        }


        // Needs a non-null user: the !! throws if none is set.
        tv_sqtj.text = "转发任务累计曝光量达到${MyApplication.getInstance().user!!.exposures}以上"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_we_media
    }

    override fun processLogic() {

    }

    override fun getMPresenter(): WeMediaContract.Present {
        val present = WeMediaPresent()
        present.attachView(this)
        return present
    }

    override fun setListener() {
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (MyApplication.getInstance().user?.is_exposure == 1) {
                    startActivity<PlatformSelectActivity>("type" to 1)
                } else {
                    startActivity<RankActivity>()
                }
            }
        })
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
