/*
 * Runs a camera code scanner through CaptureHelper and routes each decoded string by its shape.
 * Text containing both braces is read as a JSON payment code, a 17-char string opens VerbActivity,
 * an 18-char string opens ScanResultActivity, and anything else is posted to the presenter as a
 * follow_user_id. The brace and 18-char routes require user_type 2; other users get a dialog that
 * leads to NameVerifyActivity. The helper must be forwarded the activity lifecycle and touch
 * events.
 */
package com.dorromex.sanchuang.ui.fragment3.scan

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.Button

import com.alibaba.fastjson.JSON
import com.king.zxing.CaptureHelper
import com.king.zxing.OnCaptureCallback
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.mycoupon.MyCouponActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode.TuiJianCodeActivity
import com.dorromex.sanchuang.ui.fragment3.scan.pay.PayActivity
import com.dorromex.sanchuang.ui.fragment3.scan.scanresult.ScanResultActivity
import com.dorromex.sanchuang.ui.fragment3.scan.verb.VerbActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.paycode.PayCodeActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.utilcode.BarUtils
import kotlinx.android.synthetic.main.activity_scan.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class ScanActivity : BaseActivity<ScanContract.Present>(), ScanContract.View, OnCaptureCallback {

    /**
     * Attaching this activity as the view lets ScanPresent's callbacks reach shopFollowAdd and
     * onError.
     */
    override fun getMPresenter(): ScanContract.Present = ScanPresent().apply { attachView(this@ScanActivity) }
    override fun getLayoutRes() = R.layout.activity_scan
    override fun processLogic() {}
    override fun onEmpty() {}
    override fun onError() {}

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this)
        // The helper is only created here, so mCaptureHelper is null before initAll runs, which is
        // why every lifecycle forward uses ?.
        mCaptureHelper = CaptureHelper(this, surfaceView, viewfinderView, ivFlash)
        mCaptureHelper?.let {
            it.setOnCaptureCallback(this)
            it.onCreate()
            it.vibrate(true)
                .fullScreenScan(true)
                .supportVerticalCode(true)
                .supportLuminanceInvert(true)
                .continuousScan(true)
        }
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_pay_code.setOnClickListener {
            startActivity<PayCodeActivity>()
            // Each shortcut closes the scanner after launching its screen, so going back skips the
            // scanner.
            finish()
        }
        tv_coupon.setOnClickListener {
            startActivity<MyCouponActivity>()
            finish()
        }
        tv_receive_code.setOnClickListener {
            startActivity<TuiJianCodeActivity>()
            finish()
        }
    }

    override fun getContext(): Context = mContext

    /**
     * 注意把mCaptureHelper加入ScanActivity 生命周期中
     */
    override fun onResume() {
        super.onResume()
        // Scanning starts and stops with the activity, via these forwarded calls.
        mCaptureHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCaptureHelper?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureHelper?.onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The helper sees the touch first, but its result is ignored and the default handling
        // decides the return value.
        mCaptureHelper?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * 处理扫码结果
     * @param result
     * @return 回调返回true表示拦截，将不自动执行后续逻辑，为false表示不拦截，默认不拦截
     */
    override fun onResultCallback(result: String?): Boolean {
        // The branches are tested in order, so a 17- or 18-char string that contains both braces
        // takes the JSON route, not the length routes.
        when {
            // Any result containing both braces is tried as a JSON payment code; one that fastjson
            // cannot parse is handled like any other unknown code.
            result != null && result.contains("{") && result.contains("}") -> {
                // Users whose type is not 2 get the verification dialog. The early return skips
                // finish, so the scanner stays open behind the dialog.
                if (MyApplication.getInstance()?.user_2!!.user_type != 2) {
                    dialogShow()
                    return false
                }
                // A parse failure yields null and the text is then sent as a follow id. A parsed
                // object whose "code" is empty or missing launches nothing, but the activity still
                // finishes.
                val obj = try { JSON.parseObject(result) } catch (e: Exception) { null }
                if (obj == null) {
                    mPresenter?.shopFollowAdd(result)
                } else if (!obj.getString("code").isNullOrEmpty()) {
                    // Request code 1. The "money" value is passed as a raw String and may be null
                    // if the key is absent.
                    startActivityForResult<PayActivity>(
                        1,
                        "code" to obj.getString("code"),
                        "money" to obj.getString("money")
                    )
                }

            }
            // The 17-char route has no user_type check and uses request code 2.
            result?.length == 17 -> {
                startActivityForResult<VerbActivity>(2, "code" to result)

            }
            // The 18-char route also uses request code 2, so callers cannot tell it from the
            // 17-char route by request code alone.
            result?.length == 18 -> {
                if (MyApplication.getInstance()?.user_2!!.user_type != 2) {
                    dialogShow()
                    return false
                }
                startActivityForResult<ScanResultActivity>(2, "code" to result)

            }
            else -> mPresenter?.shopFollowAdd(result?:"")
        }
        // Every branch except the two dialog returns reaches this line. In the else branch, where
        // a null result becomes "", the follow request is still in flight when the activity
        // finishes.
        finish()
        // Per the callback contract above, false means the helper's default handling is not
        // intercepted.
        return false
    }

    /**
     * Cached so that repeated rejected scans reuse a single dialog.
     */
    var verifyDialog: AlertDialog? = null

    fun dialogShow() {
        // The view and button listeners are set up only on the first call.
        if (verifyDialog == null) {
            val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
            val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
            builder.setView(view)
            verifyDialog = builder.create()
            val btn_cancel = view.findViewById(R.id.btn_cancel) as Button
            val btn_submit = view.findViewById(R.id.btn_submit) as Button
            btn_cancel.setOnClickListener { verifyDialog?.dismiss() }
            btn_submit.setOnClickListener {
                startActivity<NameVerifyActivity>()
                verifyDialog?.dismiss()
            }
        }
        verifyDialog?.let {
            // Checking isShowing stops a second show while the dialog is already visible.
            if (!it.isShowing) verifyDialog?.show()
        }

    }

    override fun shopFollowAdd() {
        // Posts EventBus message 1001 with empty text for other screens, then closes. It may run
        // after onResultCallback has already called finish.
        EventBusUtils.post(EventBusUtils.EventMessage(1001, ""))
        finish()
    }

    private var mCaptureHelper: CaptureHelper? = null
}
