/*
 * Screen for completing a self-media entry on one platform. initAll takes the platform code from
 * the intent, asks the presenter for the saved entry and pre-fills fields from SPUtils.
 * detailSelfMedia then supplies the record id, platform ids, quote and platform list. The submit
 * button reads the inputs, checks them in order and sends them through editSelfMedia; a status of
 * 1 closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.edit

import android.content.Context

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor.ApplyForContract
import com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor.ApplyForPresent
import com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor.DialogWeMediaLike
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.util.utilcode.SPUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_we_media_apply_for.*

class EditWeMediaActivity : BaseActivity<ApplyForContract.Present>(), ApplyForContract.View {

    override fun getMPresenter(): ApplyForContract.Present =
        ApplyForPresent().apply { this.attachView(this@EditWeMediaActivity) }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_we_media_apply_for
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun initAll() {
        tv_title.text = "完善自媒体信息"
        platform = intent.getStringExtra("platform_id")

        // The reply arrives in detailSelfMedia below, which sets id; until then submit stops at
        // the id check.
        mPresenter.detailSelfMedia(platform)

        like_name = SPUtils.getInstance().getString("weMedia_industry_name")
        explain = SPUtils.getInstance().getString("weMedia_explain")
        like = SPUtils.getInstance().getString("weMedia_like")
        number = SPUtils.getInstance().getString("weMedia_number")

        tv_like.text = like_name
        et_explain.setText(explain)
        et_friend_number.setText(number)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        tv_like.setOnClickListener {
            // The dialog is built on the first tap and reused; its callback stores the chosen
            // industry id in like and shows its name.
            if (dialogPlatform == null) {
                dialogPlatform = DialogWeMediaLike(mContext) { likeId, likeName ->
                    like = likeId
                    tv_like.text = likeName
                }
            }
            dialogPlatform?.show()
        }

        btn_submit.setOnClickListener {
            number = et_friend_number.text.toString()
            click_quote = et_unit_price.text.toString()
            explain = et_explain.text.toString()

            // Checks run in this order, so only the first missing value is reported; click_quote
            // is sent as typed, even when empty.
            if (StringUtils.isEmpty(id)) {
                ToastUtils.showShort("id获取失败，请重试")
            } else if (StringUtils.isEmpty(like)) {
                ToastUtils.showShort("请选择推广行业")
            } else if (StringUtils.isEmpty(number)) {
                ToastUtils.showShort("请输入好友或粉丝数量")
            } else if (StringUtils.isEmpty(explain)) {
                ToastUtils.showShort("请输入我的优势")
            } else {
                // Argument order must match the presenter's editSelfMedia signature; platform is
                // the code of the screen's own platform.
                mPresenter.editSelfMedia(like, my_platform, number, click_quote, explain, id, self_media_platform_id, platform)
            }
        }
    }

    override fun processLogic() {
        // Reads platform as set in initAll; a code outside 1–5, or an empty one, matches no branch
        // and leaves the labels as they are in the layout.
        when (platform) {
            "1" -> {
                tv_platform.text = "微信"
                tv_friend_number.text = "微信好友"
            }
            "2" -> {
                tv_platform.text = "QQ"
                tv_friend_number.text = "QQ好友"
            }
            "3" -> {
                tv_platform.text = "QQ空间"
                tv_friend_number.text = "QQ好友"
            }
            "4" -> {
                tv_platform.text = "微信朋友圈"
                tv_friend_number.text = "微信好友"
            }
            "5" -> {
                tv_platform.text = "微博"
                tv_friend_number.text = "微博粉丝"
            }
        }
    }

    override fun onUploadStart() {
        // Safe calls make show and dismiss do nothing when the base dialog is null.
        dialog?.show()
    }

    override fun onUploadFinish() {
        dialog?.dismiss()
    }

    // These fields carry values between initAll, the detail callback and the submit handler.
    var dialogPlatform: DialogWeMediaLike? = null
    var like = ""
    private var like_name = ""
    private var platform = ""
    private var my_platform = ""
    private var number = ""
    private var click_quote = ""
    private var explain = ""
    private var id = ""
    private var self_media_platform_id = ""

    // Any status other than 1 keeps the screen open with the input intact.
    override fun addSelfMedia(status: Int) {
        if (status == 1) finish()
    }

    override fun editSelfMedia(status: Int) {
        if (status == 1) finish()
    }

    override fun priceTask(priceTaskBean: PriceTaskBean) {

    }

    override fun detailSelfMedia(weMediaBean: WeMediaBean) {
        id=weMediaBean.id
        // Only the first entry's platform_id is used; a null or empty list leaves
        // self_media_platform_id empty.
        if (weMediaBean.platform_list != null && weMediaBean.platform_list!!.size != 0) self_media_platform_id = weMediaBean.platform_list!![0].platform_id
        et_unit_price.setText(weMediaBean.click_quote)
        // my_platform is a comma-joined list of codes; for example "1,2" with platform "4" becomes
        // "1,2,4" on the next line.
        my_platform = weMediaBean.platform
        // Add the current platform to the saved platforms if it is not listed yet
        if (!my_platform.contains(platform!!)) my_platform = "$my_platform,$platform"
    }
}
