/*
 * RxJava subscriber that shows a progress dialog when a request starts and hides it on the first
 * result, completion or error, then hands the outcome to the subclass through next, completed and
 * error. Showing and hiding post messages 1 and 2 to a ProgressDialogHandler, which also receives
 * this object as its cancel listener. onNext also checks BaseCallModel results for error_code 1
 * and, on a match, clears the session and restarts at the login screen.
 */
package com.altetia.stb.http.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.altetia.logisticsShipper.App;
import com.altetia.logisticsShipper.http.dialog.ProgressDialogHandler;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.ui.LoginActivity;
import com.altetia.logisticsShipper.util.Utils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * @description: 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束时，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    /**
     * Set to null after the first dismissal, so every later show or dismiss call does nothing.
     */
    private ProgressDialogHandler mHandler;

    private Context context;


    /**
     * The context is kept for the session-expiry toast and for starting the login screen in
     * onNext.
     */
    public ProgressSubscriber(Context context) {
        this.context = context;
        mHandler = new ProgressDialogHandler(context, this, true);
    }


    private void showProgressDialog() {
        if (mHandler != null) {
            // 1: show the progress dialog
            mHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mHandler != null) {
            // 2: dismiss the progress dialog
            mHandler.obtainMessage(2).sendToTarget();
            // Makes dismissal one-shot: onNext followed by onCompleted posts message 2 only once.
            mHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
        completed();
    }

    public void completed(){

    };

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // Both network cases are IOException subclasses, so they must be tested before the
        // IOException branch or they would get the data-error toast.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(App.getAppContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(App.getAppContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof IOException) {
            Toast.makeText(App.getAppContext(), "数据异常!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.getAppContext(), "请求失败!", Toast.LENGTH_SHORT).show();
        }

        dismissProgressDialog();

        // The dialog is already gone when the subclass hook runs; error does nothing unless
        // overridden.
        error(e);

        Log.e("ProgressSubscriber", "类名==ProgressSubscriber方法名==onError=====:e.getMessage():" + e.getMessage());
    }
    public void error(Throwable e){};

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */

    @Override
    public void onNext(T t) {

        dismissProgressDialog();

        // The subclass gets the result even when the session check below then sends the user to
        // login.
        next(t);

        try {
            // A result that is not a BaseCallModel throws ClassCastException, which is caught and
            // ignored, so such results skip the session check.
            if (((BaseCallModel) t).getError_code() == 1) {
                String msg = ((BaseCallModel) t).getMsg();
                Toast.makeText(context, TextUtils.isEmpty(msg) ? "登录已失效，请重新登录" : msg, Toast.LENGTH_SHORT).show();
                Utils.sessionid = "";
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK empties the
                // existing task, so Back cannot return to the screens that were open.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        } catch (ClassCastException e) {

        }
    }

    public abstract void next(T t);

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // The guard keeps a second cancel from unsubscribing again.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
