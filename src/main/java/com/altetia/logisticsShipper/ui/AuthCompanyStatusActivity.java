/*
 * Shows the user's company qualification details. On creation it posts the session id to the
 * server, and when the JSON reply has status 1 it parses the reply into UserInfo and fills the
 * company, region and address text views. Any other status leaves the views unchanged.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.UserInfo;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class AuthCompanyStatusActivity extends BaseActivity {

    int status;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.auth_company_tv)
    TextView auth_company_tv;
    @BindView(R.id.auth_place_tv)
    TextView auth_place_tv;
    @BindView(R.id.auth_stree_tv)
    TextView auth_stree_tv;
    @BindView(R.id.license_tv)
    TextView license_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth_status);
        ButterKnife.bind(this);
        title.setText("资质认证");
        getUserInfo();
    }


    /**
     * Sends the session id from Utils as the only parameter. StringDialogCallback is built with
     * false and receives the reply; the overrides call super first so its own handling still runs.
     */
    public void getUserInfo() {
        OkGo
                .<String>post(MyHttp.SERVER_IP_ADDRESS + "consignor/app/user/getUserrealNameInfo")
                .params("sessionid", Utils.sessionid, new boolean[0])
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        super.onSuccess(json, call, response);
                        // The reply is parsed twice: once as a generic object to read status, then
                        // into UserInfo only when status equals 1.
                        int status = JSON.parseObject(json).getInteger("status");
                        if (status == 1) {
                            UserInfo userInfo = JSON.parseObject(json, UserInfo.class);
                            auth_company_tv.setText(userInfo.getData().getCompany());
                            // The region comes from the public crty field of the data object
                            // rather than from a getter.
                            auth_place_tv.setText(userInfo.getData().crty);
                            auth_stree_tv.setText(userInfo.getData().getAddress());
                        }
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
