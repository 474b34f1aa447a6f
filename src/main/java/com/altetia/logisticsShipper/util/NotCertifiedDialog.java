/*
 * Fills the shared dialog_hint layout in code: the title, the message and both button labels are
 * set here, and each button gets its own click action.
 */
package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.ui.AuthenticationInfoActivity;

/**
 * Tells an uncertified user why a feature is closed. "马上认证" opens the identity certification
 * form; "先逛逛" only closes the dialog.
 */
public class NotCertifiedDialog extends Dialog {

    public NotCertifiedDialog(final Context context, String message) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.tv_title)).setText("温馨提醒");
        TextView content = (TextView) findViewById(R.id.tv_content);
        // The message view is made visible explicitly, whatever visibility the layout gives it,
        // before the text is set.
        content.setVisibility(View.VISIBLE);
        content.setText(message);
        TextView cancel = (TextView) findViewById(R.id.tv_cancell);
        cancel.setText("先逛逛");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sure = (TextView) findViewById(R.id.tv_sure);
        sure.setText("马上认证");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is no longer over the screen when the user comes
                // back from the certification form.
                dismiss();
                context.startActivity(new Intent(context, AuthenticationInfoActivity.class));
            }
        });
    }
}
