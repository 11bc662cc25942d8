/*
 * Shows the usage-instructions screen. Its buttons open CashDepositActivity to pay the deposit,
 * close the screen, or open a dialog asking to thaw the deposit. Confirming that dialog calls the
 * presenter's thawDeposit, which posts to the server. On success the presenter calls back this
 * activity's thawDeposit, which closes the screen. Every onResume refetches the user profile into
 * MyApplication, so changes made on the deposit screen are picked up on return.
 */
package com.dorromex.sanchuang.ui.fragmentplus.instructions

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.instructions.cashdeposit.CashDepositActivity
import com.dorromex.sanchuang.ui.main.UserBean
import org.jetbrains.anko.startActivity

class InstructionsActivity : BaseActivity<InstructionsContract.Present>(), InstructionsContract.View {
    override fun getMPresenter(): InstructionsContract.Present {
        // Attaching this activity as the view is what lets the presenter's network callbacks reach
        // thawDeposit and onError here.
        return InstructionsPresent().apply { attachView(this@InstructionsActivity) }
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_instructions
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "使用说明"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        //提交申请
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            startActivity<CashDepositActivity>()
        }

        //确认领取
        findViewById<Button>(R.id.btn_ok).setOnClickListener { finish() }

        //申请解冻
        findViewById<TextView>(R.id.tv_relieve).setOnClickListener { dialogShow() }
    }

    override fun processLogic() {

    }
    /**
     * The presenter calls this only after the thaw request succeeds, so the screen closes only
     * once the server has accepted it.
     */
    override fun thawDeposit() {
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
    /**
     * Builds the thaw confirmation dialog. Cancel just dismisses it, while the submit button
     * starts the request.
     */
    fun dialogShow() {
        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_apply_relieve, null, false)
        builder.setView(layout)
        val dialog = builder.create()

        val btn_cancel = layout.findViewById<Button>(R.id.btn_cancel)
        val btn_ok = layout.findViewById<Button>(R.id.btn_submit)
        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }

        btn_ok.setOnClickListener {
            // The request is asynchronous, so the dialog is dismissed right away rather than after
            // the server's reply.
            mPresenter?.thawDeposit()
            dialog.dismiss()
        }
        dialog.show()
    }
    override fun onResume() {
        super.onResume()
        Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response arrives untyped, so it is serialized with fastjson and parsed back
                // into a UserBean with Gson.
                val bean = Gson().fromJson(JSON.toJSONString(t), UserBean::class.java)
                // A null parse leaves the cached user untouched. The empty onError also keeps the
                // old user on failure.
                if (bean != null) MyApplication.getInstance()?.user = bean
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
