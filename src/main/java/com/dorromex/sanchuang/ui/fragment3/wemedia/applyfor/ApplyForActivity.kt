/*
 * Lets the user apply to open a self-media account on one platform, where the platform id arrives
 * in the launching intent. On start it asks the presenter for a suggested price, which comes back
 * through priceTask and fills the unit-price hint. processLogic turns the platform id into the
 * platform and friend-count labels. On submit it reads the form, stops at the first missing
 * required field, and otherwise sends the values through the presenter. The screen closes only
 * when the server answers with status 1.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor

import android.content.Context
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_we_media_apply_for.*

/**
 *自媒体申请开通
 */
class ApplyForActivity : BaseActivity<ApplyForContract.Present>(), ApplyForContract.View {

    private var platform_id: Int = 0
    private var platform: Int = 0
    private var like: String = ""
    private var number: String = ""
    private var click_quote: String = ""
    private var explain: String = ""
    // Built on the first tap and reused afterwards; the dialog's callback stores the chosen id in
    // like and shows the chosen text in tv_like.
    var dialogPlatform: DialogWeMediaLike? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_we_media_apply_for
    }

    override fun getMPresenter(): ApplyForContract.Present {
        return ApplyForPresent().apply { attachView(this@ApplyForActivity) }
    }

    override fun initAll() {
        tv_title.text = "申请成为自媒体"

        platform = this.intent.getIntExtra("platform_id", 0)
        platform_id = this.intent.getIntExtra("platform_id", 0)
        // Returns at once; the suggested price reaches the screen later through priceTask.
        mPresenter.priceTask()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_like.setOnClickListener {
            if (dialogPlatform == null) {
                dialogPlatform = DialogWeMediaLike(mContext, { chooseId, chooseValue ->
                    like = chooseId
                    tv_like.text = chooseValue
                })
            }
            dialogPlatform?.show()
        }
        btn_submit.setOnClickListener {
            // Fields are read at tap time, so edits made after a failed check are picked up on the
            // next tap.
            number = et_friend_number.text.toString()
            click_quote = et_unit_price.text.toString()
            explain = et_explain.text.toString()
            if (StringUtils.isEmpty(platform_id.toString())) {
                ToastUtils.showShort("未选择平台")
            } else if (StringUtils.isEmpty(like)) {
                ToastUtils.showShort("请选择推广行业")
            } else if (StringUtils.isEmpty(number)) {
                ToastUtils.showShort("请输入好友或粉丝数量")
            } else if (StringUtils.isEmpty(explain)) {
                ToastUtils.showShort("请输入我的优势")
            } else {
                // Both platform and platform_id are sent as decimal strings of the intent value,
                // for example 5 becomes "5".
                mPresenter.addSelfMedia(
                    like,
                    platform.toString(),
                    number,
                    click_quote,
                    explain,
                    platform_id.toString()
                )
            }

        }
    }

    override fun processLogic() {
        // Any id outside 1 to 5 leaves both labels as the layout sets them.
        when (platform_id) {
            1 -> {
                tv_platform.text = "微信"
                tv_friend_number.text = "微信好友"
            }
            2 -> {
                tv_platform.text = "QQ"
                tv_friend_number.text = "QQ好友"
            }
            3 -> {
                tv_platform.text = "QQ空间"
                tv_friend_number.text = "QQ好友"
            }
            4 -> {
                tv_platform.text = "微信朋友圈"
                tv_friend_number.text = "微信好友"
            }
            5 -> {
                tv_platform.text = "微博"
                tv_friend_number.text = "微博粉丝"
            }
        }
    }

    override fun onEmpty() {

    }

    // Empty, so a failed request shows nothing beyond the presenter dismissing the loading dialog.
    override fun onError() {

    }

    override fun onUploadStart() {
        // dialog comes from BaseActivity and is nullable, so these calls do nothing when it is
        // absent.
        dialog?.show()
    }

    override fun onUploadFinish() {
        dialog?.dismiss()
    }

    override fun addSelfMedia(status: Int) {
        // Any status other than 1 keeps the form open after the presenter's toast, so the user can
        // change it and submit again.
        if (status == 1) {
            finish()
            return
        }
    }

    override fun priceTask(priceTaskBean: PriceTaskBean) {
        // read_price is put into the text as it is, so a read_price of 0.5 gives the hint
        // "请输入(建议价格0.5元)".
        et_unit_price.setHint("请输入(建议价格" + priceTaskBean.read_price + "元)")
    }

    override fun getContext(): Context {
        return mContext
    }

    // Uses the same rule as addSelfMedia: only status 1 closes the screen.
    override fun editSelfMedia(status: Int) {
        if (status == 1) {
            finish()
            return
        }
    }

    override fun detailSelfMedia(weMediaBean: com.dorromex.sanchuang.ui.fragment3.wemedia.WeMediaBean) {

    }
}
