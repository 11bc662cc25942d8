/*
 * Lets a user bind a phone number to a third-party login, identified by the open_id and login_type
 * extras. Asking for an SMS code goes through the presenter. On success, send_code disables the
 * code button and starts a 60-second countdown, and the countdown re-enables the button when it
 * ends. Submitting sends phone, code, open_id and login_type to bind_phone. A finished account
 * comes back through UserInformation, which closes the screen with RESULT_OK. Status 2 opens
 * PerfectInfoActivity instead, and its OK result closes this screen the same way.
 */
package com.dorromex.sanchuang.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.main.UserBean

import org.jetbrains.anko.startActivityForResult

class BindActivity : BaseActivity<BindContract.Present>(), BindContract.View {
    override fun getContext(): Context {
        return mContext;
    }

    override fun getMPresenter(): BindContract.Present {
        // A new presenter is created and attached to this view on every call.
        val bindPresent = BindPresent();
        bindPresent.attachView(this);
        return bindPresent
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_bind;
    }

    override fun processLogic() {
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    /**
     * Stays 0 when the extra is missing, and is passed unchanged as the type argument of
     * bind_phone.
     */
    var login_type = 0;
    var timer: CountDownTimer? = null;
    /**
     * With 1000 ms ticks, 60 000 ms gives about sixty labels counting down from "60s".
     */
    var time: Long = 60 * 1000
    var open_id :String = ""

    override fun initAll() {
        initDialog()
        var tv_title = findViewById<TextView>(R.id.tv_title);
        tv_title.text = "绑定手机号";
        // A missing extra becomes an empty string, so open_id is never null when sent.
        open_id = intent.getStringExtra("open_id") ?: ""
        login_type = intent.getIntExtra("login_type",0)
        // Built once and reused, so each successful code request restarts the same timer through
        // start().
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                var tv_smsCode = findViewById<TextView>(R.id.tv_smsCode);
                tv_smsCode.text = "获取验证码";
                var tv_smsCode2 = findViewById<TextView>(R.id.tv_smsCode);
                tv_smsCode2.isEnabled = true;
            }

            override fun onTick(millisUntilFinished: Long) {
                var tv_smsCode = findViewById<TextView>(R.id.tv_smsCode);
                if(tv_smsCode!=null){
                    // Whole seconds are truncated, so 59 500 ms shows "59s".
                    tv_smsCode.setText("${(millisUntilFinished / 1000)}s");
                }
            }
        }
    }

    override fun setListener() {
        var iv_left = findViewById<ImageView>(R.id.iv_left);
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed();
            }
        })
        var tv_smsCode = findViewById<TextView>(R.id.tv_smsCode);
        tv_smsCode.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var et_mobile = findViewById<EditText>(R.id.et_mobile);
                // Type 1 marks the bind flow; ForgetPassActivity sends 2 to the same kind of call.
                // An empty phone is rejected in the presenter.
                mPresenter.send_code(et_mobile.text.toString(),1)
            }
        })
        var tv_login = findViewById<Button>(R.id.tv_login);
        tv_login.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter?.let {
                    var et_mobile = findViewById<EditText>(R.id.et_mobile);
                    var et_code = findViewById<EditText>(R.id.et_code);
                    mPresenter.bind_phone(et_mobile.text.toString(),et_code.text.toString(),open_id,login_type)
                }
            }
        })
    }

    override fun bind_phone() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the PerfectInfoActivity launch in otherStatus3. Only its OK result
        // closes this screen, and it passes OK on to this screen's caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun dialogShow() {
        showDialog()
    }

    override fun dialogDismiss() {
        hideDialog()
    }
    /**
     * Runs only after the server accepts the code request. The disabled button blocks new requests
     * until the timer's onFinish enables it again.
     */
    override fun send_code() {
        var tv_smsCode2 = findViewById<TextView>(R.id.tv_smsCode);
        tv_smsCode2.isEnabled = false;
        timer?.start()
    }

    override fun UserInformation(userBean: UserBean?) {
        // Token and user go into the application singleton before finishing, so the caller finds a
        // logged-in state.
        MyApplication.getInstance().token = userBean?.token
        MyApplication.getInstance().user = userBean;
        setResult(RESULT_OK)
        finish();
    }

    /**
     * Only status 2 acts; any other value is ignored. The entered phone and code go to the next
     * screen with the server token and type 1.
     */
    override fun otherStatus3(status: Int, token: String) {
        if(status==2){
            var et_mobile = findViewById<EditText>(R.id.et_mobile);
            var et_code = findViewById<EditText>(R.id.et_code);
            startActivityForResult<PerfectInfoActivity>(1,"type" to 1,"phone" to et_mobile.text.toString(),"code" to et_code.text.toString(),"token" to token)
        }
    }
}
