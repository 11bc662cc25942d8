/*
 * Screen that takes a payment amount for a scanned code. initAll reads the code from the intent
 * and opens the shared WebSocketUtils socket, and onDestroy closes it. Submit passes the code and
 * amount to the presenter. The result comes back through receive_money, which tags it with a type,
 * sends it over the socket to its payment_user_id and closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.scanresult

import android.content.Context
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.util.websocket.WebSocketUtils
import kotlinx.android.synthetic.main.activity_scan_result.*

class ScanResultActivity : BaseActivity<ScanResultContract.Present>(), ScanResultContract.View {

    // Holds the intent's "code" extra from initAll on and is sent unchanged with each submit.
    var code = ""

    override fun getMPresenter(): ScanResultContract.Present {
        return ScanResultPresent().apply { attachView(this@ScanResultActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_scan_result
    }

    override fun processLogic() {

    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "设置金额"

        code = intent.getStringExtra("code")

        WebSocketUtils.getInstance().initSocket()
    }

    override fun onDestroy() {
        super.onDestroy()

        WebSocketUtils.getInstance().closeSocket()
    }

    override fun setListener() {

        iv_left.setOnClickListener {
            onBackPressed()
        }

        btn_submit.setOnClickListener {
            // Empty input is rejected with a toast before any request is made.
            if (et_money.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入付款金额")
                return@setOnClickListener
            }
            mPresenter?.receive_money(code, et_money.text.toString())
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun receive_money(jsonObject: JSONObject?) {
        // With a null response, ?. skips both put and getString, so sendData receives null for
        // both arguments.
        jsonObject?.put("type", "receive_money")

        WebSocketUtils.getInstance().sendData(jsonObject?.getString("payment_user_id"), jsonObject)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

}
