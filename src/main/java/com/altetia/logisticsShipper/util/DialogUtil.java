/*
 * Shows a one-button notice that the user's information is under review. The dialog is built and
 * shown in a single call. It closes when its button is pressed or when the user touches outside
 * it, and nothing is reported back to the caller.
 */
package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.view.View;

import com.altetia.logisticsShipper.R;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

public class DialogUtil {
    public static void showDialogTwo(Context context) {
        NormalAlertDialog dialog3 = new NormalAlertDialog.Builder(context)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText("温馨提示")
                .setTitleTextColor(R.color.colorPrimary)
                .setContentText("信息正在审核中!")
                .setContentTextColor(R.color.colorPrimaryDark)
                .setSingleMode(true)
                .setSingleButtonText("我知道了")
                .setSingleButtonTextColor(R.color.colorAccent)
                .setCanceledOnTouchOutside(true)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {

                        // The single button only closes the dialog; no result or callback reaches
                        // the code that opened it.
                        dialog.dismiss();

                    }
                }).build();
        dialog3.show();

    }
}
