package com.altetia.logisticsShipper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altetia.logisticsShipper.R;

/**
 * A dialog that shows the given layout across the bottom of the screen; its views are reached
 * through getDialogView().
 */
public class HomeBottomDialog extends Dialog {

    private View dialogView;

    public HomeBottomDialog(Context context, int layoutResId) {
        super(context, R.style.CustomDialog);
        dialogView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(dialogView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popAnimation);
    }

    public View getDialogView() {
        return dialogView;
    }
}
