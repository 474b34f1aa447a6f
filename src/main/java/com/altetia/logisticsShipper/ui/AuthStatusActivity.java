/*
 * Shows two verification labels from status codes held in Utils: code 3 shows 已认证 and code 2 shows
 * 未认证. The card label uses the auth status when the intent type is 1. The license label then uses
 * that same value, or the qualification status when the first value is not 2 or 3.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.Utils;

public class AuthStatusActivity extends BaseActivity {

    int status;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.card_auth_tv)
    TextView card_auth_tv;
    @BindView(R.id.license_tv)
    TextView license_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_status);
        ButterKnife.bind(this);
        title.setText("货主认证");
        // A missing type extra counts as 1. For any other type, status keeps its default 0 and so
        // reaches the else branch.
        int type = getIntent().getIntExtra("type", 1);
        if(type==1){
            status= Utils.auth_status;
        }

        if (status == 3) {
            card_auth_tv.setText("已认证");
        } else if (status == 2) {
            card_auth_tv.setText("未认证");
        } else {
            // The replaced value is checked again below, e.g. auth status 0 with qualification
            // status 3 leaves the card label unchanged and sets the license label to 已认证.
            status = Utils.qualification_auth_status;
        }

        if (status == 3) {
            license_tv.setText("已认证");
        } else if (status == 2) {
            license_tv.setText("未认证");
        }

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
