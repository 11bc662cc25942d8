/*
 * Recovers an account by moving it to a new phone number. The user enters name, ID number, old
 * phone, new phone and SMS code, and picks a region. regionList fetches the top-level regions and
 * opens LocationActivity. Its result replaces the three-entry choosenRegionBeen list and fills in
 * tv_local. Submit checks each field in screen order and stops with a toast at the first empty
 * one. Otherwise it sends the values and the three region names to the presenter's UserFogot, and
 * the view's UserFogot callback closes the screen.
 */
package com.dorromex.sanchuang.ui.account

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import org.jetbrains.anko.startActivityForResult

class ForgetPassActivity : BaseActivity<ForgetPassContract.Present>(), ForgetPassContract.View {
    override fun getContext(): Context {
        return mContext;
    }

    override fun getMPresenter(): ForgetPassContract.Present {
        val forgetPassPresent = ForgetPassPresent();
        forgetPassPresent.attachView(this);
        return forgetPassPresent
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_forget_pass;
    }

    /**
     * Three blank entries let submit read indices 0 to 2 before any region is picked. Their
     * region_name is whatever a new RegionListBean holds.
     */
    override fun processLogic() {
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    var timer: CountDownTimer? = null;
    /**
     * 60 000 ms with 1000 ms ticks: the code button stays locked for about a minute after each
     * sent code.
     */
    var time: Long = 60 * 1000

    override fun initAll() {
        // Built once here and restarted by send_code each time the server accepts a code request.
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
                    // Whole seconds are truncated, so 30 900 ms shows "30s".
                    tv_smsCode.setText("${(millisUntilFinished / 1000)}s");
                }
            }
        }
    }

    /**
     * The presenter calls this once the reset succeeds, and it only closes the screen.
     */
    override fun UserFogot() {
        finish();
    }

    /**
     * Runs only after a successful code request. The button stays disabled until the timer's
     * onFinish enables it again.
     */
    override fun send_code() {
        var tv_smsCode2 = findViewById<TextView>(R.id.tv_smsCode);
        tv_smsCode2.isEnabled = false;
        timer?.start()
    }

    override fun setListener() {
        var iv_left = findViewById<ImageView>(R.id.iv_left);
        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        var tv_submit = findViewById<Button>(R.id.tv_submit);
        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var et_name = findViewById<EditText>(R.id.et_name);
                // Checks run name, ID, old phone, new phone, code, and the first empty field ends
                // the click.
                if (TextUtils.isEmpty(et_name.text.toString())) {
                    ToastUtils.showShort("请输入姓名");
                    return
                }
                var et_cert = findViewById<EditText>(R.id.et_cert);
                if (TextUtils.isEmpty(et_cert.text.toString())) {
                    ToastUtils.showShort("请输入身份证号码");
                    return
                }
                var et_old_phone = findViewById<EditText>(R.id.et_old_phone);
                if (TextUtils.isEmpty(et_old_phone.text.toString())) {
                    ToastUtils.showShort("请输入原始手机号");
                    return
                }
                var et_new_phone = findViewById<EditText>(R.id.et_new_phone);
                if (TextUtils.isEmpty(et_new_phone.text.toString())) {
                    ToastUtils.showShort("请输入新手机号");
                    return
                }
                var et_code = findViewById<EditText>(R.id.et_code);
                if (TextUtils.isEmpty(et_code.text.toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return
                }
                mPresenter?.let {
                    // Entries 0, 1 and 2 are sent as three separate region levels, in list order.
                    it.UserFogot(et_name.text.toString(), et_cert.text.toString(),et_old_phone.text.toString(), choosenRegionBeen[0].region_name,choosenRegionBeen[1].region_name,choosenRegionBeen[2].region_name,et_new_phone.text.toString(),et_code.text.toString())
                }
            }
        })
        var tv_local = findViewById<TextView>(R.id.tv_local);
        tv_local.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                regionList();
            }
        })
        var tv_smsCode = findViewById<TextView>(R.id.tv_smsCode);
        tv_smsCode.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var et_new_phone = findViewById<EditText>(R.id.et_new_phone);
                // The code goes to the new phone with type 2; BindActivity uses 1 for the same
                // kind of call.
                mPresenter.send_code(et_new_phone.text.toString(),2)
            }
        })
    }

    //存储选择的地区
    private var choosenRegionBeen: MutableList<RegionListBean> = ArrayList();
    /**
     * An empty parent_id asks for the top level of the region tree.
     */
    fun regionList() {
        Net.post(mContext, UrlUtils().getDataByParentId
                , mapOf("parent_id" to ""),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // If parsing throws, this empty list is still passed on, so
                        // LocationActivity opens with no regions.
                        var regionList = mutableListOf<RegionListBean>()
                        try {
                            regionList = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                        startActivityForResult<LocationActivity>(1, "been" to regionList)
                    }

                    // Errors are dropped here, so the picker does not open and the old selection
                    // stays.
                    override fun onError(apiException: Throwable?) {
                    }
                });
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the LocationActivity launch in regionList.
        if (requestCode == 1 && resultCode == RESULT_OK) {//设置选择的地区信息
            val serializableExtra = data?.getSerializableExtra("choosenBeen")
            if (serializableExtra != null) {
                // The whole list is replaced, and both the label and later submits read indices 0
                // to 2 from it.
                choosenRegionBeen = serializableExtra as MutableList<RegionListBean>
                var tv_local = findViewById<TextView>(R.id.tv_local);
                // The three names are joined with no separator, e.g. "A" "B" "C" shows as "ABC".
                tv_local.text = "${choosenRegionBeen[0].region_name}${choosenRegionBeen[1].region_name}${choosenRegionBeen[2].region_name}"
            }
        }
    }
}
