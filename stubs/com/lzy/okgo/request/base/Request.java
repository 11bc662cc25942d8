// Stands in for OkGo's base Request: sends one call through OkHttp and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The OkHttp request for this url and these params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final AbsCallback<T> callback) {
        HttpUtils.runOnUiThread(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest().tag(tag).build();
            } catch (RuntimeException e) {
                fail(callback, e, null);
                return;
            }
            OkGo.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, e, null);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    // Every non-2xx status goes to onError here, while OkGo fails only 404 and 5xx
                    // and passes other statuses to convertResponse.
                    if (!response.isSuccessful()) {
                        response.close();
                        fail(callback, new HttpException(response.code(), response.message()), response);
                        return;
                    }
                    try {
                        T body = callback.convertResponse(response);
                        HttpUtils.runOnUiThread(() -> {
                            callback.onSuccess(Response.success(body, response));
                            callback.onFinish();
                        });
                    } catch (Throwable t) {
                        fail(callback, t, response);
                    }
                }
            });
        });
    }

    private void fail(AbsCallback<T> callback, Throwable t, okhttp3.Response raw) {
        HttpUtils.runOnUiThread(() -> {
            callback.onError(Response.error(t, raw));
            callback.onFinish();
        });
    }
}
