/*
 * Shows a message in a dialog_show_info layout with cancel and OK buttons; OK closes the dialog
 * and then calls back.
 */
package com.altetia.logisticsShipper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Confirm dialog: shows a message with "取消" and "确定". "确定" closes it and then calls the
 * listener's success(); "取消" only closes it.
 */
public class ShowInfoDialog extends Dialog {

    /**
     * Null until setListener is called; it is read at click time, so it may be set after
     * construction.
     */
    private IListener listener;

    public ShowInfoDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_show_info);
        ((TextView) findViewById(R.id.tv_show_info_message)).setText(message);
        findViewById(R.id.tv_show_info_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_show_info_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before success() runs, so the callback acts with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.success();
                }
            }
        });
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener {
        void success();
    }
}
