/*
 * A form for adding a bank card. The user picks the bank from BankListActivity, the card type, and
 * for credit cards the expiry month and year, from popup lists. The picked bank id is kept, and
 * the other choices are read back from their text views when the form is sent. addCard posts the
 * fields. On success it either shows a toast or opens ConfirmPayCardActivity with the data the
 * server returns, and then it closes.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.GetCardTypePopupWindows;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddCardActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.getBank)
    TextView bankName;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.xyk)
    LinearLayout xykLL;
    @BindView(R.id.cvv2)
    EditText cvv2;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.certificateno)
    EditText certificateno;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.cardNum)
    EditText cardNum;
    @BindView(R.id.cardNumRL)
    RelativeLayout cardNumRL;
    /**
     * The bank id chosen in BankListActivity, set in onActivityResult; it stays null until a bank
     * is picked.
     */
    private String id;
    /**
     * Filled once by initList and offered by the expiry popups.
     */
    ArrayList<String> yearList = new ArrayList<>();
    ArrayList<String> monthList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        title.setText("添加银行卡");
        initList();
    }

    public void initList() {
        for (int i = 1; i <= 12; i++) {
            // Months 1 to 9 get a leading zero, so the list runs "01" to "12" (9 becomes "09", 10
            // stays "10").
            if (i <= 9) {
                monthList.add("0" + i);
            } else {
                monthList.add(i + "");
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        // The current four-digit year is taken from the device clock.
        int formatDate = Integer.parseInt(sdf.format(date));

        // This gives 20 years, from the current year Y up to Y+19.
        for (int i = formatDate; i < formatDate + 20; i++) {
            yearList.add(i + "");
        }
    }

    @OnClick({R.id.back, R.id.getBank, R.id.typeRL, R.id.monthLL, R.id.yearLL, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getBank:
                // Request code 101 is the only request this class starts; its result is handled in
                // onActivityResult.
                startActivityForResult(new Intent(this, BankListActivity.class), 101);
                break;
            case R.id.typeRL:
                List<String> stringList = new ArrayList<>();
                stringList.add("储蓄卡");
                stringList.add("信用卡");
                GetCardTypePopupWindows popupWindows = new GetCardTypePopupWindows
                        (this, type, "选择银行卡类型", new GetCardTypePopupWindows.ILisetner() {
                    @Override
                    public void returnName(String name) {
                        // The credit-card fields (CVV2 and expiry) are shown only when "信用卡" is
                        // chosen and hidden for any other type.
                        xykLL.setVisibility(name.equals("信用卡") ? View.VISIBLE : View.GONE);
                    }
                });
                popupWindows.show(stringList);
                break;
            case R.id.monthLL:
                // The month and year popups pass empty listeners; addCard later reads the choices
                // from the month and year text views.
                GetCardTypePopupWindows months = new GetCardTypePopupWindows
                        (this, month, "选择信用卡到期时间(月)", new GetCardTypePopupWindows.ILisetner() {
                    @Override
                    public void returnName(String name) {
                    }
                });
                months.show(monthList);
                break;
            case R.id.yearLL:
                GetCardTypePopupWindows years = new GetCardTypePopupWindows
                        (this, year, "选择信用卡到期时间(年)", new GetCardTypePopupWindows.ILisetner() {
                    @Override
                    public void returnName(String name) {
                    }
                });
                years.show(yearList);
                break;
            case R.id.commit:
                addCard();
                break;
        }
    }

    /**
     * Every field is sent as the raw text the user entered, with no checks here on empty or badly
     * formed input.
     */
    public void addCard() {
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("accountname", name.getText().toString());
        params.put("mobilephone", phone.getText().toString());
        params.put("bankaccount",cardNum.getText().toString());
        // A fast-pay card is always requested; the response's is_fastpay decides which path
        // follows.
        params.put("is_fastpay", 1);//0否  1是
        params.put("bank_id", id);
        // "储蓄卡" maps to 1 and any other text maps to 2, including when no type was picked.
        params.put("bankcardtype", type.getText().toString().equals("储蓄卡") ? 1 : 2);
        params.put("certificateno", certificateno.getText().toString());
        // CVV2 and expiry are sent only for credit cards. The expiry is year followed by month, so
        // Y and "07" give "Y07" in the form YYYYMM.
        if (type.getText().toString().equals("信用卡")) {
            params.put("cvv2", cvv2.getText().toString());
            params.put("expirationdate", year.getText().toString() + month.getText().toString());
        }
        OkGo.post(MyHttp.addPayCard)
                .params(params)
        .execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getInteger("status") == 1) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // When is_fastpay is 0 the card is added with just a toast; otherwise
                    // ConfirmPayCardActivity is opened with the returned card data to finish
                    // confirmation.
                    if (dataObject.getInteger("is_fastpay") == 0){
                        AppToast.makeShortToast(AddCardActivity.this,"添加成功");
                    }else {
                        Intent intent = new Intent(AddCardActivity.this,ConfirmPayCardActivity.class);
                        intent.putExtra("bankaccount",dataObject.getString("bankaccount"));
                        intent.putExtra("card_id",dataObject.getString("card_id"));
                        intent.putExtra("treatycode",dataObject.getString("treatycode"));
                        intent.putExtra("smsseq",dataObject.getString("smsseq"));
                        // The server's mobilephone field is passed on under the key "phone".
                        intent.putExtra("phone",dataObject.getString("mobilephone"));
                        startActivity(intent);
                    }
                    // On success this form closes on both paths, so going back from the confirm
                    // screen does not return to it.
                    finish();
                }else {
                    // On failure the server's message is shown and the form stays open for
                    // editing.
                    AppToast.makeShortToast(AddCardActivity.this,jsonObject.getString("message"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as the bank pick: it stores the id and shows the bank name.
        if (resultCode == RESULT_OK) {
            id = data.getStringExtra("bankID");
            bankName.setText(data.getStringExtra("name"));
        }
    }
}
