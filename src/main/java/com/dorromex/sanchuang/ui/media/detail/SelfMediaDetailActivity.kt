/*
 * Shows one self-media profile. initAll reads the id and platform_id extras, setListener sets the
 * bottom button's behaviour from that id, and processLogic and onResume ask the presenter for the
 * detail. The presenter's reply arrives in getSelfMediaDetail, which fills the views and keeps the
 * bean in detailBean so the button handler can use it later. Until that reply arrives detailBean
 * is null, so a tap builds empty platform lists and a money of 0.0.
 */
package com.dorromex.sanchuang.ui.media.detail

import android.content.Context
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.edit.EditWeMediaActivity
import com.dorromex.sanchuang.ui.fragmentplus.postselfmedium.PostSelfMediumActivity
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.utilcode.DecimalUtils
import com.dorromex.sanchuang.util.utilcode.SPUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_self_media_detail.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class SelfMediaDetailActivity : BaseActivity<SelfMediaDetailContract.Presenter>(), SelfMediaDetailContract.View {
    private val layoutRes: Int = R.layout.activity_self_media_detail
    /**
     * Set only in getSelfMediaDetail and read only by the button handler, so it holds whatever the
     * latest fetch returned.
     */
    private var detailBean: SelfMediaDetailBean? = null
    /**
     * Filled from the intent in initAll. setListener tests it, so its branch depends on initAll
     * having run first.
     */
    private var id: String = ""
    private var platform_id = ""
    override fun getMPresenter(): SelfMediaDetailContract.Presenter {
        // Attaching this activity as the view is what routes the presenter's results back into
        // getSelfMediaDetail, onEmpty and onError.
        return SelfMediaDetailPresenter().apply { this.attachView(this@SelfMediaDetailActivity) }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun initAll() {
        iv_left.setOnClickListener { _ ->
            finish()
        }
        tv_title.text = "自媒体详情"
        // The defaults apply when the launcher passes no extra; launch always passes both keys.
        id = intent.getString("id", "0")
        platform_id = intent.getString("platform_id", "1")
    }

    override fun setListener() {

        // Without an id the page shows the user's own media profile
        if (StringUtils.isEmpty(id)) {
            btnExtension.text = "完善自媒体信息"
            btnExtension.setOnClickListener {
                startActivity<EditWeMediaActivity>("platform_id" to platform_id)
            }

            tvIfMe1.text = "我的报价"
            tvIfMe2.text = "我的基本情况"
            tvAdvantageTitle.text = "我的优势"
        } else {
            // Builds the arguments for PostSelfMediumActivity from the loaded detail. Each
            // platform adds its id, its name, and clickQuote times its number to money. For
            // example, clickQuote "2.5" with platform numbers "100" and "40" gives 250 + 100 =
            // 350.0. Missing or unparseable values count as 0.
            btnExtension.setOnClickListener { _ ->
                val selfMediaIds = arrayListOf<String>()
                val platformIds = arrayListOf<String>()
                val platformNames = arrayListOf<String>()
                var money = 0.0

                // The loop runs over a one-element list holding the current detailBean, so it
                // handles exactly one bean, even when that bean is null.
                val beans: ArrayList<SelfMediaDetailBean?> = ArrayList()
                beans.add(detailBean)

                for (bean in beans) {
                    // When bean is null this adds the text "null", because toString is called on a
                    // nullable value.
                    selfMediaIds.add(bean?.id.toString())
                    bean?.platformList?.forEach {
                        platformIds.add(it?.platformId ?: "")
                        platformNames.add(it?.platformName ?: "")
                        money = DecimalUtils.add(money, DecimalUtils.mul(bean.clickQuote?.toDoubleOrNull()
                                ?: .0, it?.number?.toDoubleOrNull() ?: .0))
                    }
                }

                if (beans.size == 0) {
                    ToastUtils.showShort("请选择自媒体")
                    return@setOnClickListener
                }

                // The request code is 1, and money is sent as a String rather than a Double.
                startActivityForResult<PostSelfMediumActivity>(1,
                        "self_media_ids" to selfMediaIds,
                        "platform_ids" to platformIds,
                        "platform_names" to platformNames,
                        "money" to money.toString())
            }
        }

    }

    override fun processLogic() {
        mPresenter.getSelfMediaDetail(id, platform_id)
    }

    override fun onResume() {
        super.onResume()
        // The detail is refetched on every resume, so changes made in EditWeMediaActivity appear
        // on return. Because processLogic also fetches, the first display may send two requests.
        mPresenter.getSelfMediaDetail(id, platform_id)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getSelfMediaDetail(bean: SelfMediaDetailBean) {
        detailBean = bean
        // Missing user data falls back to an empty logo path.
        ImageLoader.loadHead(mContext, ivHeadPic, bean.userList?.userLogo ?: "")
        tvName.text = bean.userList?.userRealName
        // Only "1" selects the male style. Any other value, including null, selects the female
        // style.
        if (bean.userList?.userSex == "1") {
            linSexAge.backgroundResource = R.drawable.xb_bg_n
            ivSex.imageResource = R.drawable.man
        } else {
            linSexAge.backgroundResource = R.drawable.xb_bg_w
            ivSex.imageResource = R.drawable.women
        }

        tvAge.text = bean.userList?.userAge

        tvDay.text = "已进入平台" + bean.userList?.days + "天"
        tvCity.text = bean.userList?.province + bean.userList?.city + bean.userList?.area

        // Shows up to three industry labels. A size outside 1 to 3, or a null list, leaves the
        // labels' visibility and text as they were.
        when (bean.industryName?.size) {
            1 -> {
                tvLabel1.visibility = View.VISIBLE
                tvLabel2.visibility = View.GONE
                tvLabel3.visibility = View.GONE

                tvLabel1.text = bean.industryName?.get(0)

            }
            2 -> {
                tvLabel1.visibility = View.VISIBLE
                tvLabel2.visibility = View.VISIBLE
                tvLabel3.visibility = View.GONE

                tvLabel1.text = bean.industryName?.get(0)
                tvLabel2.text = bean.industryName?.get(1)
            }
            3 -> {
                tvLabel1.visibility = View.VISIBLE
                tvLabel2.visibility = View.VISIBLE
                tvLabel3.visibility = View.VISIBLE

                tvLabel1.text = bean.industryName?.get(0)
                tvLabel2.text = bean.industryName?.get(1)
                tvLabel3.text = bean.industryName?.get(2)
            }
        }

        tvOffer.text = "¥ " + bean.clickQuote

        // Only the first platform entry is shown. Its number is also stored under "weMedia_number"
        // through SPUtils.
        if (bean.platformList?.size != 0) {
            tvFriendTitle.text = bean.platformList?.get(0)?.platformName + "好友(个)"
            tvFriendNum.text = bean.platformList?.get(0)?.number
            SPUtils.getInstance().put("weMedia_number", bean.platformList?.get(0)?.number.toString())
            tvTaskNum.text = bean.platformList?.get(0)?.connectionNumber
            tvExposureNum.text = bean.platformList?.get(0)?.exposureNumber
        }
        tvAdvantage.text = bean.explain
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    companion object {

        /**
         * Passes both extras that initAll reads.
         */
        fun launch(context: Context, id: String, platform_id: String) {
            context.startActivity<SelfMediaDetailActivity>("id" to id, "platform_id" to platform_id)
        }
    }
}
