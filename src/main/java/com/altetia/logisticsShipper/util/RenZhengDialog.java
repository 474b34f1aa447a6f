/*
 * A dialog with two verification entries: identity (tab1) and qualification (tab2). onCreate calls
 * init, which inflates the layout and wires both tabs. It also sets each tab's icon and text from
 * the static status fields in Utils and sizes the window. When a tab is tapped, status 2 opens the
 * shared status screen with a type extra. Status 3 opens that tab's own detail screen, and any
 * other status opens its information entry screen. The dialog then closes. Display reflects the
 * status when init ran, but routing reads it again on each tap.
 */
package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.ui.AuthCompanyStatusActivity;
import com.altetia.logisticsShipper.ui.AuthRealStatusActivity;
import com.altetia.logisticsShipper.ui.AuthenticationInfo2Activity;
import com.altetia.logisticsShipper.ui.AuthenticationInfoActivity;
import com.altetia.logisticsShipper.ui.AuthenticationStatusActivity;

public class RenZhengDialog extends Dialog {

    private Context context;

    public RenZhengDialog(Context context) {
        // Uses the CustomDialog style instead of the default dialog theme.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.renzhen_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so routing follows the current value even if it changed after
                // the labels were set.
                if (Utils.auth_status==2){
                    Intent intent=new Intent(context, AuthenticationStatusActivity.class);
                    // The same status activity serves both tabs; the extra 1 here and 2 on tab2
                    // tells them apart.
                    intent.putExtra("type",1);
                    context.startActivity(intent);

                }else if (Utils.auth_status==3){
                    Intent intent=new Intent(context, AuthRealStatusActivity.class);
                    context.startActivity(intent);
                }else {
                    context.startActivity(new Intent(context,AuthenticationInfoActivity.class));
                }
                // Closes the dialog once the next screen has been started, for every branch.
                dismiss();
            }

        });
        findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.qualification_auth_status==2){
                    Intent intent=new Intent(context, AuthenticationStatusActivity.class);
                    intent.putExtra("type",2);
                    context.startActivity(intent);
                }else if (Utils.qualification_auth_status==3){
                    Intent intent=new Intent(context, AuthCompanyStatusActivity.class);
                    context.startActivity(intent);
                }else {
                    context.startActivity(new Intent(context, AuthenticationInfo2Activity.class));

                }
                dismiss();
            }
        });
        TextView t1 = (TextView)findViewById(R.id.tv1);
        TextView t2 = (TextView) findViewById(R.id.tv2);
        ImageView ima1 = (ImageView) findViewById(R.id.image1);
        ImageView ima2 = (ImageView) findViewById(R.id.image2);

        // Status 3 shows verified, 2 in review and 4 not passed; any other value keeps the
        // layout's default icon and text.
        if (Utils.auth_status == 3) {
            ima1.setImageResource(R.drawable.r3);
            t1.setText("身份信息已认证");
        } else if (Utils.auth_status == 2) {
            ima1.setImageResource(R.drawable.r2);
            t1.setText("身份信息认证中");
        } else if (Utils.auth_status == 4) {
            ima1.setImageResource(R.drawable.r4);
            t1.setText("身份信息未通过");
        }

        // Same mapping for qualification status, using the rz drawables.
        if (Utils.qualification_auth_status == 3) {
            ima2.setImageResource(R.drawable.rz3);
            t2.setText("资质信息已认证");
        } else if (Utils.qualification_auth_status == 2) {
            ima2.setImageResource(R.drawable.rz2);
            t2.setText("资质信息认证中");
        } else if (Utils.qualification_auth_status == 4) {
            ima2.setImageResource(R.drawable.rz4);
            t2.setText("资质信息未通过");
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen width; for example, a 1080-pixel screen gives 864. Height is
        // left unchanged.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

    }
}
