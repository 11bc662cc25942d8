/*
 * Shows a full-screen pager of images and videos received through the "data" and "position" intent
 * extras. initAll reads the extras and sets up the banner: page binding, the page counter and
 * tap-to-play for video items. processLogic then auto-plays the start item if it is a video, so it
 * depends on initAll having filled images and position. Playback is torn down from three places:
 * the close button hides the video overlay and releases every Jzvd player, onPause clicks that
 * button, and onDestroy releases players again.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.imagelist

import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.dorromex.sanchuang.JZMediaIjk
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailBannerBean
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.EncodeUtils
import com.dorromex.sanchuang.widget.MyJzvdStd
import com.stx.xhb.xbanner.XBanner

class ImageDetailActivity() : BaseActivity2() {
    /**
     * Filled from the serialized "data" extra in initAll; empty until then.
     */
    var images: MutableList<GoodDetailBannerBean> = mutableListOf()
    /**
     * Index of the item to show first; defaults to 0 when the extra is missing.
     */
    var position: Int = 0
    override fun getLayoutRes(): Int {
        return R.layout.activity_image_detail
    }

    override fun initAll() {
        // Makes the status bar fully transparent and pushes the toolbar and close button down by
        // its height so they are not drawn beneath it.
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.addMarginTopEqualStatusBarHeight(this.findViewById(R.id.conToolbar))
        BarUtils.addMarginTopEqualStatusBarHeight(this.findViewById(R.id.iv_video_close))
        // The "data" extra must be a serialized list of GoodDetailBannerBean; a missing extra or
        // another type fails this cast.
        images = intent.getSerializableExtra("data") as MutableList<GoodDetailBannerBean>
        position = intent.getIntExtra("position", 0)
        val tv_indicator: TextView = findViewById(R.id.tv_indicator)
        // Shows a one-based counter over the list size, such as 1/5 for five items; onPageSelected
        // rewrites it as pages change.
        tv_indicator.setText("1/" + images.size)
        (findViewById(R.id.banner) as XBanner).setBannerData(R.layout.layout_banner, images)
        (findViewById(R.id.banner) as XBanner?)?.loadImage(object : XBanner.XBannerAdapter {
            // Binds one banner page: items with type 1 get a play icon over their still image, and
            // all others hide it.
            override fun loadBanner(p0: XBanner?, p1: Any?, p2: View?, p3: Int) {
                val iv: ImageView = p2!!.findViewById(R.id.iv)
                val iv_play: ImageView = p2.findViewById(R.id.iv_play)
                val model: GoodDetailBannerBean = p1 as GoodDetailBannerBean
                if (model.type == 1) {
                    iv_play.visibility = View.VISIBLE
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER)
                } else {
                    iv_play.visibility = View.GONE
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER)
                }

                // relative image paths are prefixed with the API host
                var url: String? = EncodeUtils.htmlDecode(model.imageUrl).toString()
                // HTML entities are decoded first. For example, /upload/a.jpg becomes APIHTTP
                // followed by /upload/a.jpg, while any path that already contains http anywhere is
                // kept as is.
                if (!TextUtils.isEmpty(url) && !url!!.contains("http")) {
                    url = UrlUtils().APIHTTP + url
                }
                Glide.with(this@ImageDetailActivity).load(url).into(iv)
            }
        })
        (findViewById(R.id.banner) as XBanner?)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // p0 is zero-based, so page index 2 of 5 displays 3/5.
            override fun onPageSelected(p0: Int) {
                val tv_indicator: TextView = findViewById(R.id.tv_indicator)
                tv_indicator.setText((p0 + 1).toString() + "/" + images.size)
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

        })
        (findViewById(R.id.banner) as XBanner?)?.setOnItemClickListener(object : XBanner.OnItemClickListener {
            // Tapping a type 1 item opens the video overlay, loads videoUrl into the player with
            // JZMediaIjk and starts it; taps on other items do nothing.
            override fun onItemClick(p0: XBanner?, p1: Any?, p2: View?, p3: Int) {
                val model = p1 as GoodDetailBannerBean
                if (model.type == 1) {
                    val rl_video_play = findViewById(R.id.rl_video_play) as ConstraintLayout?
                    rl_video_play?.visibility = View.VISIBLE
                    val jz_video = findViewById(R.id.jz_video) as MyJzvdStd?
                    jz_video?.setUp(model.videoUrl, "", Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java)
                    (findViewById(R.id.jz_video) as MyJzvdStd?)?.startVideo()
                    (findViewById(R.id.iv_video_close) as ImageView?)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            val rl_video_play = findViewById(R.id.rl_video_play) as ConstraintLayout?
                            rl_video_play?.visibility = View.GONE
                            Jzvd.releaseAllVideos()
                        }


                    })
                }
            }
        })
        (findViewById(R.id.banner) as XBanner).setBannerCurrentItem(position)

    }

    override fun setListener() {
        (findViewById(R.id.ivBack) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })
    }

    /**
     * Auto-plays when the start item is a video, using the same overlay and close handling as a
     * tap. images is indexed directly with position, so position must lie within the list that
     * initAll loaded.
     */
    override fun processLogic() {
        val model = images.get(position)
        if (model.type == 1) {
            val model: GoodDetailBannerBean = images.get(position)
            if (model.type == 1) {
                var rl_video_play = findViewById(R.id.rl_video_play) as ConstraintLayout?
                rl_video_play?.visibility = View.VISIBLE
                var jz_video = findViewById(R.id.jz_video) as MyJzvdStd?
                jz_video?.setUp(model.videoUrl, "", Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java)
                (findViewById(R.id.jz_video) as MyJzvdStd?)?.startVideo()
                (findViewById(R.id.iv_video_close) as ImageView?)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        rl_video_play = findViewById(R.id.rl_video_play) as ConstraintLayout?
                        rl_video_play?.visibility = View.GONE
                        Jzvd.releaseAllVideos()
                    }


                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases any player still held when the activity is destroyed.
        Jzvd.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        (findViewById(R.id.iv_video_close) as ImageView?)?.performClick()
    }
}
