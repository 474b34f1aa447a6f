/*
 * Shows one collected-payment record and lets the user withdraw it. onCreate loads the record by
 * the "id" extra. The withdraw button first fetches the fee breakdown and shows it in a dialog,
 * and the dialog's callback opens the bank card list for a result. A returned card id triggers the
 * withdrawal request, which closes the screen with RESULT_OK on status 1. The help icon opens the
 * withdrawal rules page in WebActivity.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.altetia.logisticsShipper.model.PaymentDetail;
import com.altetia.logisticsShipper.util.GetInquiryFeeDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/***
 * @描述: 货款详情
 */

public class PaymentDetailActivity extends BaseActivity {
    @BindView(R.id.hkje)
    TextView hkje;
    @BindView(R.id.hyxx)
    TextView hyxx;
    @BindView(R.id.orderID)
    TextView orderID;
    String orderId;
    @BindView(R.id.sksj)
    TextView sksj;
    @BindView(R.id.getMoney)
    Button getMoney;
    @BindView(R.id.sksj_ll)
    RelativeLayout sksj_ll;
    @BindView(R.id.title)
    TextView title;
    /**
     * Filled by getPaymentInfo from the response data, and stays null until that request succeeds.
     */
    PaymentDetail detail;
    /**
     * Card chosen in the bank list; null until a RESULT_OK result carries one.
     */
    private String card_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        ButterKnife.bind(this);
        title.setText("货款详情");
        orderId = getIntent().getStringExtra("id");
        getPaymentInfo(orderId);
        // Intent type 1 hides the withdraw button and the payment-time row, and any other value
        // shows them. The info response then sets both again from the record.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            getMoney.setVisibility(View.GONE);
            sksj_ll.setVisibility(View.GONE);
        } else {
            getMoney.setVisibility(View.VISIBLE);
            sksj_ll.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.getMoney, R.id.mark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getMoney:
                getInquiryFee(orderId);
                break;
            case R.id.mark:
                Intent intent = new Intent(PaymentDetailActivity.this, WebActivity.class);
                intent.putExtra("title", "提现规则");
                intent.putExtra("url", "http://203.0.113.10/jxhwl/consignor/app/common/help?id=8");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is taken as a card choice and starts the
        // withdrawal at once. A result without a cardID extra stops at the null check in
        // collectPaymentApplyEnchashment.
        if (resultCode == RESULT_OK) {
            card_id = data.getStringExtra("cardID");
            collectPaymentApplyEnchashment(orderId);
        }
    }

    public void getPaymentInfo(String id) {

        OkGo.<String>post(MyHttp.getCollectPaymentInfo)
                .params("sessionid", Utils.sessionid)
                .params("id", id)
                .execute(new StringDialogCallback(PaymentDetailActivity.this,false) {
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        super.onSuccess(res, call, response);
                        JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getInteger("status") == 1) {
                            detail = JSON.parseObject(jsonObject.getString("data"), PaymentDetail.class);
                            orderID.setText(detail.getCode());
                            // Goods line is the name, a space, then number and unit with no gap,
                            // so "X", 3 and "kg" give "X 3kg".
                            hyxx.setText(detail.getName() + " "+detail.getNumber()+detail.getUnit());
                            // The amount is the price plus a state: pay_status 1 reads 未收 and any
                            // other value 已收, so "50" with 1 gives "50元(未收)". Only pay_status 2
                            // reveals the time row, and only is_extract 2 shows the withdraw
                            // button.
                            hkje.setText(detail.getCollect_price()+"元(" + (detail.getPay_status() == 1 ? "未收" : "已收") + ")");
                            if (detail.getPay_status() == 2) {
                                sksj.setText(detail.getPay_time());
                                sksj_ll.setVisibility(View.VISIBLE);
                            }
                            if (detail.getIs_extract() == 2) {
                                getMoney.setVisibility(View.VISIBLE);
                            } else {
                                getMoney.setVisibility(View.GONE);
                            }
                        }
                    }
                });


    }

    public void getInquiryFee(String id) {

        OkGo.<String>post(MyHttp.getInquiryFee)
                .params("sessionid", Utils.sessionid)
                .params("id", id)
                .execute(new StringDialogCallback(PaymentDetailActivity.this, true) {
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        super.onSuccess(res, call, response);
                        JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getInteger("status") == 1) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // The dialog shows the collected amount, fee and actual payout as
                            // strings taken straight from the response. Its listener callback
                            // opens the card list for request 101 with is_fastpay 0, where
                            // PayOrderActivity's quick pay passes 1.
                            GetInquiryFeeDialog mPayPwdDialog = new GetInquiryFeeDialog(PaymentDetailActivity.this, jsonObject1.getString("collect_price"), jsonObject1.getString("fee"), jsonObject1.getString("actual_price"));
                            mPayPwdDialog.show();
                            mPayPwdDialog.setListener(new GetInquiryFeeDialog.deleteListener() {
                                @Override
                                public void delete() {
                                    Intent intent = new Intent(PaymentDetailActivity.this, MyBankListActivity.class);
                                    intent.putExtra("is_fastpay", 0);
                                    intent.putExtra("isActivityForResult",true);
                                    startActivityForResult(intent,101);
                                }
                            });

                        }
                    }
                });


    }

    /**
     * 收款申请提现
     */
    public void collectPaymentApplyEnchashment(String id) {
        // Without a card id the request is never sent, and the user is asked to choose a card.
        if (card_id == null) {
            showToast("请选择银行卡");
            return;
        }

        OkGo.<String>post(MyHttp.collectPaymentApplyEnchashment)
                .params("sessionid", Utils.sessionid)
                .params("id", id)
                .params("card_id", card_id)
                .execute(new StringDialogCallback(PaymentDetailActivity.this, true) {
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        super.onSuccess(res, call, response);
                        JSONObject jsonObject = JSON.parseObject(res);
                        // The message is shown for every response; only status 1 reports success
                        // back to the caller and closes the screen.
                        showToast(jsonObject.getString("message"));

                        if (jsonObject.getInteger("status") == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });

    }
}
