/*
 * Base OkGo callback that turns the raw body into T and toasts a message chosen by the exception
 * type. convertResponse reads T from the subclass's generic superclass, so it must be subclassed
 * with a concrete parameterized type such as OkGoCallback<BaseBean<Any>>. For BaseBean results,
 * the status field decides the outcome: 1, 2 and 3 parse, and anything else throws ApiException,
 * which OkGo passes to onError. Subclasses call super.onError first and then add their own
 * handling.
 */
package com.dorromex.sanchuang.net

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException

abstract class OkGoCallback<T> : AbsCallback<T>() {

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)


    }

    override fun onFinish() {
        super.onFinish()

    }

    override fun onError(response: Response<T>) {
        super.onError(response)
        val exception = response.exception
        exception?.printStackTrace()

        // The server's info text, carried as the exception message, is shown as is.
        if (exception is ApiException) {
            // 后台返回的 status 错误
            ToastUtils.showShort(exception.message)
        } else if (exception is HttpException) {
        } else if (exception is JsonParseException || exception is JSONException || exception is ParseException) {
            // 解析异常
            ToastUtils.showShort(R.string.exception_parse)
        } else if (exception is SocketTimeoutException) {
            // 连接超时
            ToastUtils.showShort(R.string.exception_socket_time_out)
        } else if (exception is UnknownHostException || exception is ConnectException) {
            // 网络异常
            ToastUtils.showShort(R.string.exception_unkownhost)
        } else if (exception is StorageException) {
            // 没有内存
            ToastUtils.showShort(R.string.exception_storage)
        } else {
            try {
                // A null exception makes !! throw, which is swallowed, so no toast appears.
                ToastUtils.showShort(exception!!.message)
            } catch (e: Exception) {

            }
        }
    }

    override fun onSuccess(response: Response<T>) {

    }

    @Throws(Throwable::class)
    override fun convertResponse(response: okhttp3.Response): T? {
        val genericSuperclass = javaClass.genericSuperclass
                ?: throw TypeCastException("null cannot be cast to non-null type java.lang.reflect.ParameterizedType")
        // javaClass is the anonymous subclass, so its generic superclass yields the T it was
        // declared with.
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0]
//        防空指针
        val parameterizedType = type as? ParameterizedType ?: throw IllegalStateException("没有填写泛型参数")
        val clazz = parameterizedType.rawType
        val body = response.body() ?: return null
        val data = body.string()
        // The body is read fully into a string before the response is closed, since it can be read
        // only once.
        response.close()
        val gson = Gson()
        // Types other than BaseBean skip the status check entirely.
        if (clazz != BaseBean::class.java) {
            return JSON.parseObject(data, parameterizedType)
        }
        var status = JSON.parseObject(data).getInteger("status")
        var msg = JSON.parseObject(data).getString("info")
        // For example, {"status":0,"info":"x"} throws ApiException(0, "x"), while a status of 2
        // parses normally.
        if (status == 1 || status == 2 || status == 3) {
            return JSON.parseObject(data, parameterizedType)
        }
        throw ApiException(status, msg)
    }
}
