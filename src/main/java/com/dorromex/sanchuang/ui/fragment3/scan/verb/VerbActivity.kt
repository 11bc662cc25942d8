/*
 * Coupon write-off screen. initAll prefills the code field from the intent's "code" extra and
 * opens the shared socket, and onDestroy closes that socket. Submit hands the field's current text
 * to the presenter. The presenter's result returns through writeOff, which sends a coupon_verb
 * message over the socket and closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.verb

import android.content.Context
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.websocket.WebSocketUtils
import kotlinx.android.synthetic.main.activity_verb.*

class VerbActivity: BaseActivity<VerbContract.Present>(), VerbContract.View {

    override fun getMPresenter(): VerbContract.Present {
        return VerbPresent().apply { attachView(this@VerbActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_verb
    }

    override fun processLogic() {

    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "核销优惠券"

        et_code.setText(intent.getStringExtra("code"))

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
            mPresenter?.writeOff(et_code.text.toString())
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun writeOff(user_id: String) {

        // The message carries only its type. The target is set by the user_id argument, which
        // VerbPresent builds from the server reply.
        val jsonObject = JSONObject()
        jsonObject.put("type", "coupon_verb")

        WebSocketUtils.getInstance().sendData(user_id, jsonObject)
        finish()
    }


}
