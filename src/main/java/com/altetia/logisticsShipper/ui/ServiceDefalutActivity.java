/*
 * Shows the activity_service_defalut layout with the title "示例平台" and a back image, both set
 * through the inherited setTitelStr and showBackImg.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;

public class ServiceDefalutActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_defalut);
        setTitelStr("示例平台");
        showBackImg();
    }
}
