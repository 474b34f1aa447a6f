// Stand-in for OkGo 2.x's POST request (com.lzy.okgo.request.PostRequest), used raw by the app:
// the members the app calls. Real HTTP through OkHttp 3; callbacks on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A form POST (multipart/form-data when a File is among the params). {@link #execute} sends it on
 * OkHttp's threads and calls the callback's hooks on the main thread.
 */
public class PostRequest {

    /**
     * A plain client with OkHttp's defaults, unlike OkGo, where requests go through the client set
     * up on OkGo.getInstance() and take the common headers and params added there. Nothing global
     * is added to requests here.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Replies kept for {@link CacheMode#REQUEST_FAILED_READ_CACHE}, by cache key, in memory.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private final String url;
    private final HttpParams params = new HttpParams();
    private String cacheKey;
    private CacheMode cacheMode;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return this;
    }

    public PostRequest params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public PostRequest params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public PostRequest params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public PostRequest params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public PostRequest params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public PostRequest params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    public PostRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        final Request request;
        try {
            request = new Request.Builder().url(url).post(body()).build();
        } catch (final IllegalArgumentException e) {
            // A malformed url fails like a request that could not connect.
            main.post(new Runnable() {
                @Override
                public void run() {
                    failed(callback, null, null, e);
                }
            });
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        failed(callback, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    final IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            failed(callback, call, response, e);
                        }
                    });
                    return;
                }
                final T t;
                try {
                    t = callback.convertSuccess(response);
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            failed(callback, call, response, e);
                        }
                    });
                    return;
                } finally {
                    response.close();
                }
                if (cacheKey != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && t != null) {
                    // Kept only in this in-memory map, unlike OkGo, which stores cached replies in
                    // a database. A reply kept here is gone when the process ends, so a failed
                    // request after a restart gets no onCacheSuccess.
                    CACHE.put(cacheKey, t);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(t, call, response);
                        callback.onAfter(t, null);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void failed(AbsCallback<T> callback, Call call, Response response, Exception e) {
        callback.onError(call, response, e);
        if (cacheKey != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            Object cached = CACHE.get(cacheKey);
            if (cached != null) {
                callback.onCacheSuccess((T) cached, call);
            }
        }
        callback.onAfter(null, e);
    }

    private RequestBody body() {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }
}
