/*
 * Shows the signed-in user's invite code and a swipeable set of share cards, each pairing a
 * server-supplied image with a QR code of an invite link. initAll builds that link into url and
 * then asks the presenter for the cards. The presenter's callback, recommend, inflates one page
 * per bean into viewList, which the anonymous PagerAdapter serves to vp, with ci as its indicator.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.king.zxing.util.CodeUtils
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.ClipboardUtils
import com.dorromex.sanchuang.util.utilcode.ImageUtils
import com.dorromex.sanchuang.util.utilcode.SizeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.youth.banner.transformer.ZoomOutSlideTransformer
import kotlinx.android.synthetic.main.layout_tui_jian_code.*

//推荐码
class TuiJianCodeActivity : BaseActivity<TuiJianCodeContract.Present>(), TuiJianCodeContract.View {

    override fun getMPresenter(): TuiJianCodeContract.Present {
        return TuiJianCodePresent().apply { attachView(this@TuiJianCodeActivity) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        tv_title.text = "推荐码"

        val user = MyApplication.getInstance().user
        tv_code.text = user.invite_code
        val urlUtils = UrlUtils()
        // The link is the invite base URL plus an invite_code query. It is set here, before the
        // request, because recommend and the copy button both read url.
        url = urlUtils.invite + "?invite_code=" + MyApplication.getInstance().user.invite_code

        mPresenter?.recommend()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Copies the full invite link held in url, not only the code shown in tv_code.
        tv_copy.setOnClickListener {
            ToastUtils.showShort("复制成功")
            ClipboardUtils.copyText(url)
        }

    }

    override fun recommend(mutableList: MutableList<TuiJianCodeBean>?) {
        if (mutableList != null) {
            // For an empty list the range 0..-1 has no elements, so no pages are built; a null
            // list is skipped by the check above.
            for (index in 0..(mutableList.size - 1)) {
                val item = mutableList[index]
                val contentView = layoutInflater.inflate(R.layout.activity_tui_jian_code, null)
                val view = contentView.findViewById<ImageView>(R.id.iv_bg)
                val tv_name = contentView.findViewById<TextView>(R.id.tv_name)
                val iv_code = contentView.findViewById<ImageView>(R.id.iv_code)
                ImageLoader.loadImage(mContext, view, item.image_small)
                val logo = ImageUtils.getBitmap(R.drawable.logo_small)

                // Every page encodes the same url at size 300, with the small logo bitmap passed
                // to createQRCode.
                val qrCode = CodeUtils.createQRCode(url, 300, logo)
                iv_code.setImageBitmap(qrCode)
                val user = MyApplication.getInstance().user
                tv_name.text = user.nickname
                viewList.add(contentView)
                // This pager setup sits inside the loop, so it is applied again for each page;
                // each assignment of adapter makes the pager read getCount afresh from viewList.
                vp.pageMargin = SizeUtils.dp2px(10f)
                vp.adapter = adapter
                vp.offscreenPageLimit = 3
                vp.setPageTransformer(true, ZoomOutSlideTransformer())
                ci.setViewPager(vp)
                contentView.setOnClickListener {
                    // Tapping a page opens a dialog with that page's bean and the link; the
                    // trailing lambda passed to it is empty.
                    val dialog = DialogTuiJianCode(mContext, item, url) {
                    }
                    dialog.show()
                }

            }
        }


    }

    var url = ""
    var viewList: MutableList<View> = ArrayList()
    var adapter = object : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return viewList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(viewList[position])
        }

        // Each page's own view is returned as its key, so isViewFromObject only needs to compare
        // the view with that key.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList[position])
            return viewList[position]
        }
    }


    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_tui_jian_code
    }
}
