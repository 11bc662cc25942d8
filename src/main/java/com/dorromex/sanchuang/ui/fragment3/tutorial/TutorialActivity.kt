/*
 * Shows the beginner guide screen: it sets the title, makes the back icon leave, and makes each of
 * five image tiles open WebViewActivity. Each tile passes a page address taken from a fresh
 * UrlUtils and a matching title under the "url" and "title" extras. processLogic does nothing, so
 * the screen loads no data of its own.
 */
package com.dorromex.sanchuang.ui.fragment3.tutorial

import android.widget.ImageView
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.UrlUtils
import org.jetbrains.anko.startActivity

//新手指引
class TutorialActivity : BaseActivity2() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_tutorial
    }

    override fun processLogic() {

    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "新手指引"
    }

    /**
     * The tile view ids do not follow the order of the UrlUtils fields they open: iv_tutorial1
     * opens agreement37 and iv_tutorial3 opens agreement40. Check the mapping here when adding or
     * reordering tiles.
     */
    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        //如何申请成为代理商
        findViewById<ImageView>(R.id.iv_tutorial5).setOnClickListener {
            // Anko's startActivity turns each pair into an intent extra of the same key, so
            // WebViewActivity reads "url" and "title".
            startActivity<WebViewActivity>("url" to UrlUtils().agreement39,"title" to "如何申请成为代理商")
        }

        //如何在热文中植入广告
        findViewById<ImageView>(R.id.iv_tutorial4).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement38,"title" to "如何在热文中植入广告")
        }

        //如何赚取金币
        findViewById<ImageView>(R.id.iv_tutorial2).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement36,"title" to "如何赚取金币")
        }

        //如何发布任务
        findViewById<ImageView>(R.id.iv_tutorial3).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement40,"title" to "如何发布任务")
        }

        //如何赚取收益
        findViewById<ImageView>(R.id.iv_tutorial1).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement37,"title" to "如何赚取收益")
        }

    }
}
