/*
 * Lays out one option row per entry of a type-name array on the shared bottom-menu layout, titled
 * 选择支付方式. The chosen row's 1-based position is reported through deleteListener.returnType. The
 * public constructor supplies the three recharge names, and subclasses pass their own list through
 * the protected one. The numbers follow the array order.
 */
package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Bottom chooser of the pay type. Tapping the option at index i closes it and passes type i + 1
 * to the listener. This one offers the recharge pay types: 1 银联支付, 2 快捷支付, 3 一码支付;
 * GetPayTypeDialog1 offers those of a consignment.
 */
public class GetPayTypeDialog extends Dialog {

    private deleteListener listener;

    public GetPayTypeDialog(Context context) {
        this(context, new String[]{"银联支付", "快捷支付", "一码支付"});
    }

    /**
     * The array order fixes the numbers that callers receive, so reordering or inserting a name
     * changes which type each existing caller sees.
     */
    protected GetPayTypeDialog(Context context, String[] types) {
        super(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.util_dialog_bottom_menu, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_bottom_menu_title)).setText("选择支付方式");
        LinearLayout options = (LinearLayout) view.findViewById(R.id.ll_bottom_menu_options);
        for (int i = 0; i < types.length; i++) {
            TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.util_dialog_option_item, options, false);
            option.setText(types[i]);
            // Copied into a final local on each pass because the anonymous listener cannot capture
            // the changing i. For example, the third row (i = 2) reports 3.
            final int type = i + 1;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before returnType is called; with no listener set, a pick only
                    // closes the dialog.
                    dismiss();
                    if (listener != null) {
                        listener.returnType(type);
                    }
                }
            });
            options.addView(option);
        }
        view.findViewById(R.id.tv_bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popAnimation);
    }

    /**
     * May be set after construction, because a row reads listener when it is tapped, not when it
     * is built.
     */
    public void setListener(deleteListener listener) {
        this.listener = listener;
    }

    public interface deleteListener {
        void returnType(int type);
    }
}
