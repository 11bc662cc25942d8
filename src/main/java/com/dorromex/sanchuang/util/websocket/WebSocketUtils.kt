package com.dorromex.sanchuang.util.websocket

import com.alibaba.fastjson.JSONObject
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.EventBusUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.net.URLEncoder

/**
 * The live link to the server for pay-code and coupon hand-shakes. It connects to
 * <api root>/ws?user_id=<logged-in user>. sendData sends {"to_user_id": id, "info": json}, which the
 * server passes on to that user; every text that arrives is posted as EventMessage(2001, text).
 */
class WebSocketUtils private constructor() {

    private val client = OkHttpClient()
    private var socket: WebSocket? = null

    fun initSocket() {
        // Any earlier socket is closed first, so at most one link stays in use.
        closeSocket()
        val userId = MyApplication.getInstance()?.user?.user_id ?: ""
        val url = UrlUtils().APIHTTP.replaceFirst(Regex("^http"), "ws") + "/ws?user_id=" + URLEncoder.encode(userId, "UTF-8")
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // OkHttp calls this on its own reader thread, not the main thread.
                EventBusUtils.post(EventBusUtils.EventMessage(2001, text))
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // The identity check keeps a late callback from an older socket from clearing the
                // current one.
                if (socket === webSocket) socket = null
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (socket === webSocket) socket = null
            }
        })
    }

    fun sendData(userId: String?, json: JSONObject?) {
        val message = JSONObject()
        message["to_user_id"] = userId
        message["info"] = json
        // With no open socket the message is dropped without notice.
        socket?.send(message.toJSONString())
    }

    fun closeSocket() {
        // 1000 is the normal-closure code of the WebSocket protocol.
        socket?.close(1000, null)
        socket = null
    }

    companion object {
        /**
         * by lazy is synchronized by default, so one instance is created even under concurrent
         * first calls.
         */
        private val sInstance by lazy { WebSocketUtils() }

        @JvmStatic
        fun getInstance(): WebSocketUtils = sInstance
    }
}
