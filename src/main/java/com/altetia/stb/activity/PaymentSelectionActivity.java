/*
 * Shows an order's total and, when the payment row is tapped, asks the server to select payment
 * method 1 for that order. The raw response is parsed as JSON: status 1 opens the success screen
 * with the payment way, total and order id and closes this one, and any other status shows the
 * server's message.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PaymentSelectionActivity extends BaseActivity {

    @BindView(R.id.tv_totalPrive)
    TextView tvTotalPrive;
    @BindView(R.id.rl_custompay)
    RelativeLayout rlCustompay;
    private String orderId;
    private String totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_selection);
        ButterKnife.bind(this);
        // The order id arrives under the extra "goodId" and is passed on later as "order_id".
        orderId = getIntent().getStringExtra("goodId");
        totalPrice = getIntent().getStringExtra("totalPrice");
        setTitelStr("选择支付");
        showBackImg();
        initView();
        initEvent();
    }


    private void initView() {
        // Shown as received; if the extra is missing, string concatenation puts the text null
        // after the currency sign.
        tvTotalPrive.setText("￥" + totalPrice);
    }

    private void initEvent() {

        rlCustompay.setOnClickListener(v -> {
            // Method 1 is sent here and passed on as payway 1 to the success screen.
            STBRetrofitUtils.getMyService().selectPay(orderId, 1)
                    .compose(STBRetrofitUtils.schedulersTransformer())
                    .subscribe(new ProgressSubscriber<ResponseBody>(this) {
                        @Override
                        public void next(ResponseBody responseBody) {
                            try {
                                // ResponseBody.string() reads the body once; parse errors,
                                // including a missing status or message key, are caught and only
                                // logged, leaving the user on this screen.
                                String state = responseBody.string();
                                JSONObject json = new JSONObject(state);
                                if (json.getInt("status") == 1) {
                                    Intent intent = new Intent(PaymentSelectionActivity.this, PaymentSuccessActivity.class);
                                    intent.putExtra("payway", 1);
                                    intent.putExtra("totalPrice", totalPrice);
                                    intent.putExtra("order_id", orderId);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(PaymentSelectionActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        });
    }
}
