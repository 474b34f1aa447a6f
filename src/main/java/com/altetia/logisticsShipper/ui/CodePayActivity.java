/*
 * Shows a payment QR code and amount taken from the launching Intent, and lets the user fetch a
 * fresh code with the top-right refresh text. The refresh picks one of two server requests by the
 * Type extra: 2 creates a new recharge order, and any other value confirms a quotation for an
 * order. Both requests, on status 1, load the returned data.qrcodeurl into the same ImageView.
 * Intent extras are read once in onCreate into fields that the requests later send. Leaving by the
 * back button or the back key both set RESULT_OK, so the caller gets the same result either way.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class CodePayActivity extends AppCompatActivity {
    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView right_text;
    String qrcodeurl;


    /**
     * Defaults to 1 here and in onCreate, so only an explicit Type extra of 2 sends refresh to the
     * recharge request.
     */
    int Type = 1;
    String moneyStr;
    /**
     * orderid, type1 and userID fall back to 1 when their extras are missing, and are posted
     * unchanged by confirmQuotation.
     */
    int orderid;
    int type1;
    int userID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_pay);
        ButterKnife.bind(this);
        title.setText("扫码支付");
        right_text.setText("刷新");
        qrcodeurl = getIntent().getStringExtra("qrcodeurl");
        money.setText(getIntent().getStringExtra("money") + "元");
        // The first code image comes straight from the Intent URL, and a failed load shows the
        // white colour resource in its place.
        Glide.with(this).load(qrcodeurl).error(R.color.white).into(code);
        Type = getIntent().getIntExtra("Type", 1);
        // Keeps the raw amount without the display suffix added above, because this string is
        // posted as the recharge amount.
        moneyStr = getIntent().getStringExtra("money");
        orderid = getIntent().getIntExtra("orderID", 1);
        type1 = getIntent().getIntExtra("type1", 1);
        userID = getIntent().getIntExtra("user_id", 1);
    }

    @OnClick({R.id.back, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Sets the result before finishing so the caller receives RESULT_OK rather than
                // the default cancelled result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right_text:
                // Example: a screen opened with Type 2 posts a recharge order on refresh, while
                // one opened with Type 1 or no extra re-confirms the quotation.
                if (Type == 2) {
                    Recharge();
                } else {
                    confirmQuotation();
                }
                break;
        }
    }

    private void Recharge() {
        // Posts a new recharge order for moneyStr with pay_type 3, so each refresh makes a new
        // order and shows its code.
        OkGo.<String>post(MyHttp.addRechargeOrder)
                .params("sessionid", Utils.sessionid)
                .params("money", moneyStr)
                .params("pay_type", 3)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject data = JSON.parseObject(s);
                        // On status 1 the nested data object supplies the new image URL, and any
                        // other status shows the server's message as a toast.
                        if (data.getInteger("status") == 1) {
                            JSONObject json = data.getJSONObject("data");
                            // The placeholder keeps the view white while the new image loads, and
                            // the error option does the same if it fails.
                            Glide.with(CodePayActivity.this).load(json.getString("qrcodeurl")).placeholder(R.color.white).error(R.color.white).into(code);
                        } else {
                            AppToast.makeShortToast(CodePayActivity.this, data.getString("message"));
                        }
                    }
                });
    }

    /**
     * Uses an HttpParams object rather than chained params, then posts to confirmQuotationNow.
     * Only status 1 changes the screen, and other statuses show nothing.
     */
    public void confirmQuotation() {
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("id", orderid);
        params.put("type", type1);//	订单类型1司机单2物主单
        params.put("user_id", userID);
        params.put("subpaymenttype", 4);// 	钱包支付即时到账类型4 扫码

        OkGo.<String>post(MyHttp.confirmQuotationNow)
                .params(params)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject data = JSON.parseObject(s);
                        if (data.getInteger("status") == 1) {
                            JSONObject json = data.getJSONObject("data");
                            // Replaces the current image with the code from the response, using
                            // white for both the loading and the failure state.
                            Glide.with(CodePayActivity.this).load(json.getString("qrcodeurl")).placeholder(R.color.white).error(R.color.white).into(code);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key sets the result, and calling super keeps the default back handling
        // that closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }

        return super.onKeyDown(keyCode, event);
    }
}
