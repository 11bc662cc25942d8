// Stands in for OkGo's AbsCallback: the steps of one request, all on the main thread except convertResponse.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    public void onFinish() {
    }

    /** Runs on OkHttp's worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
