/*
 * Shows a swipeable three-page introduction in a ViewPager with a dot indicator, then hands off to
 * login or the main screen. initAll inflates the pages into viewList, which the adapter reads for
 * page count and content. setListener wires the button on the last page to pick the next screen
 * from whether a token is stored.
 */
package com.dorromex.sanchuang.ui.guide

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.account.LoginActivity
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.util.utilcode.BarUtils
import me.relex.circleindicator.CircleIndicator
import org.jetbrains.anko.startActivity

/**
 * 初始引导页
 */
class GuideActivity : BaseActivity2() {
    /**
     * List order is page order; the adapter indexes it by pager position.
     */
    var viewList: MutableList<View> = ArrayList()//存放引导页的集合
    var view0: View? = null
    var view1: View? = null
    var view2: View? = null
    var btn_next: TextView? = null

    //绑定适配器
    var adapter: PagerAdapter = object : PagerAdapter() {
        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // Each page object is the View itself, so a page matches only its own view.
            return arg0 == arg1
        }

        override fun getCount(): Int {
            return viewList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(viewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The view added to the container is also returned as the page key checked by
            // isViewFromObject.
            container.addView(viewList[position])
            return viewList[position]
        }
    }

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        view0 = layoutInflater.inflate(R.layout.layout_guide1, null)
        view1 = layoutInflater.inflate(R.layout.layout_guide2, null)
        view2 = layoutInflater.inflate(R.layout.layout_guide3, null)
        // The button exists only in the third layout; if this stays null, setListener attaches
        // nothing.
        btn_next = view2?.findViewById(R.id.btn_next)

        viewList.add(view0!!)
        viewList.add(view1!!)
        viewList.add(view2!!)

        val vp = findViewById<ViewPager>(R.id.vp)
        vp.adapter = adapter

        val ci = findViewById<CircleIndicator>(R.id.ci)
        ci.setViewPager(findViewById(R.id.vp))

    }

    override fun processLogic() {

    }

    override fun setListener() {
        btn_next?.setOnClickListener() {
            // A null or empty token goes to LoginActivity, any other token to MainActivity.
            if (MyApplication.getInstance().token.isNullOrEmpty()) {
                startActivity<LoginActivity>()
            } else {
                startActivity<MainActivity>()
            }

            // Finishing removes the guide from the back stack, so Back does not return here.
            finish()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_guide
    }


}
