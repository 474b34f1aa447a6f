package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.altetia.logisticsShipper.dialog.ShowInfoDialog;

/**
 * Shows a phone number (customer service, a driver) and opens the dialer with it on "确定".
 */
public class CallPhoneDialog extends ShowInfoDialog {

    public CallPhoneDialog(final Context context, final String phone) {
        super(context, "联系电话\n" + phone);
        setListener(new IListener() {
            @Override
            public void success() {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
