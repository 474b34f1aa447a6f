package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Shows a phone number (customer service, a driver) and opens the dialer with it on "呼叫".
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(Context context, final String phone) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_call_phone);
        ((TextView) findViewById(R.id.call_phone_number)).setText(phone);
        findViewById(R.id.call_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.call_phone_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
