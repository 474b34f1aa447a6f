/*
 * Activity that only runs the base class setup and sets no layout of its own.
 */
package com.altetia.stb.activity;

import android.os.Bundle;

import com.altetia.logisticsShipper.BaseActivity;

public class OnceOrderActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
