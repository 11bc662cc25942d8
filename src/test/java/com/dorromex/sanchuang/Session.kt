package com.dorromex.sanchuang

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import phone.Phone

/** Opens the app, goes through splash and guide, and registers [number] by SMS code ([profile] fills in more): it ends on MainActivity. */
fun Phone.register(number: String, nickname: String = "用户$number", profile: Phone.() -> Unit = {}): Phone {
    // The two swipes pass the guide pages, and btn_next leaves the last one for login.
    launch()
    swipe("vp"); swipe("vp"); tap("btn_next")
    type("et_mobile", number)
    tap("tv_smsCode")
    // The code is read from the server only after the tap has asked for it.
    type("et_code", server.lastSmsCode(number))
    tap("tv_login")
    type("et_nickname", nickname)
    // profile runs before saving, so the fields it fills are kept.
    profile()
    tap("tv_preserve")
    return this
}

val Phone.screenName: String get() = top().javaClass.simpleName

/** Waits (up to 5 s) for what a reply or an upload changes. */
fun Phone.until(what: String, ok: () -> Boolean) {
    // 100 tries 50 ms apart make about 5 s; settle() lets the reply's callbacks run between
    // checks.
    repeat(100) { if (ok()) return; Thread.sleep(50); settle() }
    throw AssertionError("timed out: $what")
}

fun Phone.shows(vararg texts: String) {
    val screen = screen()
    texts.forEach { assertTrue("$it in\n$screen", screen.contains(it)) }
}

private val http = OkHttpClient()

/** A form POST to the server as another phone (or this one, given its token) sends it: the reply's JSON. */
fun Phone.post(path: String, vararg kv: Pair<String, Any>): JSONObject {
    // Each value is sent as its toString().
    val body = FormBody.Builder().apply { kv.forEach { add(it.first, it.second.toString()) } }.build()
    // use closes the response; a reply that is not a JSON object fails the parse.
    http.newCall(Request.Builder().url(server.url() + path).post(body).build()).execute().use { return JSON.parseObject(it.body()!!.string()) }
}
