// Stand-in for OkGo 2.x's base callback (com.lzy.okgo.callback.AbsCallback): the hooks the app's
// callbacks override. PostRequest calls every hook except convertSuccess on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /**
     * Runs on the calling thread just before the request is sent.
     */
    public void onBefore(PostRequest request) {
    }

    /**
     * Turns a successful (2xx) response into T. Runs on OkHttp's I/O thread.
     */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * The reply kept under the cache key, handed on when the request failed
     * ({@code CacheMode.REQUEST_FAILED_READ_CACHE}). Runs after onError.
     */
    public void onCacheSuccess(T t, Call call) {
    }

    /**
     * A failed connection (response null), an HTTP error status, or a reply convertSuccess could
     * not read.
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * Runs last, after success (e null) or after error (t null).
     */
    public void onAfter(T t, Exception e) {
    }
}
