package com.altetia.logisticsShipper.callback;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.loading.dialog.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkGo callback that parses the body (fastjson) into T, the type argument of the anonymous
 * subclass ({@code new JsonCallback<OrderBean>(...) {...}}). Loading dialog and session expiry as
 * in {@link StringDialogCallback}.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Activity activity;
    private final LoadingDialog dialog;
    /**
     * The raw body of the last reply, for the session check.
     */
    private String body;

    public JsonCallback(Activity activity, boolean showDialog) {
        this.activity = activity;
        this.dialog = showDialog && activity != null ? new LoadingDialog(activity) : null;
    }

    @Override
    public void onBefore(PostRequest request) {
        StringDialogCallback.showDialog(dialog);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        body = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(body, type);
    }

    @Override
    public void onAfter(T t, Exception e) {
        StringDialogCallback.dismissDialog(dialog);
        if (e == null) {
            StringDialogCallback.checkSession(activity, body);
        }
    }
}
