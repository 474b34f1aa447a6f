package com.altetia.logisticsShipper.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.App;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.loading.dialog.LoadingDialog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkGo callback for screens: the body as a String. When showDialog is true the loading dialog
 * (the one BaseActivity uses) shows while the request runs and is dismissed after success or
 * error. After onSuccess, a reply whose error_code is 1 (unknown or expired session) is handled as
 * http/dialog/ProgressSubscriber handles it for Retrofit calls: toast, session id cleared, login.
 */
public abstract class StringDialogCallback extends StringCallback {

    private final Activity activity;
    private final LoadingDialog dialog;

    /**
     * Shows the loading dialog: the callers of this form are requests the user waits on (log in,
     * register, send a code, pay, withdraw, delete), never a pull-to-refresh, which passes false.
     */
    public StringDialogCallback(Activity activity) {
        this(activity, true);
    }

    public StringDialogCallback(Activity activity, boolean showDialog) {
        this.activity = activity;
        this.dialog = showDialog && activity != null ? new LoadingDialog(activity) : null;
    }

    @Override
    public void onBefore(PostRequest request) {
        showDialog(dialog);
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
    }

    /**
     * Runs after onSuccess or onError (OkGo calls it last either way).
     */
    @Override
    public void onAfter(String s, Exception e) {
        dismissDialog(dialog);
        if (e == null) {
            checkSession(activity, s);
        }
    }

    static void showDialog(LoadingDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    static void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * error_code 1 in the reply: toast the message (or "登录已失效，请重新登录"), clear the session
     * id and open LoginActivity on a cleared task. A body that is not a JSON object is left alone.
     */
    static void checkSession(Activity activity, String body) {
        JSONObject object;
        try {
            object = JSON.parseObject(body);
        } catch (Exception e) {
            return;
        }
        if (object == null || object.getIntValue("error_code") != 1) {
            return;
        }
        Context context = activity != null ? activity : App.getAppContext();
        String msg = object.getString("message");
        Toast.makeText(context, TextUtils.isEmpty(msg) ? "登录已失效，请重新登录" : msg, Toast.LENGTH_SHORT).show();
        Utils.sessionid = "";
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
