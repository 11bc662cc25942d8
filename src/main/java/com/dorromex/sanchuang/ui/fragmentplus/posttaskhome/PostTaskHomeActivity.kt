/*
 * A hub screen for posting tasks. It sets up a header under a transparent status bar, wires each
 * tile button to open a follow-up activity with Anko's startActivity and intent extras, and shows
 * the user's senior-membership label. The attached presenter is empty, so no data reaches this
 * screen through it. The label is read from MyApplication's user_2 in processLogic and again in
 * onResume after myInfo(), so it is recomputed whenever the screen returns.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttaskhome

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.vip.VipRankActivity
import com.dorromex.sanchuang.ui.fragmentplus.hottext.HotTextActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.PostTaskCenterActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.PostTaskRightActivity
import com.dorromex.sanchuang.util.utilcode.BarUtils

import kotlinx.android.synthetic.main.activity_post_task_home.*
import org.jetbrains.anko.startActivity

class PostTaskHomeActivity : BaseActivity<PostTaskHomeContract.Present>(), PostTaskHomeContract.View {

    override fun getContext(): Context = mContext

    /**
     * Each call builds a new presenter and attaches this activity as its view before returning it;
     * no instance is cached here.
     */
    override fun getMPresenter(): PostTaskHomeContract.Present {
        val present = PostTaskHomePresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int = R.layout.activity_post_task_home

    override fun initAll() {
        tv_title.text = "发布任务"
        // An alpha of 0 makes the status bar fully transparent, so the layout draws beneath it.
        BarUtils.setStatusBarAlpha(this, 0)
        // Top padding equal to the status bar height keeps the top bar's contents below the
        // transparent status bar.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
    }

    override fun setListener() {
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        tv_buy_vip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<VipRankActivity>("type" to 1)
            }
        })
        tv_vip_img_btn1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<HotTextActivity>()
            }
        })
        tv_vip_img_btn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Two tiles share PostTaskActivity and differ only by the type extra: 1 here and 2
                // for the next tile.
                startActivity<PostTaskActivity>("type" to 1)
            }
        })
        tv_vip_img_btn3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskActivity>("type" to 2)
            }
        })
        tv_a_img_btn1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This tile and the tiles after it open PostTaskLeftActivity with only a title
                // extra. tv_a_img_btn4 and tv_b_img_btn4 pass the same string, so their extras are
                // identical.
                startActivity<PostTaskLeftActivity>("title" to "公众号")
            }
        })
        tv_a_img_btn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "微视")
            }
        })
        tv_a_img_btn3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "腾讯视频")
            }
        })
        tv_a_img_btn4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "其他")
            }
        })
        tv_b_img_btn1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "淘宝")
            }
        })
        tv_b_img_btn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "京东")
            }
        })
        tv_b_img_btn3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "拼多多")
            }
        })
        tv_b_img_btn4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskLeftActivity>("title" to "其他")
            }
        })
        tv_c_img_btn1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The last two tiles open their screens with no extras.
                startActivity<PostTaskCenterActivity>()
            }
        })
        tv_c_img_btn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<PostTaskRightActivity>()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun processLogic() {
        // Only is_senior == 1 changes the label; any other value leaves the layout's text
        // unchanged. A senior_end_time of "0" gives the member phrase with a trailing space. A
        // value T gives the phrase, then T, then the word for expiring.
        if (MyApplication.getInstance().user_2.is_senior == 1) {
            val senior_end_time = MyApplication.getInstance().user_2.senior_end_time
            tv_buy_vip.text = "您已是高级会员 " + (if (senior_end_time == "0") "" else senior_end_time + "到期")
        }
    }

    /**
     * Both callbacks do nothing, so an error or empty result reported to this view shows nothing.
     */
    override fun onError() = Unit
    override fun onEmpty() = Unit

    override fun onResume() {
        super.onResume()
        // myInfo() runs before the label check, and the check reads whatever user_2 holds at that
        // moment.
        myInfo()
        // This repeats the processLogic label logic so the text is recomputed on every resume.
        if (MyApplication.getInstance().user_2.is_senior == 1) {
            val senior_end_time = MyApplication.getInstance().user_2.senior_end_time
            tv_buy_vip.text = "您已是高级会员 " + (if (senior_end_time == "0") "" else senior_end_time + "到期")
        }
    }


}
