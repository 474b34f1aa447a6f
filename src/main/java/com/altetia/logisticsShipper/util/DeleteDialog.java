/*
 * A confirmation dialog built on dialog_hint, whose wording depends on type: 1 asks about
 * deletion, and any other value asks about cancellation. The caller sets a deleteListener before
 * showing the dialog.
 */
package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Asks before a consignment is deleted (type 1) or cancelled (type 2). "确定" closes the dialog
 * and then calls the listener's delete(); "取消" only closes it.
 */
public class DeleteDialog extends Dialog {

    private deleteListener listener;

    public DeleteDialog(Context context, int type) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_hint);
        TextView content = (TextView) findViewById(R.id.tv_content);
        content.setVisibility(View.VISIBLE);
        // Any type other than 1, not only 2, gets the cancellation wording.
        content.setText(type == 1 ? "确定要删除该运单吗？" : "确定要取消该运单吗？");
        findViewById(R.id.tv_cancell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first. With no listener set, confirming only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.delete();
                }
            }
        });
    }

    public void setListener(deleteListener listener) {
        this.listener = listener;
    }

    public interface deleteListener {
        void delete();
    }
}
