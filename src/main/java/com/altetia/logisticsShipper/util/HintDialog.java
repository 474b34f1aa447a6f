/*
 * A confirmation dialog with a title, optional content, and cancel and confirm buttons. The
 * constructor only stores the values; the views are built in onCreate. Until onCreate has run,
 * tvCancell and tvSure are null, so setCancellClick, setBtnText and setBtnColor must be called
 * after the dialog is shown. Cancel only closes the dialog unless it is replaced. Confirm closes
 * the dialog, then calls sureClick.
 */
package com.altetia.logisticsShipper.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

public class HintDialog extends Dialog {
    Activity activity;
    String title;
    String content;
    /**
     * May be null, in which case confirm only closes the dialog.
     */
    View.OnClickListener sureClick;

    public HintDialog(Activity activity,String title, String content, View.OnClickListener sureClick) {
        super(activity);
        this.activity=activity;
        this.title = title;
        this.content = content;
        this.sureClick = sureClick;
    }

    TextView tvCancell;
    TextView tvSure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_hint);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // An empty title keeps the layout's default text.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // Empty content hides the view entirely, so no blank gap is left.
        if(!TextUtils.isEmpty(content)){
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }else{
            tv_content.setVisibility(View.GONE);
        }

        tvCancell= (TextView) findViewById(R.id.tv_cancell);
        tvCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.this.dismiss();
            }
        });
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; v passed on is the confirm
                // button.
                HintDialog.this.dismiss();
                if (sureClick != null) {
                    sureClick.onClick(v);
                }

            }
        });

        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setAttributes(p);
        // Applies the dialog's enter and exit animation style.
        getWindow().setWindowAnimations(R.style.DialogAnimotation);
    }

    /**
     * Replaces the default dismiss-only listener; passing null keeps that default.
     */
    public void setCancellClick(final View.OnClickListener cancellClick){
        if(cancellClick!=null){
            tvCancell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.this.dismiss();
                    cancellClick.onClick(v);
                }
            });
        }
    }

    public void setBtnText(String cancell,String sure){
        tvCancell.setText(cancell);
        tvSure.setText(sure);
    }
    /**
     * These are colour values, not resource ids, since setTextColor(int) takes a colour.
     */
    public void setBtnColor(int cancell,int sure){
        tvCancell.setTextColor(cancell);
        tvSure.setTextColor(sure);
    }

}
