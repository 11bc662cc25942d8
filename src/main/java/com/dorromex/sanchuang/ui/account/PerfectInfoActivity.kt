/*
 * Collects the profile details a user completes after registering (nickname, sex, age, region,
 * invite code and, for third-party registration, a phone number with an SMS code) and submits them
 * through the presenter. The activity sends requests to the presenter, which answers through the
 * View callbacks `send_code`, `UserInformation` and `myInfo`. The chosen region lives in a
 * three-slot list that `processLogic` fills with placeholders and that `LocationActivity`
 * replaces. On a successful save the returned user and token go to `MyApplication`, and the screen
 * finishes with `RESULT_OK`.
 */
package com.dorromex.sanchuang.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import cn.qqtheme.framework.picker.NumberPicker
import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.DialogSex
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.utilcode.BarUtils
import kotlinx.android.synthetic.main.activity_perfectinfo.*
import org.jetbrains.anko.startActivityForResult

/**
 * Description 完善资料
 */
class PerfectInfoActivity : BaseActivity<PerfectInfoContract.Present>(), PerfectInfoContract.View {

    override fun getMPresenter(): PerfectInfoContract.Present {
        return PerfectInfoPresent().apply { attachView(this@PerfectInfoActivity) }
    }

    override fun getLayoutRes() = R.layout.activity_perfectinfo

    /**
     * Index into `sexArry`: 0 for 保密, 1 for 男 and 2 for 女. It is sent as the sex value when
     * saving.
     */
    var sexPosition = 0//默认保密
    private val sexArry = arrayOf("保密", "男", "女")

    /**
     * Holds province, city and area in that order. The save handler and the address label read
     * slots 0 to 2 directly.
     */
    private var choosenRegionBeen = mutableListOf<RegionListBean>()

    /**
     * Countdown length of 60 seconds, in milliseconds, before the SMS-code button becomes usable
     * again.
     */
    var time = 60 * 1000L
    var timer: CountDownTimer? = null
    var token: String = ""
    /**
     * Read from the intent extra "type", defaulting to 1. It is also sent as the registration type
     * when saving.
     */
    var type = 1  //1App注册  2 第三方注册

    /**
     * Created on the first age tap and reused afterwards, so the last picked value stays selected.
     */
    var picker: NumberPicker? = null

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        //设置状态栏字体和图标颜色为黑色
        BarUtils.setAndroidNativeLightStatusBar(this, true)

        tv_title.text = "完善资料"

        token = intent.getStringExtra("token") ?: ""
        type = intent.getIntExtra("type", 1)
        // Only third-party registration shows the phone and code block, and only that branch
        // creates the countdown timer; both branches show the invite-code row.
        if (type == 1) {
            //App注册
            ll_third.visibility = View.GONE
            ll_invite_code.visibility = View.VISIBLE
        } else {
            ll_third.visibility = View.VISIBLE
            ll_invite_code.visibility = View.VISIBLE

            //声明并创建倒计时计时器
            timer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tv_smsCode?.apply {
                        tv_smsCode.text = "${millisUntilFinished / 1000}s"
                    }
                }

                override fun onFinish() {
                    tv_smsCode.text = "获取验证码"
                    tv_smsCode.isEnabled = true
                }
            }
        }


        // Loads the user's info so that the `myInfo` callback can prefill the invite code.
        mPresenter?.myInfo(token)
    }

    override fun setListener() {

        iv_left.setOnClickListener {
            onBackPressed()
        }

        ll_sex.setOnClickListener {
            DialogSex(mContext, tv_sex.text.toString(), 2) {
                tv_sex.text = it
                // Maps the dialog text back to the index used for sexArry. Any other text (for
                // example "保密") resets sexPosition to 0.
                when (it) {
                    "男" -> sexPosition = 1
                    "女" -> sexPosition = 2
                    else -> sexPosition = 0
                }
            }.show()
        }

        tv_age.setOnClickListener {
            if (picker == null) {
                // Offers ages 0 to 200 in steps of 1 and starts at 18. A pick only updates the
                // label, which is sent as text when saving.
                picker = cn.qqtheme.framework.picker.NumberPicker(this).apply {
                    setCycleDisable(false)
                    setDividerVisible(true)
                    setOffset(2)
                    setRange(0, 200, 1)//数字范围
                    setSelectedItem(18)
                    setLabel("岁")
                    setOnNumberPickListener(object : cn.qqtheme.framework.picker.NumberPicker.OnNumberPickListener() {
                        override fun onNumberPicked(index: Int, item: Number) {
                            tv_age.text = item.toString()
                        }

                    })
                }
            }
            picker?.show()
        }

        //地址
        ll_location.setOnClickListener {
            regionList()
        }

        //获取验证码
        tv_smsCode.setOnClickListener {
            // Sends the code with type 1. On success the presenter calls `send_code()`, which
            // disables this button and starts the countdown.
            mPresenter.send_code(et_mobile.text.toString(), 1)
        }

        //保存
        tv_preserve.setOnClickListener {
            // Indexes 0 to 2 are always present because `processLogic` adds three placeholders. If
            // no region was picked, the placeholders' `region_name` values are sent.
            mPresenter?.UserInformation(token, et_nickname.text.toString(), sexPosition,
                    tv_age.text.toString(), choosenRegionBeen[0].region_name,
                    choosenRegionBeen[1].region_name, choosenRegionBeen[2].region_name, et_invite_code.text.toString(),
                    type.toString(), et_mobile.text.toString(), et_code.text.toString())
        }
    }

    override fun processLogic() {
        // Three empty entries keep the fixed indexes 0 to 2 valid before any region is chosen.
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * Called after the SMS code is sent. Disabling the button before starting the timer blocks
     * repeat requests until `onFinish` re-enables it.
     */
    override fun send_code() {
        tv_smsCode.isEnabled = false
        timer?.start()
    }

    /**
     * Replaces the app-wide token and user with the saved result, which may be null, then returns
     * `RESULT_OK` to the caller.
     */
    override fun UserInformation(token: String, userBean: UserBean?) {
        MyApplication.getInstance().token = userBean?.token
        MyApplication.getInstance().user = userBean
        setResult(RESULT_OK)
        finish()
    }

    override fun myInfo(userBean: UserBean?) {
        et_invite_code.setText(userBean?.parent_invite_code)
    }


    fun regionList() {
        // Requests the top-level regions with an empty parent_id. The response is re-serialised to
        // JSON and parsed as a list; if parsing fails, an empty list is passed on. Request code 1
        // links the result to `onActivityResult`.
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                val bean = try {
                    JSON.parseArray<RegionListBean>(JSON.toJSONString(t), RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mutableListOf<RegionListBean>()
                }
                startActivityForResult<LocationActivity>(1, "been" to bean)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // Copies each returned region into the slot with the same index, so the list
                    // may hold at most three entries. Slots not returned keep their earlier
                    // values.
                    data?.getSerializableExtra("choosenBeen")?.apply {
                        (this as MutableList<*>).forEachIndexed { index, any ->
                            choosenRegionBeen[index] = any as RegionListBean
                        }
                        // Joins province, city and area with no separator for display.
                        tv_address.text = "${choosenRegionBeen[0].region_name}" +
                                "${choosenRegionBeen[1].region_name}" +
                                choosenRegionBeen[2].region_name
                    }
                }
            }
        }
    }
}
