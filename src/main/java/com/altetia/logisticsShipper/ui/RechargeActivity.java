/*
 * Lets the user enter a recharge amount, pick a payment method from a dialog and submit a recharge
 * order, then opens the screen that matches the payment type the server returns. The chosen method
 * is kept in the type field and read later by Recharge. When the method needs a bank card, the
 * card list is opened for a result first, and onActivityResult stores the returned card id before
 * submitting. The screen finishes once an order is created.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.CashierInputFilter;
import com.altetia.logisticsShipper.util.GetPayTypeDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeActivity extends BaseActivity {


    /**
     * Card id returned from the bank list for request 101. It is sent with every order and stays
     * unset until a card has been chosen.
     */
    String cardID;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.title)
    TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        title.setText("充值");
        // setFilters replaces the whole filter array, so the amount field ends up with
        // CashierInputFilter as its only filter.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new CashierInputFilter();
        money.setFilters(inputFilters);


    }

    /**
     * Payment method picked in the dialog, shared by the dialog listener, Recharge and the
     * code-pay hand-off. It is 0 until a choice is made.
     */
    int type = 0;

    /**
     * Posts the order with the session, the raw amount text, cardID and type, then routes on the
     * response. Paytype 1 opens the web page with the returned HTML, 2 opens the confirm screen
     * with the amount and order code, and any other value opens the code-pay screen with the QR
     * code URL. A status other than 1 only shows the server message and keeps this screen open.
     */
    private void Recharge() {
        OkGo.<String>post(MyHttp.addRechargeOrder)
                .params("sessionid", Utils.sessionid)
                .params("money", money.getText().toString())
                .params("card_id", cardID)
                .params("pay_type", type)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            if (jsonObject1.getInteger("paytype") == 1) {
                                Intent intent = new Intent(RechargeActivity.this, WebActivity1.class);
                                intent.putExtra("htmlStr", jsonObject1.getString("html"));
                                intent.putExtra("title", "银联支付");
                                intent.putExtra("id", jsonObject1.getString("id"));
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            } else if (jsonObject1.getInteger("paytype") == 2) {
                                Intent intent = new Intent(RechargeActivity.this, ConfirmRechargeActivity.class);
                                intent.putExtra("money", jsonObject1.getString("money"));
                                intent.putExtra("orderCode", jsonObject1.getString("ordercode"));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(RechargeActivity.this, CodePayActivity.class);
                                intent.putExtra("money", jsonObject1.getString("money"));
                                intent.putExtra("qrcodeurl", jsonObject1.getString("qrcodeurl"));
                                intent.putExtra("id", jsonObject1.getString("id"));
                                intent.putExtra("Type", 2);
                                intent.putExtra("pay_type", type);
                                startActivity(intent);
                            }
                            // Reached from all three paytype branches, so this screen is closed
                            // and Back from the payment screen does not return here.
                            finish();
                        } else {
                            AppToast.makeShortToast(RechargeActivity.this, jsonObject.getString("message"));
                        }
                    }
                });
    }

    @OnClick({R.id.commit, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:

                GetPayTypeDialog dialog = new GetPayTypeDialog(this);
                dialog.setListener(new GetPayTypeDialog.deleteListener() {
                    @Override
                    public void returnType(int type) {
                        // Stored before branching so both Recharge and the later onActivityResult
                        // path see the picked method.
                        RechargeActivity.this.type = type;
                        if (type == 1) {
                            Recharge();
                        } else if (type == 2) {
                            Intent intent = new Intent(RechargeActivity.this, MyBankListActivity.class);
                            intent.putExtra("is_fastpay", 1);
                            intent.putExtra("isActivityForResult", true);
                            startActivityForResult(intent, 101);
                        } else {
                            Recharge();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled card pick does not return RESULT_OK, so no order is submitted in that case.
        if (resultCode == RESULT_OK && requestCode == 101) {
            cardID = data.getStringExtra("cardID");
            Recharge();

        }
    }
}
