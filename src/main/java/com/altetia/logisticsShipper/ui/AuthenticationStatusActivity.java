/*
 * Result screen for a verification request: it shows the real-name status when the "type" extra is
 * 1 or missing and the qualification status for any other type. Status 3 shows the approved image
 * and text, status 2 shows the waiting image and texts, and any other value keeps the layout's
 * default views.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.Utils;

public class AuthenticationStatusActivity extends BaseActivity {


    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_status);
        ButterKnife.bind(this);
        title.setText("信息认证");
        int type = getIntent().getIntExtra("type", 1);//1为实名认证2为资格认证
        // Any type other than 1, not just 2, reads Utils.qualification_auth_status.
        if (type == 1) {
            status = Utils.auth_status;
        } else {
            status = Utils.qualification_auth_status;
        }
        if (status == 3) {
            img1.setImageResource(R.drawable.pic57);
            text1.setText("您的实名信息已通过");
            text2.setText("恭喜你");
            text3.setVisibility(View.GONE);
        } else if (status == 2) {
            img1.setImageResource(R.drawable.pic56);
            text1.setVisibility(View.GONE);
            text4.setVisibility(View.VISIBLE);
            text2.setText("请耐心等待");
            text3.setText("处理中......");
        }
    }

    @OnClick({R.id.back})
    public void onClick() {
        finish();
    }
}
