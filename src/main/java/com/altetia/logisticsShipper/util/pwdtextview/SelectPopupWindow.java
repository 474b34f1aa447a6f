/*
 * Digits are collected in a StringBuilder from tagged key views, and its length is mirrored into
 * the box views as dots. Every accepted change is reported to the listener. showAtLocation dims
 * the host activity's window to half alpha, and the dismiss listener restores full alpha whichever
 * way the popup closes.
 */
package com.altetia.logisticsShipper.util.pwdtextview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Keypad for the six-digit payment password. Each key press reports the digits so far to the
 * listener, with complete true once all six are in; then the keypad closes. "忘记密码" closes it
 * and asks the listener to open the reset screen.
 */
public class SelectPopupWindow extends PopupWindow {

    private static final int PWD_LENGTH = 6;

    private final Activity context;
    private final OnPopWindowClickListener listener;
    private final StringBuilder pwd = new StringBuilder();
    /**
     * Its children are cast to TextView in onKey, one per digit position.
     */
    private final ViewGroup boxes;

    public SelectPopupWindow(final Activity context, OnPopWindowClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.util_pop_pay_pwd, null);
        boxes = (ViewGroup) view.findViewById(R.id.ll_pay_pwd_boxes);

        view.findViewById(R.id.tv_pay_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_pay_pwd_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SelectPopupWindow.this.listener.onPopWindowClickForgetPwd();
            }
        });
        // Every key of the pad carries its digit, or "del", as its tag.
        ViewGroup keys = (ViewGroup) view.findViewById(R.id.ll_pay_pwd_keys);
        View.OnClickListener keyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey((String) v.getTag());
            }
        };
        for (int i = 0; i < keys.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keys.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                // Only keys with a non-empty tag get the handler. The tag is cast to String in
                // onKey, so other views in the rows stay inactive.
                if (!TextUtils.isEmpty((CharSequence) key.getTag())) {
                    key.setOnClickListener(keyClick);
                }
            }
        }

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes touches and key input away from the activity while it
        // shows.
        setFocusable(true);
        setAnimationStyle(R.style.popAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The screen behind is dimmed while the keypad shows.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The dim is applied after super, so the window is darkened only once the popup has been
        // shown.
        backgroundAlpha(0.5f);
    }

    private void onKey(String key) {
        if ("del".equals(key)) {
            // A del on an empty entry returns without notifying the listener, and so does a digit
            // once six are in; only real changes are reported.
            if (pwd.length() == 0) {
                return;
            }
            pwd.deleteCharAt(pwd.length() - 1);
        } else if (pwd.length() < PWD_LENGTH) {
            pwd.append(key);
        } else {
            return;
        }
        // A box shows a dot when its index is below the length. With three digits, boxes 0 to 2
        // show a dot and the rest are blank.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < pwd.length() ? "●" : "");
        }
        boolean complete = pwd.length() == PWD_LENGTH;
        // Dismissed before the callback, so by the time the listener gets the full password the
        // popup is closed and the window is already undimmed.
        if (complete) {
            dismiss();
        }
        listener.onPopWindowClickListener(pwd.toString(), complete);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha in the activity window's attributes: 1 is fully opaque and 0.5 is half
        // dimmed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopWindowClickListener {
        /** psw: the digits entered so far; complete: all six are in. */
        void onPopWindowClickListener(String psw, boolean complete);

        void onPopWindowClickForgetPwd();
    }
}
