/*
 * Wraps an RxJava 1 Subscriber so each request shows a progress indicator and reports failures.
 * onStart posts a show message to a ProgressDialogHandler, and onNext, onError and onCompleted
 * post a dismiss message before handing off to the subclass hooks next, error and completed. After
 * next runs, a BaseCallModel result with error_code 1 clears Utils.sessionid and restarts at
 * LoginActivity in a fresh task.
 */
package com.altetia.logisticsShipper.http.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.altetia.logisticsShipper.App;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.util.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private ProgressDialogHandler mHandler;
    private Context context;

    public abstract void next(T t);

    public void error(Throwable e) {

    }

    public void completed() {

    }

    public ProgressSubscriber(Context context) {
        this.context = context;
        mHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Nulling mHandler makes this idempotent: onNext followed by onCompleted sends only one
     * dismiss message.
     */
    private void dismissProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(2).sendToTarget();
            mHandler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
        completed();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProgressSubscriber", "类名==ProgressSubscriber" + "方法名==onError" + "=====" + ":e.getMessage():" + e.getMessage());
        //网络错误
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(App.getAppContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(App.getAppContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else {
            // Any other failure gets the generic toast; timeouts and refused connections share the
            // network message above.
            Toast.makeText(App.getAppContext(), "请求失败！", Toast.LENGTH_SHORT).show();
        }

        dismissProgressDialog();
        error(e);
    }

    @Override
    public void onNext(T t) {
        dismissProgressDialog();
        next(t);
        // Results that are not a BaseCallModel, such as ResponseBody, throw ClassCastException
        // here, which is ignored, so they skip the session check.
        try {
            if (((BaseCallModel) t).getError_code() == 1) {
                Toast.makeText(this.context, TextUtils.isEmpty(((BaseCallModel) t).getMsg()) ? "登录已失效，请重新登录" : ((BaseCallModel) t).getMsg(), Toast.LENGTH_SHORT).show();
                Utils.sessionid = "";
                Intent in = new Intent(context, LoginActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(in);
            }
        }catch (ClassCastException e){

        }

    }


    /**
     * Reached through the listener handed to ProgressDialogHandler in the constructor;
     * unsubscribing detaches this subscriber from the request.
     */
    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
