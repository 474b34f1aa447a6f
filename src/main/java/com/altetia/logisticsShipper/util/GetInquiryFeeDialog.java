package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Shows what a withdrawal of collected money costs: the collected amount, the fee and the amount
 * that reaches the card. "确认提现" closes it and calls the listener's delete(); "取消" only
 * closes it.
 */
public class GetInquiryFeeDialog extends Dialog {

    private deleteListener listener;

    public GetInquiryFeeDialog(Context context, String collectPrice, String fee, String actualPrice) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.util_dialog_inquiry_fee);
        ((TextView) findViewById(R.id.tv_inquiry_collect_price)).setText("￥" + collectPrice);
        ((TextView) findViewById(R.id.tv_inquiry_fee)).setText("￥" + fee);
        ((TextView) findViewById(R.id.tv_inquiry_actual_price)).setText("￥" + actualPrice);
        findViewById(R.id.tv_inquiry_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_inquiry_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
