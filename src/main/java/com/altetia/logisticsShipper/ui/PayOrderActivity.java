/*
 * Pays a shipping order whose code, amount, numeric type, order id and user id arrive in the
 * launching intent. The user picks a payment method from a dialog, and commit posts that choice to
 * the confirm-quotation endpoint. Balance payments (1) finish at once, while methods 2 to 4
 * continue in a child screen started for a result. A RESULT_OK from the web or QR screen triggers
 * a status query that closes this screen only when the server reports respcode 2. Success is
 * announced with setResult(RESULT_OK) and a MessageEvent with code 151 on the default EventBus.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.GetPayTypeDialog1;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * @描述: 支付物流订单Activity
 */

public class PayOrderActivity extends BaseActivity {


    String orderCode;
    @BindView(R.id.orderCode)
    TextView code;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.payTypeStr)
    TextView payTypeStr;
    /**
     * Order type from the launching intent, sent as "type" on commit and forwarded as "type1" to
     * the code-pay screen.
     */
    int type;
    //运单id
    int orderID;
    int userID;
    @BindView(R.id.title)
    TextView title;
    private int payTyp = 0; //余额1 银联2 快捷3 一码4
    /**
     * Bank card id returned by the card list (request 101). It is sent only when payTyp is 3 and
     * stays null until a card is picked.
     */
    String cardID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        title.setText("支付运单");
        orderCode = getIntent().getStringExtra("orderCode");
        // The "type" extra must be a numeric string; a missing or non-numeric value makes
        // Integer.parseInt throw and onCreate fail.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        orderID = getIntent().getIntExtra("orderID", 0);
        userID = getIntent().getIntExtra("user_id", 0);
        code.setText("" + orderCode);
        money.setText(getIntent().getStringExtra("money"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @OnClick({R.id.back, R.id.commit, R.id.payTypeStr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                confirmQuotation();

                break;
            case R.id.payTypeStr:
                GetPayTypeDialog1 getPayTypeDialog = new GetPayTypeDialog1(PayOrderActivity.this);
                getPayTypeDialog.setListener(new GetPayTypeDialog1.deleteListener() {
                    @Override
                    public void returnType(int type) {
                        // The picked method is kept for commit. Choosing quick pay (3) also opens
                        // the card list at once, and its result (request 101) replaces this label
                        // with the short card account.
                        payTyp = type;
                        if (type == 1) {
                            payTypeStr.setText("余额支付");
                        } else if (type == 2) {
                            payTypeStr.setText("银联支付支付");
                        } else if (type == 3) {
                            payTypeStr.setText("快捷支付");
                            Intent intent = new Intent(PayOrderActivity.this, MyBankListActivity.class);
                            intent.putExtra("is_fastpay", 1);
                            intent.putExtra("isActivityForResult",true);
                            startActivityForResult(intent, 101);
                        } else if (type == 4) {
                            payTypeStr.setText("一码支付");
                        }
                    }
                });
                getPayTypeDialog.show();
                break;
        }
    }

    public void confirmQuotation() {
        // payTyp is sent as subpaymenttype, so if commit is pressed before any method is picked it
        // is still 0.
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("id", orderID);
        params.put("type", type);
        params.put("user_id", userID);
        params.put("subpaymenttype", payTyp);
        if (payTyp == 3) {
            params.put("card_id", cardID);
        }
        OkGo.<String>post(MyHttp.confirmQuotationNow).params(params).execute(new StringDialogCallback(PayOrderActivity.this) {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                super.onSuccess(res, call, response);
                JSONObject jsonObject = JSON.parseObject(res);
                // Status 1 with balance (payTyp 1) settles on the spot. For other methods the
                // server's data.paytype picks the next screen: 2 opens WebActivity1 with the
                // returned html, 3 opens recharge confirmation and 4 opens the QR screen. For
                // example, paytype 4 opens CodePayActivity for request 105, and its RESULT_OK
                // leads to getPayStatus.
                if (jsonObject.getInteger("status") == 1) {
                    if (payTyp == 1) {
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(new MessageEvent(151, 0, "支付成功"));
                        finish();
                    } else {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        if (jsonObject1.getInteger("paytype") == 2) {//银联
                            Intent intent = new Intent(PayOrderActivity.this, WebActivity1.class);
                            intent.putExtra("htmlStr", jsonObject1.getString("html"));
                            intent.putExtra("title", "银联支付");
                            intent.putExtra("type", 2);
                            startActivityForResult(intent, 105);
                        }else if(jsonObject1.getInteger("paytype")==3){//快捷支付

                            Intent intent1 = new Intent(PayOrderActivity.this, ConfirmRechargeActivity.class);
                            intent1.putExtra("money", jsonObject1.getString("money"));
                            intent1.putExtra("orderCode", jsonObject1.getString("ordercode"));
                            startActivityForResult(intent1, 102);

                        }else if(jsonObject1.getInteger("paytype")==4){//一码支付
                            Intent intent = new Intent(PayOrderActivity.this, CodePayActivity.class);
                            intent.putExtra("money", jsonObject1.getString("money"));
                            intent.putExtra("qrcodeurl", jsonObject1.getString("qrcodeurl"));
                            intent.putExtra("id", jsonObject1.getString("id"));
                            intent.putExtra("Type", 1);
                            intent.putExtra("orderID", orderID);
                            intent.putExtra("type1", type);
                            intent.putExtra("user_id", userID);
                            startActivityForResult(intent, 105);

                        }

                    }
                }

                // The server's message is shown for every response, success or not, after any
                // screen change above.
                AppToast.makeShortToast(PayOrderActivity.this, jsonObject.getString("message"));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the card list, whose result stores the card id and shows its short
        // account. Request 102 is recharge confirmation, whose success closes this screen
        // directly. Request 105 is the web page or the QR screen, whose return is checked with the
        // server. Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK && requestCode == 101) {
            cardID=data.getStringExtra("cardID");
            payTypeStr.setText(data.getStringExtra("short_bankaccount"));
        } else if(requestCode == 102 && resultCode == RESULT_OK){
            finish();
        }else if (requestCode == 105 && resultCode == RESULT_OK) {
            getPayStatus();//调状态
        }
    }

    private void getPayStatus() {

        OkGo.<String>post(MyHttp.getPayOrder1)
                .params("sessionid", Utils.sessionid)
                .params("id", orderID)
                .execute(new StringDialogCallback(PayOrderActivity.this){
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        super.onSuccess(res, call, response);
                        JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getInteger("status") == 1) {
                            // Only respcode 2 counts as paid; any other status or respcode leaves
                            // the screen open with nothing shown.
                            if(jsonObject.getJSONObject("data").getInteger("respcode")==2){
                                setResult(RESULT_OK);
                                EventBus.getDefault().post(new MessageEvent(151, 0, "支付成功"));
                                finish();
                            }

                        }


                    }
                });

    }
}
