package com.dorromex.sanchuang

import phone.Phone

/** Opens the app, goes through splash and guide, and registers [number] by SMS code: it ends on MainActivity. */
fun Phone.register(number: String, nickname: String = "用户$number"): Phone {
    launch()
    swipe("vp"); swipe("vp"); tap("btn_next")
    type("et_mobile", number)
    tap("tv_smsCode")
    type("et_code", server.lastSmsCode(number))
    tap("tv_login")
    type("et_nickname", nickname)
    tap("tv_preserve")
    return this
}

val Phone.screenName: String get() = top().javaClass.simpleName
