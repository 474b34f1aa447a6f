/*
 * Runs the SMS verification step for a bank card. It shows the card number and phone passed in,
 * takes the code the user types, and posts it with card_id, treatycode and smsseq from the
 * previous screen. The server's message is always shown as a toast, and the screen closes only
 * when status is 1. All values are read from the Intent once in onCreate and held in fields for
 * the request.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ConfirmPayCardActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    TextView phoneStr;
    @BindView(R.id.cardNum)
    TextView cardNum;
    @BindView(R.id.code)
    EditText code;


    String bankaccount;
    /**
     * card_id, smsseq and treatycode come from the caller and are posted back as they are, with
     * nothing read or changed here.
     */
    String card_id;
    String smsseq;
    String treatycode;
    String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycard);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title.setText("短信验证");
        // The card number and phone are shown as passed in, and are also kept in fields below.
        cardNum.setText(intent.getStringExtra("bankaccount"));
        phoneStr.setText(intent.getStringExtra("phone"));
        bankaccount = intent.getStringExtra("bankaccount");

        card_id = intent.getStringExtra("card_id");
        smsseq = intent.getStringExtra("smsseq");
        treatycode = intent.getStringExtra("treatycode");
        phone = intent.getStringExtra("phone");
    }

    /**
     * Reads the typed code at send time, so whatever the field holds, including an empty string,
     * goes out as authcode.
     */
    private void cofrimPayCard() {
        OkGo.<String>post(MyHttp.confirmPayCard)
                .params("sessionid", Utils.sessionid)
                .params("card_id", card_id)
                .params("treatycode", treatycode)
                .params("smsseq", smsseq)
                .params("authcode", code.getText().toString())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject data = JSON.parseObject(s);
                        // The toast is shown before the status check, so the user sees the server
                        // message on success and failure alike.
                        AppToast.makeShortToast(ConfirmPayCardActivity.this, data.getString("message"));
                        // Any status other than 1 keeps the screen open, so the user can type
                        // another code and submit again.
                        if (data.getInteger("status") == 1) {
                            finish();
                        }
                    }
                });
    }

    /**
     * The commit button sends the request, while back closes the screen without sending anything.
     */
    @OnClick({R.id.back, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                cofrimPayCard();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
