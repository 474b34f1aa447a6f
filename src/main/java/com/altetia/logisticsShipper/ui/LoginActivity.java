/*
 * Shows the login form, checks that both fields are filled in, and posts the mobile number and
 * password to MyHttp.login. On a successful reply it copies the session id and both auth statuses
 * into static Utils fields. It also writes those values, plus the typed mobile and the returned
 * name, jpush_code and xtpuid, through the Utils SP helpers, then opens MainActivity and closes
 * itself. Separately, the customer service phone number is fetched into Utils.ServicePhone when
 * the screen is created, and the call button shows a dialog with it. The static loginActivity
 * field lets other code reach the live instance.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.altetia.logisticsShipper.util.CallPhoneDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {


    /**
     * Holds the most recently created instance. It is null until the first onCreate, and is
     * cleared again when that instance is destroyed.
     */
    public static LoginActivity loginActivity;

    /**
     * Returns whatever loginActivity holds, which is null before the first onCreate and after that
     * instance is destroyed.
     */
    public static LoginActivity getLoginActivity() {
        return loginActivity;
    }
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forgetPWD)
    TextView forgetPWD;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The service number is requested before the user can tap the call button, so the dialog
        // can usually show it right away.
        getServicePhone();
        loginActivity=this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the instance being destroyed is the one still held, so a newer
        // LoginActivity that has already taken the field keeps it.
        if (loginActivity == this) {
            loginActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 登录
     */
    public void login() {
        // The phone is checked before the password, so only one toast shows at a time, and nothing
        // is sent unless Utils.isEmpty_ET returns false for both fields.
        if (Utils.isEmpty_ET(phoneEt)) {
            AppToast.makeShortToast(this, "请输入手机号");
            return;
        }
        if (Utils.isEmpty_ET(pwdEt)) {
            AppToast.makeShortToast(this, "请输入密码");
            return;
        }
        OkGo.post(MyHttp.login)
                .params("mobile", phoneEt.getText().toString())
                .params("password", pwdEt.getText().toString())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject= JSON.parseObject(s);
                        // In this reply "status" is read as a boolean, while getServicePhone reads
                        // the same key as an integer compared with 1.
                        if (jsonObject.getBoolean("status")) {
                            JSONObject jsonObject2=jsonObject.getJSONObject("data");
                            // Each value is set in the static Utils field for use in this process
                            // and also written under the same key through the SP helpers;
                            // sessionid is read from the response twice for this.
                            Utils.auth_status= jsonObject2.getIntValue("auth_status");
                            Utils.qualification_auth_status= jsonObject2.getIntValue("qualification_auth_status");
                            Utils.sessionid =jsonObject2.getString("sessionid");

                            Utils.SPutString(LoginActivity.this, "sessionid", jsonObject2.getString("sessionid"));
                            Utils.SPPutInt(LoginActivity.this, "auth_status", jsonObject2.getIntValue("auth_status"));
                            Utils.SPPutInt(LoginActivity.this, "qualification_auth_status", jsonObject2.getIntValue("qualification_auth_status"));
                            Utils.SPPutBoolean(LoginActivity.this, "isLogin", true);
                            // The stored mobile comes from the input field, not from the response
                            // data.
                            Utils.SPutString(LoginActivity.this, "mobile", phoneEt.getText().toString());
                            Utils.SPutString(LoginActivity.this, "name", jsonObject2.getString("name"));
                            Utils.SPutString(LoginActivity.this, "jpush_code", jsonObject2.getString("jpush_code"));
                            Utils.SPutString(LoginActivity.this, "xtpuid", jsonObject2.getString("xtpuid"));
                            startActivity(MainActivity.class);
                            // Finishing after starting MainActivity keeps the login screen off the
                            // back stack.
                            finish();
                        }else {
                            // A rejected login shows the server's "message" text and leaves both
                            // fields as typed.
                            AppToast.makeShortToast(LoginActivity.this, jsonObject.getString("message"));
                        }

                    }
                });
    }

    @OnClick({R.id.callphone, R.id.login, R.id.forgetPWD, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callphone:
                // Until the number has arrived, a tap only starts another fetch and shows no
                // dialog, so the user has to tap again once it is stored.
                if(null==Utils.ServicePhone){
                    getServicePhone();
                }else {
                    new CallPhoneDialog(this, Utils.ServicePhone).show();
                }
                break;
            case R.id.login:
                login();
                break;
            case R.id.forgetPWD:
                startActivity(ForgetPWDActivity.class);
                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    public void getServicePhone() {
        // This request sends no parameters; Utils.ServicePhone changes only when the reply's
        // integer status equals 1, otherwise it keeps its previous value.
        OkGo.post(MyHttp.getCustomerPhone)
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            Utils.ServicePhone = jsonObject.getString("data");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are passed to the base callback only; Utils.ServicePhone stays
                        // unchanged.
                        super.onError(call, response, e);
                    }
                });
    }
}
