/*
 * Shows the user's real-name verification details. On creation it posts the session id to the
 * server, reads the data object from the JSON reply, and fills in the name and a masked card
 * number.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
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

public class AuthRealStatusActivity extends BaseActivity {

    int status;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.auth_name_tv)
    TextView auth_name_tv;
    @BindView(R.id.auth_card_tv)
    TextView auth_card_tv;
    @BindView(R.id.card_auth_tv)
    TextView card_auth_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_status);
        ButterKnife.bind(this);
        title.setText("实名认证");
        getInfo();
    }


    /**
     * Uses the same session-id request pattern as the company status screen, but against a
     * different endpoint, and reads the data object directly instead of checking a status code.
     */
    public void getInfo() {
        OkGo
                .<String>post(MyHttp.SERVER_IP_ADDRESS + "consignor/app/user/getRealNameInfo")
                .params("sessionid", Utils.sessionid, new boolean[0])
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);

                        JSONObject object = JSON.parseObject(s).getJSONObject("data");
                        // A reply without a data object leaves both text views as laid out.
                        if (object == null) {
                            return;
                        }
                        auth_name_tv.setText(object.getString("name"));

                        // 证件号只显示前面部分，末四位打码
                        String cardCode = object.getString("card_code");
                        // Keeps all but the last four characters, e.g. a 12-character code
                        // ABCD12345678 becomes ABCD1234****.
                        auth_card_tv.setText(cardCode.substring(0,cardCode.length()-4)+"****");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
