package com.dorromex.sanchuang.util.pay

import com.google.gson.annotations.SerializedName

/**
 * WeChat Pay order as the server's doPay answers it.
 */
class WxPayInfo {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    /**
     * package is a Kotlin keyword, so the field is renamed and mapped back for Gson.
     */
    @SerializedName("package")
    var packageValue: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
