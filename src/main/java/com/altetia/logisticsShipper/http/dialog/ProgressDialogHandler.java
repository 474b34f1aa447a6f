package com.altetia.logisticsShipper.http.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yanzhenjie.loading.dialog.LoadingDialog;

/**
 * Shows (message 1) and dismisses (message 2) the loading dialog of a ProgressSubscriber, on the
 * main thread. Cancelling the dialog tells the listener, which unsubscribes. Serves both
 * ProgressSubscriber copies (the stb ProgressCancelListener extends this package's one).
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private final Context context;
    private final ProgressCancelListener listener;
    private final boolean cancelable;
    private LoadingDialog dialog;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                showProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

    private void showProgressDialog() {
        // As in BaseActivity: a context that cannot show a window (gone or not a screen) shows none.
        try {
            if (dialog == null) {
                dialog = new LoadingDialog(context);
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.onCancelProgress();
                    }
                });
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
