/*
 * Shows a home page with a banner carousel, a row of shortcut buttons, and a video player that
 * takes over the banner area. At startup the presenter loads banners into indexCarousel. Whenever
 * the page is shown or resumed it also reloads the user into myInfo. Each banner click is routed
 * by its open_type: it opens a page, checks content on the server first, or plays a video in
 * place. The video's close button is the one shared way to stop playback, so hiding or pausing the
 * fragment triggers it programmatically.
 */
package com.dorromex.sanchuang.ui.fragmentplus

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorromex.sanchuang.JZMediaIjk
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.base.WebViewActivity3
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsActivity
import com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations.AnswerInvestigationsBean
import com.dorromex.sanchuang.ui.fragment0.answer.answerquestions.AnswerQuestionsBean
import com.dorromex.sanchuang.ui.fragment0.task.TaskActivity
import com.dorromex.sanchuang.ui.fragment0.task.TaskBean
import com.dorromex.sanchuang.ui.fragment3.invite.InviteActivity
import com.dorromex.sanchuang.ui.fragmentplus.addedservices.AddedServicesActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.BusinessCirclesBean
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.PostCirclesActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.settled.SettledCirclesActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo.StoreInfoActivity
import com.dorromex.sanchuang.ui.fragmentplus.hottext.HotTextActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttaskhome.PostTaskHomeActivity
import com.dorromex.sanchuang.ui.fragmentplus.ticket.TicketActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.ui.media.SelfMediaActivity
import com.dorromex.sanchuang.util.utilcode.EncodeUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.stx.xhb.xbanner.XBanner

import cn.jzvd.Jzvd

import kotlinx.android.synthetic.main.fragment_index_plus.*

import org.jetbrains.anko.support.v4.startActivity

import kotlin.collections.mapOf

/**
 * A simple [Fragment] subclass.
 * Use the [IndexPlusFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class IndexPlusFragment : BaseFragment<IndexPlusContract.Present>(), IndexPlusContract.View, View.OnClickListener {

    companion object {
        /**
         * Any Bundle, including null, is stored unchanged as the fragment arguments.
         */
        fun newInstance(args: Bundle?): IndexPlusFragment {
            val fragment = IndexPlusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_index_plus

    }

    /**
     * In a pager this runs on every page switch, so user info is refreshed each time the page
     * becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter?.myInfo()
        }
        if (!isVisibleToUser) {
            // Simulating a close click stops any playing banner video when the page is hidden. If
            // no video was ever opened, the close listener was never set and the click does
            // nothing. The safe call covers the case where the view is not created yet.
            iv_video_close?.performClick()
        }
    }

    override fun getMPresenter(): IndexPlusContract.Present {
        // A new presenter is built and bound to this view on each call, so the base class is
        // expected to call this once and keep the result.
        val present = IndexPlusPresent()
        present.attachView(this)
        return present
    }

    override fun processLogic() {

    }

    override fun initAll() {
        // The presenter's result comes back through indexCarousel.
        mPresenter.indexCarousel(3)
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onResume() {
        super.onResume()
        // This and setUserVisibleHint both request user info, so a page that is resumed while
        // visible can request it twice.
        mPresenter?.myInfo()
    }


    override fun setListener() {
        // All eight views share the onClick dispatcher, which tells them apart by view identity.
        tv_fb_rw.setOnClickListener(this)
        tv_fb_rwzr.setOnClickListener(this)
        tv_fb_djq.setOnClickListener(this)
        tv_fb_zmt.setOnClickListener(this)
        iv_sq.setOnClickListener(this)
        iv_rw.setOnClickListener(this)
        iv_zmt.setOnClickListener(this)
        iv_zzfw.setOnClickListener(this)
    }

    override fun getContext(): Context {
        return getMContext()
    }


    /*
        轮播图
       */
    override fun indexCarousel(mutableList: MutableList<BannerBean>?) {
        // Any exception thrown while the banner is set up is swallowed, so a bad list leaves the
        // banner unchanged. The image loader and click lambdas run later, outside this try.
        try {
            banner.setBannerData(R.layout.layout_banner, mutableList as ArrayList<BannerBean>)
            mutableList?.let {
                // This runs for each banner page as it is bound and fills that page's image and
                // play icon from its BannerBean.
                banner?.loadImage { banner, model, view, position ->
                    val imageView = view.findViewById<ImageView>(R.id.iv)
                    val play = view.findViewById<ImageView>(R.id.iv_play)
                    val bean = model as BannerBean
                    // Only video banners (open_type 5) show the play overlay.
                    if (bean.open_type != 5) {
                        play.visibility = View.GONE
                    } else {
                        play.visibility = View.VISIBLE
                    }
                    var ad_img = EncodeUtils.htmlDecode(bean.ad_img).toString()
                    // Relative image paths get the API base prepended. For example, "/img/a.jpg"
                    // becomes APIHTTP + "/img/a.jpg", while any value containing "http" is used
                    // as-is.
                    if (!TextUtils.isEmpty(ad_img) && !ad_img.contains("http")) {
                        ad_img = UrlUtils().APIHTTP + ad_img
                    }
                    Glide.with(getContext())
                            .load(ad_img)
                            .into(imageView)
                }
            }
            banner?.setOnItemClickListener { banner, model, view, position ->
                var item = model as BannerBean
                // Unlisted open_type values do nothing on click.
                when (item.open_type) {
                //网页链接
                    1 -> {
                        startActivity<WebViewActivity>("url" to item.ad_link, "title" to "");
                    }
                //任务
                    2 -> {
                        // The task is fetched before navigating, so a banner pointing at a removed
                        // task shows a toast instead of opening an empty page. Network errors are
                        // ignored silently.
                        Net.post(getMContext(), UrlUtils().getTaskOneInfo, mapOf<String, String>("task_id" to item.content_id), object : Net.Callback(getMContext(), true) {
                            override fun onError(apiException: Throwable?) {
                            }

                            override fun onSuccess(t: Any?) {
                                // The response is round-tripped through JSON to map an untyped
                                // result onto TaskBean. An empty title is treated as a missing
                                // task.
                                val data = JSON.parseObject(JSON.toJSONString(t), TaskBean::class.java)
                                if (StringUtils.isEmpty(data.title)) {
                                    ToastUtils.showLong("任务不存在")

                                } else {
                                    startActivity<TaskActivity>("is_banner" to 1, "task_id" to item.content_id);
                                }
                            }

                        })
                    }
                //问答
                    3 -> {
                        // This uses the same check-then-open pattern as case 2, but against
                        // question details, and opens the fragment1 TaskActivity with an "id"
                        // extra.
                        Net.post(getMContext(), UrlUtils().QuestionDetail, mapOf<String, String>("id" to item.content_id), object : Net.Callback(getMContext(), true) {
                            override fun onError(apiException: Throwable?) {
                            }

                            override fun onSuccess(t: Any?) {
                                val questionInfoBean = JSON.parseObject(JSON.toJSONString(t), AnswerQuestionsBean::class.java).question_info
                                if (StringUtils.isEmpty(questionInfoBean.title)) {
                                    ToastUtils.showLong("任务不存在")

                                } else {
                                    startActivity<com.dorromex.sanchuang.ui.fragment1.task.TaskActivity>("is_banner" to 1, "id" to item.content_id);
                                }
                            }

                        })

                    }
                //调查
                    4 -> {
                        // Survey banners are validated the same way and then open the survey
                        // screen through its own starter with request code 1.
                        Net.post(getMContext(), UrlUtils().SurveyDetail, mapOf<String, String>("id" to item.content_id), object : Net.Callback(getMContext(), true) {
                            override fun onError(apiException: Throwable?) {
                            }

                            override fun onSuccess(t: Any?) {
                                val questionInfoBean = JSON.parseObject(JSON.toJSONString(t), AnswerInvestigationsBean::class.java).question_info
                                if (StringUtils.isEmpty(questionInfoBean.title)) {
                                    ToastUtils.showLong("任务不存在")

                                } else {
                                    AnswerInvestigationsActivity().startAnswerInvestigationsActivityForResult(getMContext(), item.content_id, 1)
                                }
                            }

                        })
                    }
                //视频
                    5 -> {
                        // The video replaces the banner in place rather than opening a new screen.
                        // The banner stays hidden until the close listener below restores it.
                        rl_banner?.visibility = View.GONE
                        rl_video_play?.visibility = View.VISIBLE
                        // The player is set up with the IJK media engine class and an empty title.
                        jz_video?.setUp(item?.video_link, "", 0, JZMediaIjk::class.java)
                        jz_video?.startVideo()
                        // This listener is set again on each video click. It is also the one that
                        // onPause and setUserVisibleHint fire through performClick, so it releases
                        // every Jzvd player, not just this one.
                        iv_video_close?.setOnClickListener {
                            rl_video_play?.visibility = View.GONE
                            Jzvd.releaseAllVideos()
                            rl_banner?.visibility = View.VISIBLE
                        }

                    }
                //邀请好友
                    6 -> {
                        startActivity<InviteActivity>()
                    }
                //协议页面
                    7 -> {
                        startActivity<WebViewActivity3>("url" to UrlUtils().agreement49, "title" to "");
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View?) {
        // Synthetic view properties are compared by reference, so each branch matches exactly one
        // view from the current layout.
        when (v) {
            //发布任务
            tv_fb_rw -> {
                startActivity<PostTaskActivity>()
            }
            //任务转发
            tv_fb_rwzr -> {
                startActivity<HotTextActivity>()
            }
            //兑卡券
            tv_fb_djq -> {
                startActivity<TicketActivity>()
            }
            //自媒体
            tv_fb_zmt -> {
                startActivity<SelfMediaActivity>()
            }
            //入驻商圈
            iv_sq -> {
                // The entry into the business circle goes through the presenter, whose answer
                // arrives in intoShop to pick the screen.
                mPresenter?.intoShop()
            }
            //发布任务
            iv_rw -> {
                startActivity<PostTaskHomeActivity>()
            }
            //自媒体开通
            iv_zmt -> {
                startActivity<SelfMediaActivity>()
            }
            //增值服务
            iv_zzfw -> {
                startActivity<AddedServicesActivity>()
            }
        }
    }

    /*
        我的信息
       */
    override fun myInfo(userBean: UserBean?) {
        // Only user_type and company_type are copied into user_2. The full fresh bean then
        // replaces user.
        // A null userBean leaves the cached user unchanged.
        if (userBean == null) return
        // The type fields are written onto the object that user_2 returns before user is replaced,
        // so both application-level entries reflect the latest server roles.
        val user = MyApplication.getInstance().user_2
        user.user_type = userBean.user_type
        user.company_type = userBean.company_type
        MyApplication.getInstance().user = userBean
    }

    override fun intoShop(circlesBean: BusinessCirclesBean) {
        // The server-provided type selects the screen. Types 1 and 2 share SettledCirclesActivity
        // and are told apart by the "type" extra. Any other value does nothing.
        when (circlesBean.type) {
        //申请商圈
            1 -> {
                startActivity<SettledCirclesActivity>("type" to 1)
            }
        //续费我的商圈
            2 -> {
                startActivity<SettledCirclesActivity>("type" to 2)
            }
        //商家信息
            3 -> {
                startActivity<StoreInfoActivity>()
            }
        //发布商圈
            4 -> {
                startActivity<PostCirclesActivity>()
            }
        //服务即将到期
            5 -> {
                // Type 5 asks the user before anything opens, through a dialog.
                dialogShow3()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing also closes the video, using the same listener path as setUserVisibleHint.
        iv_video_close?.performClick()
    }

    @SuppressLint("SetTextI18n")
    private fun dialogShow3() {
        // The dialog reuses the senior-verify layout, and its text is overwritten to show the
        // expiry message.
        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_senior_verify, null, false)
        builder.setView(view)
        val dialog = builder.create()
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnSure = view.findViewById<Button>(R.id.btn_submit)
        val dialogContent = view.findViewById<TextView>(R.id.tv_dialog_content)
        dialogContent.text = "商圈服务距离到期日已不足十天，是否续费"
        btnSure.text = "续费"
        // The cancel button does not just dismiss: it also opens PostCirclesActivity, which
        // matches what intoShop type 4 does.
        btnCancel.setOnClickListener {
            startActivity<PostCirclesActivity>()
            dialog.dismiss()
        }
        btnSure.setOnClickListener {
            // Renewing goes to the same screen and extra as intoShop type 2.
            startActivity<SettledCirclesActivity>("type" to 2)

            dialog.dismiss()
        }
        dialog.show()
    }

}
