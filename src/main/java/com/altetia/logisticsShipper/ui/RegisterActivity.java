/*
 * Registers a new account from a phone number, an SMS verification code, a password entered twice,
 * an invite code and a ticked agreement checkbox. Requesting a code starts a 60-second MyCount
 * countdown that disables the code button and shows the seconds left. onDestroy cancels the
 * countdown. A successful registration goes through goHomePage, which saves the session and status
 * values both in Utils statics and in shared preferences. It then opens the main screen and closes
 * this screen and any open login screen.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.MainActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.cpwd_et)
    EditText cpwdEt;
    @BindView(R.id.getCode)
    TextView sendCode;
    /**
     * 60000 ms in total with a 1000 ms tick, giving about one update per second for a minute. The
     * timer is created once per activity and restarted on each code request.
     */
    MyCount count = new MyCount(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitle();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further tick or finish callback runs for this
        // closing screen.
        count.cancel();
        super.onDestroy();
    }

    public void setTitle() {
        title.setText("注册");
        rightText.setText("帮助");
    }


    /**
     * Only an empty phone field is checked here. The countdown starts before the request, so the
     * button stays disabled for the whole minute whether or not the server accepts the number.
     */
    public void sendCode() {
        if (Utils.isEmpty_ET(phoneEt)) {
            AppToast.makeShortToast(this, "请输入手机号");
        } else {
            count.start();
            OkGo.<String>post(MyHttp.getRegisterVerifyCode)
                    .params("mobile", phoneEt.getText().toString())
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject jsonObject = JSON.parseObject(s);
                            // Status is read as a boolean in this response, and the message field
                            // is shown only on failure.
                            if (jsonObject.getBoolean("status")) {
                                AppToast.makeShortToast(RegisterActivity.this, "验证码已发送");
                            } else {
                                AppToast.makeShortToast(RegisterActivity.this, jsonObject.getString("message"));
                            }


                        }
                    });
        }

    }


    /**
     * Validates in a fixed order and shows only the first failure: phone, code, password, repeated
     * password, matching passwords, then the agreement box. The invite code is not checked and is
     * sent as typed, even if empty.
     */
    public void register() {
        if (Utils.isEmpty_ET(phoneEt)) {
            AppToast.makeShortToast(this, "请输入手机号");
        } else if (Utils.isEmpty_ET(codeEt)) {
            AppToast.makeShortToast(this, "请输入验证码");
        } else if (Utils.isEmpty_ET(pwdEt)) {
            AppToast.makeShortToast(this, "请输入密码");
        } else if (Utils.isEmpty_ET(cpwdEt)) {
            AppToast.makeShortToast(this, "请再次输入密码");
        } else if (!pwdEt.getText().toString().equals(cpwdEt.getText().toString())) {
            AppToast.makeShortToast(this, "两次输入密码不一致");
        } else if (!isOK.isChecked()) {
            AppToast.makeShortToast(this, "请同意协议");
        } else {
            OkGo.<String>post(MyHttp.register)
                    .params("mobile", phoneEt.getText().toString())
                    .params("code", codeEt.getText().toString())
                    .params("invite_code", yqmEt.getText().toString())
                    .params("password", pwdEt.getText().toString())
                    .params("re_password", cpwdEt.getText().toString())
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("status")) {
                                AppToast.makeShortToast(RegisterActivity.this, "注册成功");
                                // Reads the phone text again here and stores it as the logged-in
                                // mobile.
                                goHomePage(s, phoneEt.getText().toString());
                            } else {
                                AppToast.makeShortToast(RegisterActivity.this, jsonObject.getString("message"));
                            }

                        }
                    });
        }
    }

    /**
     * Countdown tied to the code button. Both callbacks check sendCode for null before touching
     * it.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            if (sendCode != null) {
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);
                sendCode.setTextColor(getResources().getColor(R.color.red1));
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (sendCode != null) {
                // Shows whole seconds left using integer division, e.g. 45500 ms gives "45s后重发".
                sendCode.setText(millisUntilFinished / 1000 + "s后重发");
                sendCode.setTextColor(getResources().getColor(R.color.red1));
                sendCode.setEnabled(false);
            }
        }
    }

    @BindView(R.id.yqm_et)
    EditText yqmEt;
    @BindView(R.id.isOK)
    CheckBox isOK;

    @OnClick({R.id.commit, R.id.getCode, R.id.showText, R.id.back, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                register();
                break;
            case R.id.getCode:
                sendCode();
                break;
            case R.id.showText:

                // Opens the agreement page in the in-app web screen.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "http://203.0.113.10/logistics/consignor/app/common/agreement");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                Intent intent4 = new Intent(this, WebActivity.class);
                intent4.putExtra("title", "帮助");
                intent4.putExtra("url", "http://203.0.113.10/logistics/consignor/app/common/help?id=1");
                startActivity(intent4);
                break;
        }
    }

    /**
     * Reads the data object of the register response. auth_status and qualification_auth_status
     * use getIntValue, so a missing key gives 0. The session id is kept in Utils for immediate
     * requests and in preferences, with isLogin set to true, for later launches.
     */
    private void goHomePage(String s, String mobile) {
        JSONObject jsonObject = JSON.parseObject(s).getJSONObject("data");
        Utils.auth_status = jsonObject.getIntValue("auth_status");
        Utils.qualification_auth_status = jsonObject.getIntValue("qualification_auth_status");
        Utils.sessionid = jsonObject.getString("sessionid");
        Utils.SPutString(this, "sessionid", jsonObject.getString("sessionid"));
        Utils.SPPutInt(this, "auth_status", jsonObject.getIntValue("auth_status"));
        Utils.SPPutInt(this, "qualification_auth_status", jsonObject.getIntValue("qualification_auth_status"));
        Utils.SPPutBoolean(this, "isLogin", true);
        Utils.SPutString(this, "mobile", mobile);
        Utils.SPutString(this, "name", jsonObject.getString("name"));
        Utils.SPutString(this, "jpush_code", jsonObject.getString("jpush_code"));
        startActivity(MainActivity.class);
        finish();
        // Also closes an open login screen, so Back from the main screen returns to neither login
        // nor registration.
        if (LoginActivity.getLoginActivity() != null)
            LoginActivity.getLoginActivity().finish();
    }
}
