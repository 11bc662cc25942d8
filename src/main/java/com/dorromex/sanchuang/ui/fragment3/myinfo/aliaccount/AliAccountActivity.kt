/*
 * Drives a screen for binding a payment account: it fills the form from the app's cached user_2,
 * requests an SMS code, and submits the binding through the presenter. Clicking the code label
 * asks the presenter to send a code. Only when the presenter reports success through send_code()
 * is the label disabled and the countdown started. Submitting is blocked by a dialog unless
 * user_type is 2. A successful bind writes the account back to the cached user and closes the
 * screen.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.aliaccount

import android.content.Context
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.widget.DialogCustom2

import org.jetbrains.anko.startActivity

class AliAccountActivity : BaseActivity<AliAccountContract.Present>(), AliAccountContract.View {
    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "绑定支付宝"
        findViewById<EditText>(R.id.tv_ali_account).setText(MyApplication.getInstance().user_2.account)
        findViewById<TextView>(R.id.tv_user_name).text = MyApplication.getInstance().user_2.realname
        // Counts 60000 ms in 1000 ms ticks, and integer division sets the label, so 59400 ms left
        // shows "59s".
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_smsCode)?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // Restores the label text and re-enables it, undoing the disable done in
                // send_code().
                findViewById<TextView>(R.id.tv_smsCode).text = "获取验证码"
                findViewById<TextView>(R.id.tv_smsCode).isEnabled = true
            }

        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_smsCode).setOnClickListener {
            // The code always goes to user_2's stored phone, not to a number typed by the user,
            // and the type value 11 is passed unchanged.
            mPresenter.send_code(MyApplication.getInstance().user_2.user_phone, 11)
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Binding requires real-name verification first
            if (MyApplication.getInstance()?.user_2!!.user_type != 2) {
                // Any user_type other than 2 gets this dialog. A result of 1 opens
                // NameVerifyActivity, and in either case nothing is posted.
                DialogCustom2(
                        mContext,
                        "绑定支付宝需要进行实名认证，是否认证？",
                        "否",
                        "是",
                        {
                            if (it == 1) {
                                startActivity<NameVerifyActivity>()
                            }
                        }).show()
                return@setOnClickListener
            }
            // The real name is read from the label filled in initAll, so the user cannot edit it.
            // The account and code come from the editable fields.
            mPresenter.bind_account(
                    findViewById<TextView>(R.id.tv_user_name).text.toString(),
                    findViewById<EditText>(R.id.tv_ali_account).text.toString(),
                    MyApplication.getInstance().user_2.user_phone,
                    findViewById<EditText>(R.id.et_code).text.toString()
            )
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ali_account
    }


    override fun processLogic() {

    }

    override fun getMPresenter(): AliAccountContract.Present =
        AliAccountPresent().apply { attachView(this@AliAccountActivity) }


    override fun onResume() {
        super.onResume()
        myInfo()
    }

    /**
     * Runs only after the send request succeeds, so a failed request leaves the label clickable
     * for another try.
     */
    override fun send_code() {
        findViewById<TextView>(R.id.tv_smsCode).isEnabled = false
        timer?.start()
    }

    var type = 0
    /**
     * Runs only on a successful response. It copies the submitted account into the user_2 object,
     * stores that object as user, and closes.
     */
    override fun bind_account(account: String) {
        val bean = MyApplication.getInstance().user_2
        bean.account = account
        MyApplication.getInstance().user = bean
        finish()
    }

    /**
     * Stays null until initAll builds it, which is why send_code() starts it through a safe call.
     */
    var timer: CountDownTimer? = null
    var time = 60000L
}
