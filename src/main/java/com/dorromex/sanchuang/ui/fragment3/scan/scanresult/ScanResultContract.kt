/*
 * Pairs the scan-result presenter and view: Present.receive_money takes the code and the typed
 * amount, and View.receive_money receives the server's reply as a nullable JSONObject.
 */
package com.dorromex.sanchuang.ui.fragment3.scan.scanresult

import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ScanResultContract {

    abstract class Present : BasePresent<View>() {
        abstract fun receive_money(code: String, money: String)
    }

    interface View : BaseView {
        fun receive_money(jsonObject: JSONObject?)
    }

}
