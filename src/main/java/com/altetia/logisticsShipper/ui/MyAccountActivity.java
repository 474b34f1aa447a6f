/*
 * Shows the account balance and links to the account screens. The balance is fetched from
 * MyHttp.getuserInfo with the Utils.sessionid saved at login, shown in the balance view and copied
 * to Utils.currentMoney. Each tapped view id opens one screen, a help page in WebActivity, or
 * closes this one.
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
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.balance)
    TextView balanceTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        title.setText("我的账户");
    }
    /**
     * The balance is fetched on every resume, not only in onCreate, so coming back from any screen
     * opened below shows the latest value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }
    public void getUserInfo() {
        OkGo.post(MyHttp.getuserInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Nothing changes unless the integer status equals 1.
                        if (jsonObject.getInteger("status") == 1) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            String balance=jsonObject2.getString("balance");
                            // A missing balance leaves the text view as it was, but
                            // Utils.currentMoney is still overwritten with null.
                            if(balance!=null){
                                balanceTV.setText(balance);
                            }
                            Utils.currentMoney=balance;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors only go to the base callback; the text view and
                        // Utils.currentMoney keep their earlier values.
                        super.onError(call, response, e);
                    }
                });
    }
    @OnClick({R.id.cz, R.id.tx, R.id.bdyhk, R.id.zmmx, R.id.help, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help:
                // The help page is shown by WebActivity, which gets its title and URL as the
                // "title" and "url" extras.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "账户帮助");
                intent.putExtra("url", "http://203.0.113.10/shipper/consignor/app/common/help?id=6");
                startActivity(intent);
                break;
            case R.id.cz:
                startActivity(RechargeActivity.class);
                break;
            case R.id.tx:
                startActivity(WithdrawalsActivity.class);
                break;
            case R.id.bdyhk:
                startActivity(MyBankListActivity.class);
                break;
            case R.id.zmmx:
                startActivity(AccountDetailActivity.class);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
