/*
 * Shows a confirmation screen after an order is placed. onCreate reads the total price, order id
 * and payment-way code from the launching Intent before initView formats them. The screen then
 * offers two buttons, and each one opens another screen and finishes this one.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.fragment.StbFirstFragment;

public class PaymentSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_backhome)
    TextView tvBackhome;

    /**
     * These are set once from Intent extras in onCreate, and initView and the click handlers read
     * them.
     */
    private String totalPrice;
    private int payway;
    private String odrerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        ButterKnife.bind(this);
        totalPrice = getIntent().getStringExtra("totalPrice");
        odrerId = getIntent().getStringExtra("order_id");
        payway = getIntent().getIntExtra("payway", 0);
        setTitelStr("下单成功");
        initView();
        initEvent();
    }

    private void initView() {
        tvOrderTotal.setText("￥" + totalPrice);
        // Only code 1 sets a label. Any other code, including the default 0 when the extra is
        // absent, leaves the layout's own text in place.
        switch (payway) {
            case 1:
                tvPayWay.setText("自定义");
                break;
        }

    }

    private void initEvent() {
        // Opens the order details for the stored id with a fixed status of 3, then finishes so
        // that Back does not return here.
        tvLookOrder.setOnClickListener(v -> {
            Intent intent = new Intent(this, STBOrderDetailsActivity.class);
            intent.putExtra("order_id", odrerId);
            intent.putExtra("status_name", "待发货");
            intent.putExtra("status", 3);
            startActivity(intent);
            finish();
        });

        // Asks the main screen for the first-fragment tab by tag and by class name, then finishes
        // this screen.
        tvBackhome.setOnClickListener(v -> {
            Intent intent = new Intent(this, STBMainActivity.class);
            intent.putExtra("tag", StbFirstFragment.TAG);
            intent.putExtra("classname", "com.altetia.stb.fragment.StbFirstFragment");
            startActivity(intent);
            finish();
        });
    }
}
